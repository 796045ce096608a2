/*
 * Shows one row per album cursor row, building an Album from the current row at each bind and
 * loading its cover into the row's image. The adapter owns the cursor it is given: swapCursor
 * closes the previous one before showing the next, so the loader's cursors are closed here once
 * replaced.
 */
package com.mingle.twine.gallery.ui.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.utils.ImageLoader

/** The gallery's albums from an album cursor (Album's columns): cover, name and count; a tap reports the album. */
internal class AlbumsAdapter(private val onClick: (album: Album, position: Int) -> Unit) :
        RecyclerView.Adapter<AlbumsAdapter.AlbumHolder>() {

    private var cursor: Cursor? = null

    fun swapCursor(newCursor: Cursor?) {
        // Swapping in the cursor already shown returns early, so it is not closed while still in
        // use.
        if (newCursor === cursor) return
        cursor?.close()
        cursor = newCursor
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder =
            AlbumHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_album, parent, false))

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val c = cursor ?: return
        // A position the cursor can't reach leaves the row as it was.
        if (!c.moveToPosition(position)) return
        val album = Album.fromCursor(c)
        holder.name.text = album.getName(holder.itemView.context)
        holder.count.text = album.count.toString()
        ImageLoader.with(holder.itemView).load(album.coverUri).centerCrop().into(holder.cover)
        // The position is read at tap time, so it follows any moves since the bind.
        holder.itemView.setOnClickListener { onClick(album, holder.adapterPosition) }
    }

    internal class AlbumHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.imgAlbumCover)
        val name: TextView = view.findViewById(R.id.tvAlbumTitle)
        val count: TextView = view.findViewById(R.id.tvAlbumCount)
    }
}
