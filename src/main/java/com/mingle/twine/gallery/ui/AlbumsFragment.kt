/*
 * Shows a vertical list of albums from a cursor supplied by the host, and reports taps through a
 * callback the host installs. The adapter is created with the fragment, so submitCursor can be
 * called whether or not the view exists yet.
 */
package com.mingle.twine.gallery.ui

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.ui.adapter.AlbumsAdapter
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager

internal class AlbumsFragment : Fragment() {
    /**
     * The lambda reads albumClickListener at tap time, so a listener set or replaced later still
     * takes effect; while it is null, taps do nothing.
     */
    private val albumsAdapter = AlbumsAdapter { album, position -> albumClickListener?.invoke(album, position) }
    private lateinit var albumRecycler: RecyclerView
    private var albumClickListener: ((album: Album, position: Int) -> Unit)? = null

    fun setAlbumClickListener(listener: (album: Album, position: Int) -> Unit) {
        albumClickListener = listener
    }

    fun submitCursor(cursor: Cursor) {
        albumsAdapter.swapCursor(cursor)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_albums, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumRecycler = view.findViewById(R.id.recyclerview)
        albumRecycler.layoutManager = TwineLinearLayoutManager(albumRecycler.context)
        albumRecycler.adapter = albumsAdapter
    }

    /** The album cursor the gallery picker hands over. */
    fun swapCursor(cursor: Cursor) = submitCursor(cursor)

    fun setOnAlbumSelected(listener: (album: Album, position: Int) -> Unit) = setAlbumClickListener(listener)
}
