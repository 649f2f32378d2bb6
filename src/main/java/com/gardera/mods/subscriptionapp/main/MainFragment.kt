/*
 * Lists posts fetched as a JSON array from the posts URL, and sends each tap either to a post page
 * or to the subscription screen. onViewCreated reads the sub flag from MainActivity's args, hides
 * the premium card for subscribers and starts the request. The response listener parses the posts
 * with Gson and mixes in native ads for non-subscribers. It then installs a MainRecyclerAdapter
 * whose click callback decides where to navigate.
 */
package com.gardera.mods.subscriptionapp.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.gardera.mods.subscriptionapp.AdsContainer
import com.gardera.mods.subscriptionapp.MainRecyclerAdapter
import com.gardera.mods.subscriptionapp.Post
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.databinding.FragmentMainBinding
import com.gardera.mods.subscriptionapp.sub.SubscriptionActivityArgs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MainFragment : Fragment() {

    private lateinit var binding: FragmentMainBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes MainActivity hosts this fragment; any other host throws
        // ClassCastException.
        val sub = (activity as MainActivity).args.sub
        // For subscribers the card is hidden but keeps its listener, so only non-subscribers can
        // tap it.
        if (sub) binding.premiumCard.visibility = View.GONE
        binding.premiumCard.setOnClickListener { openSubscription() }
        getPosts(getString(R.string.posts_url), sub)
    }

    private fun getPosts(url: String, sub: Boolean) {
        // Volley delivers the response on the main thread once the request finishes, possibly
        // after the fragment has left. That is why the listener returns early when isAdded is
        // false, before it touches resources or the binding.
        val request = JsonArrayRequest(Request.Method.GET, url, null, Response.Listener { result ->
            if (!isAdded) return@Listener
            // The anonymous TypeToken subclass keeps the ArrayList<Post> element type at runtime,
            // so Gson builds Post objects rather than maps.
            val posts: List<Post> = Gson().fromJson(result.toString(), object : TypeToken<ArrayList<Post>>() {}.type)
            // Non-subscribers get one native ad after every fourth post, while ads last.
            val ads = AdsContainer.nativeList.iterator()
            val list = ArrayList<Any>()
            posts.forEachIndexed { i, post ->
                list.add(post)
                // i % 4 == 3 selects the 4th, 8th and later posts. With 9 posts and one ad the
                // list becomes p0 p1 p2 p3 ad p4 … p8, ten items; at i = 7 the iterator is empty,
                // so nothing is added.
                if (!sub && i % 4 == 3 && ads.hasNext()) list.add(ads.next())
            }
            // Converts 300 dp to pixels: at density 2.0 this gives 600 px, and toInt drops any
            // fraction.
            val adHeight = (300 * resources.displayMetrics.density).toInt()
            // The callback receives the tapped post and its premium flag. A premium post sends a
            // non-subscriber to the subscription screen; every other tap opens the post page with
            // the post serialized into PostFragmentArgs.
            binding.recycler.adapter = MainRecyclerAdapter(list, adHeight) { post, premium ->
                if (premium && !sub) {
                    openSubscription()
                } else {
                    findNavController().navigate(R.id.action_mainFragment_to_postFragment, PostFragmentArgs(post).toBundle())
                }
            }
        }, Response.ErrorListener { error ->
            Log.i("[JSON Response]", "posts error")
            // On failure the error is only logged and no adapter is set, so the list stays empty.
            error.printStackTrace()
        })
        // Each call creates a new request queue. requireContext throws if the fragment is no
        // longer attached.
        Volley.newRequestQueue(requireContext()).add(request)
    }

    private fun openSubscription() {
        // Both the premium card and premium posts arrive here and navigate with
        // SubscriptionActivityArgs(false) in the bundle.
        findNavController().navigate(R.id.action_mainFragment_to_subscriptionActivity, SubscriptionActivityArgs(false).toBundle())
    }
}
