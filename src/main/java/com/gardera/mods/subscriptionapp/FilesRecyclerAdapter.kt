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
) : RecyclerView.Adapter<FilesRecyclerAdapter.ViewHoled>() {
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: FilesRecyclerAdapter.ViewHoled, i: Int) {
        if (list.isNotEmpty()) {
            holder.name.text = list[i].name
            // list[i] is read when the click happens, using the position captured at bind time.
            holder.download.setOnClickListener { callback(list[i]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FilesRecyclerAdapter.ViewHoled {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // view itself.
        val holder = LayoutInflater.from(context).inflate(R.layout.file_item, parent, false)
        return ViewHoled(holder)
    }

    class ViewHoled(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.name)
        val download = view.findViewById<ImageView>(R.id.download)
    }
}
