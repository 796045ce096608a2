/*
 * Lists every available profile property and shows each row as either selected or selectable,
 * depending on whether selectedProperties holds it. A tap toggles that membership, and
 * notifyItemChanged then makes RecyclerView recheck the view type, so the row is rebound with the
 * other holder and layout. The Listener is told the adapter position after each change. allowEmpty
 * decides whether the last remaining selection can be removed.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewProfilePropertySelectableItemBinding
import com.mingle.twine.databinding.ViewProfilePropertySelectedItemBinding
import com.mingle.twine.models.UserProfileProperty

class ProfilePropertyEditableAdapter(
    profileProperties: List<UserProfileProperty>?, selectedProfileProperties: List<UserProfileProperty>?, private val listener: Listener?, private val allowEmpty: Boolean = true
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val profileProperties = ArrayList<UserProfileProperty>()
    /**
     * Public so callers can read the current selection; it only ever holds entries that are also
     * in profileProperties.
     */
    val selectedProperties = ArrayList<UserProfileProperty>()

    init {
        profileProperties?.let { this.profileProperties.addAll(it) }
        // Selected entries that are not in the full list are dropped by equals; for example, with
        // properties [A, B] and selected [B, C], only B ends up selected.
        selectedProfileProperties?.forEach {
            if (this.profileProperties.contains(it)) {
                selectedProperties.add(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return profileProperties.size
    }

    /**
     * 0 means selected and 1 means selectable; contains uses equals and scans the selection in
     * order.
     */
    override fun getItemViewType(position: Int): Int {
        if (selectedProperties.contains(profileProperties[position])) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * The casts hold because onCreateViewHolder maps the same 0 and 1 values to SelectedViewHolder
     * and SelectableViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val holder = holder as SelectedViewHolder
                holder.bind(userProfileProperty = profileProperties[position])
            }

            1 -> {
                val holder = holder as SelectableViewHolder
                holder.bind(userProfileProperty = profileProperties[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return SelectedViewHolder(
                binding = ViewProfilePropertySelectedItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        } else {
            return SelectableViewHolder(
                binding = ViewProfilePropertySelectableItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    // A selected item can only be removed if it is not the last one, unless empty selections are allowed
    private fun toggleSelection(
        userProfileProperty: UserProfileProperty,
        holder: RecyclerView.ViewHolder,
        v: View
    ) {
        if (selectedProperties.contains(userProfileProperty)) {
            // With allowEmpty false and a single selected item, the tap returns here, so the row
            // is not redrawn and the listener is not called.
            if (selectedProperties.size == 1 && !allowEmpty) return
            selectedProperties.remove(userProfileProperty)
        } else {
            selectedProperties.add(userProfileProperty)
        }
        // The change of view type makes RecyclerView rebind this row with the other holder type.
        notifyItemChanged(holder.bindingAdapterPosition)
        listener?.onSelectionChanged(holder.bindingAdapterPosition)
    }

    /**
     * Receives the position of the toggled row; the new state is read from selectedProperties.
     */
    interface Listener {

        fun onSelectionChanged(position: Int)
    }

    inner class SelectableViewHolder(private val binding: ViewProfilePropertySelectableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(userProfileProperty: UserProfileProperty) {
            binding.nameText.text = userProfileProperty.displayName()

            // Set inside bind so the click acts on the property this holder currently shows.
            binding.root.setOnClickListener {
                toggleSelection(userProfileProperty, this, it)
            }
        }
    }

    inner class SelectedViewHolder(private val binding: ViewProfilePropertySelectedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(userProfileProperty: UserProfileProperty) {
            binding.nameText.text = userProfileProperty.displayName()

            binding.root.setOnClickListener {
                toggleSelection(userProfileProperty, this, it)
            }

            binding.executePendingBindings()
        }
    }

    companion object {

    }
}
