/*
 * Shows downloadable files, one row per entry with its name and a download icon; tapping the icon
 * passes that entry to the caller's callback.
 */
package com.gardera.mods.subscriptionapp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FilesRecyclerAdapter(
    private val context: Context,
    private val list: List<Post.MetaBox.DownloadFile>,
    private val callback: (Post.MetaBox.DownloadFile) -> Unit
) : RecyclerView.Adapter<FilesRecyclerAdapter.ViewHolder>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: FilesRecyclerAdapter.ViewHolder, position: Int) {
        if (list.isNotEmpty()) {
            holder.name.text = list[position].name
            // list[position] is read when the click happens, using the position captured at bind time.
            holder.download.setOnClickListener { callback(list[position]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesRecyclerAdapter.ViewHolder {
        // Inflates without attaching to parent because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.file_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up the row's views once, so binding only sets text and the listener.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.name)
        val download = view.findViewById<ImageView>(R.id.download)
    }
}
