/*
 * Renders a mixed list where each NativeAd becomes an ad row and each Post a content row.
 * getItemViewType maps the item to a view type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills it according to the holder's class. Content rows report
 * clicks to the callback with the post and a flag, while ad rows hand the ad to NativeAdView.
 * Items of any other type get EMPTY, which onCreateViewHolder rejects with an exception.
 */
package com.gardera.mods.subscriptionapp

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso

class MainRecyclerAdapter(
    private val list: List<Any>,
    private val dpToPx: Int,
    private val callback: (Post, Boolean) -> Unit
) : RecyclerView.Adapter<MainRecyclerAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    /**
     * The type comes from the item's runtime class; for example a Post at position 3 yields
     * CONTENT and a String yields EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return when (item) {
            is NativeAd -> ADS
            is Post -> CONTENT
            else -> EMPTY
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list.isNotEmpty()) {
            // The holder class, fixed by the view type at creation, decides how list[position] is
            // cast.
            if (holder is AdViewHolder) {
                val ad = list[position] as NativeAd
                holder.headline.text = ad.headline
                holder.body.text = ad.body
                // A recycled row starts from the layout's defaults; the rating bar becomes visible
                // only when a value is present.
                holder.ratingBar.visibility = View.GONE
                holder.priceCard.visibility = View.GONE
                holder.image.visibility = View.GONE
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageDrawable(null)
                // Height goes back to wrap content because a recycled holder may still carry the
                // fixed dpToPx height from an earlier image ad.
                holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ad.starRating?.let {
                    holder.ratingBar.rating = it.toFloat()
                    holder.ratingBar.visibility = View.VISIBLE
                }
                ad.icon?.let {
                    holder.icon.setImageDrawable(it.drawable)
                } ?: ad.images.run {
                    if (isNotEmpty()) {
                        holder.adView.layoutParams.height = dpToPx
                        holder.icon.visibility = View.GONE
                        holder.image.visibility = View.VISIBLE
                        holder.image.setImageDrawable(ad.images[0].drawable)
                    }
                }
                ad.price?.let {
                    // A blank value leaves priceCard hidden, so an empty price label is not shown.
                    if (it.isNotBlank()) {
                        holder.price.text = it
                        holder.priceCard.visibility = View.VISIBLE
                    }
                }
                holder.cta.text = ad.callToAction
                // The card is registered as the call-to-action view before setNativeAd, so taps on
                // the card are handled as ad clicks.
                holder.adView.callToActionView = holder.card
                holder.adView.setNativeAd(ad)
            } else if (holder is ContentViewHolder) {
                val currentObject = (list[position] as Post)
                // Parity counts every list position, ads included, so a post at index 4 is marked
                // premium and calls back with true, while one at index 5 calls back with false.
                if (position % 2 == 0) {
                    holder.premium.visibility = View.VISIBLE
                    holder.wholeCard.setOnClickListener {
                        callback(currentObject, true)
                    }
                } else {
                    holder.premium.visibility = View.INVISIBLE
                    holder.wholeCard.setOnClickListener {
                        callback(currentObject, false)
                    }
                }
                // Picasso shows the placeholder drawable until imagePreview loads into the image
                // view; the null callback means no load result is reported.
                val request = Picasso.get().load(currentObject.imagePreview)
                request.placeholder(R.drawable.subscription_background)
                request.into(holder.image, null)
                holder.name.text = currentObject.title
            } else
                throw IllegalArgumentException()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ADS -> {
                Log.d("KEK", "onCreateViewHolder ADS")
                val view =
                    inflater.inflate(R.layout.main_recycler_ad_item, parent, false)
                AdViewHolder(view)
            }

            CONTENT -> {
                val view = inflater.inflate(R.layout.mod_item, parent, false)
                ContentViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Shared base type, so one adapter can return either holder kind.
     */
    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class ContentViewHolder(view: View) : ViewHolder(view) {
        val name = view.findViewById<MaterialTextView>(R.id.name)
        val image = view.findViewById<ImageView>(R.id.image)
        val wholeCard = view.findViewById<MaterialCardView>(R.id.whole_card)
        val premium = view.findViewById<ImageView>(R.id.premium_icon)
    }

    class AdViewHolder(view: View) : ViewHolder(view) {
        val adView = view.findViewById<NativeAdView>(R.id.native_ad_view)
        val icon = view.findViewById<ImageView>(R.id.native_icon)
        val image = view.findViewById<ImageView>(R.id.native_image)
        val headline = view.findViewById<TextView>(R.id.native_headline)
        val body = view.findViewById<TextView>(R.id.native_body)
        val price = view.findViewById<TextView>(R.id.native_price)
        val ratingBar = view.findViewById<RatingBar>(R.id.native_rating_bar)
        val card = view.findViewById<CardView>(R.id.native_cardview)
        val priceCard = view.findViewById<CardView>(R.id.native_price_card)
        val cta = view.findViewById<TextView>(R.id.native_cta)
    }

    /**
     * View type codes returned by getItemViewType; EMPTY has no layout and makes
     * onCreateViewHolder throw.
     */
    companion object {
        private const val EMPTY = -1
        private const val ADS = 0
        private const val CONTENT = 1
    }
}
