/*
 * Lists Place entries, showing each one's name and address, and reports a tapped place to an
 * optional OnPlaceSelectedListener. setPlaces replaces the list and clear empties it, and both
 * redraw every row.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.ViewPlaceDetailBinding
import com.mingle.twine.models.Place

class PlaceAdapter :
    RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    /**
     * Stays null until setOnPlaceSelectedListener is called; clicks made while it is null are
     * dropped.
     */
    private var listener: OnPlaceSelectedListener? = null
    private var places: ArrayList<Place> = ArrayList()

    private fun dispatchPlaceClick(position: Int, view: View) {
        // Guards against a stale index; for example, position 3 after the list shrank to 2 items
        // returns without calling the listener.
        if (position < 0 || position >= places.size) return
        listener?.onPlaceSelected(places[position])
    }

    fun clear() {
        places.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        if (places.size <= position || position < 0) return
        holder.bind(places[position])
        holder.itemView.setOnClickListener { v -> dispatchPlaceClick(position, v) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val binding = DataBindingUtil.inflate<ViewPlaceDetailBinding>(
            LayoutInflater.from(parent.context),
            R.layout.view_place_detail, parent, false
        ) as ViewPlaceDetailBinding
        return PlaceViewHolder(
            binding
        )
    }

    /**
     * A null newList leaves the current places as they are, unlike clear(), which empties them.
     */
    fun setPlaces(newList: List<Place>?) {
        if (newList == null) return
        places.clear()
        places.addAll(newList)
        notifyDataSetChanged()
    }

    fun setOnPlaceSelectedListener(listener: OnPlaceSelectedListener?) {
        this.listener = listener
    }

    inner class PlaceViewHolder(private val binding: ViewPlaceDetailBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both null-safe calls set the text to null when place is null.
         */
        fun bind(place: Place?) {
            binding.nameText.text = place?.name
            binding.addressText.text = place?.address()
        }
    }

    interface OnPlaceSelectedListener {

        fun onPlaceSelected(place: Place)
    }
}
