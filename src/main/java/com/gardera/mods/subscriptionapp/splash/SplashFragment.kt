/*
 * Shows a timed splash: one second after the view is created it reveals a progress bar, advances
 * it in five steps at half-second intervals, then hides it. When the hosting SplashActivity
 * reports sub as true, it then navigates to the main activity with MainActivityArgs(true).
 */
package com.gardera.mods.subscriptionapp.splash

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.gardera.mods.subscriptionapp.R
import com.gardera.mods.subscriptionapp.databinding.FragmentSplashBinding
import com.gardera.mods.subscriptionapp.main.MainActivityArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : Fragment() {

    /**
     * Inflated on first access and then kept for the life of this fragment instance, so
     * onCreateView returns the same root view each time it is called.
     */
    private val binding by lazy {
        FragmentSplashBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The five steps below add 2, 4, 2, 1 and 1, which sums to 10, so starting from 0 the bar
        // ends exactly at this maximum.
        binding.progress.max = 10
        binding.progress.animate()


        // Runs in the fragment's lifecycle scope, so the delays and the navigation are cancelled
        // if the fragment is destroyed first; the whole sequence takes about 1000 + 500 + 5 × 500
        // = 4000 ms.
        lifecycleScope.launch {
            delay(1000)

            binding.progress.visibility = View.VISIBLE

            delay(500)
            // The setProgress overload with an animate flag exists only from API 24, so older
            // devices set the value directly without animation.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                binding.progress.progress = binding.progress.progress + 2
                delay(500)
                binding.progress.progress = binding.progress.progress + 4
                delay(500)
                binding.progress.progress = binding.progress.progress + 2
                delay(500)
                binding.progress.progress = binding.progress.progress + 1
                delay(500)
                binding.progress.progress = binding.progress.progress + 1
                delay(500)
            } else {
                binding.progress.setProgress(binding.progress.progress + 2, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 4, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 2, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 1, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 1, true)
                delay(500)
            }


            binding.progress.visibility = View.INVISIBLE
            // The cast requires the host activity to be SplashActivity, and the flag is read only
            // after the bar has been hidden.
            if ((activity as SplashActivity).sub) {
                findNavController().navigate(
                    R.id.action_splashFragment_to_mainActivity2,
                    MainActivityArgs(true).toBundle()
                )
            }
        }
    }
}
