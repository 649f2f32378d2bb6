/*
 * Shows the more-apps entries in a RecyclerView. Each row gets the entry's name and its image,
 * which Picasso loads from the image URL. The row's download button passes that entry to the
 * callback the caller supplied. The list is fixed when the adapter is built and is only read.
 */
package com.gardera.mods.subscriptionapp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardera.mods.subscriptionapp.databinding.MoreAppsItemBinding
import com.squareup.picasso.Picasso

class MoreRecyclerAdapter(
    private val context: Context,
    private val list: List<MoreApps>,
    private val callback: (MoreApps) -> Unit
) : RecyclerView.Adapter<MoreRecyclerAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = list[position]
        holder.binding.name.text = app.name
        Picasso.get().load(app.image).into(holder.binding.image)
        // The lambda captures this position's entry, so a recycled holder is rebound to its new
        // item.
        holder.binding.download.setOnClickListener { callback(app) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MoreAppsItemBinding.inflate(LayoutInflater.from(context), parent, false))

    class ViewHolder(val binding: MoreAppsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
