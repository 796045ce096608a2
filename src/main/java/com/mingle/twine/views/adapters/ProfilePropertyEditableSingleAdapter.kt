/*
 * Shows a list of profile properties as a single-choice picker, rendering the item equal to the
 * current selection with the selected layout and every other row with the selectable layout. The
 * chosen item lives in selectedProfileProperty, which both inner view holders read and overwrite
 * from their click handlers before asking the adapter to rebind the affected rows, so a row's view
 * type flips on its next bind. The listener hears the clicked position after each change, and
 * getSelectedOrEmpty hands the result to callers.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewProfilePropertySelectableItemBinding
import com.mingle.twine.databinding.ViewProfilePropertySelectedItemBinding
import com.mingle.twine.models.UserProfileProperty

class ProfilePropertyEditableSingleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    companion object {
        private const val VIEW_TYPE_SELECTED = 0
        private const val VIEW_TYPE_SELECTABLE = 1
    }

    /**
     * Own copy of the items, filled once in the constructor; a null list leaves it empty and the
     * adapter shows no rows.
     */
    private val profileProperties = ArrayList<UserProfileProperty>()

    /**
     * Null means nothing is selected; a value not equal to any item also leaves every row
     * selectable.
     */
    private var selectedProfileProperty: UserProfileProperty?

    private var allowEmpty: Boolean

    private val listener: Listener?

    constructor(profileProperties: List<UserProfileProperty>?,
                selectedProfileProperty: UserProfileProperty?,
                listener: Listener?) {
        profileProperties?.let {
            this.profileProperties.addAll(it)
        }
        this.selectedProfileProperty = selectedProfileProperty
        // The three-argument form always lets a tap on the selected row clear the selection.
        this.allowEmpty = true
        this.listener = listener
    }

    /**
     * Same as the three-argument form, but the caller decides whether a tap on the selected row
     * may clear it.
     */
    constructor(profileProperties: List<UserProfileProperty>?,
                selectedProfileProperty: UserProfileProperty?,
                allowEmpty: Boolean,
                listener: Listener?) {
        profileProperties?.let {
            this.profileProperties.addAll(it)
        }
        this.selectedProfileProperty = selectedProfileProperty
        this.allowEmpty = allowEmpty
        this.listener = listener
    }

    override fun getItemCount(): Int = profileProperties.size

    override fun getItemViewType(position: Int): Int {
        // Matching uses equals, so if two items equal the selection, both render as selected.
        return if (selectedProfileProperty != null && selectedProfileProperty == profileProperties[position]) {
            VIEW_TYPE_SELECTED
        } else {
            VIEW_TYPE_SELECTABLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)){
            VIEW_TYPE_SELECTED -> {
                val selectedViewHolder = holder as SelectedViewHolder
                selectedViewHolder.bind(profileProperties[position])
            }
            VIEW_TYPE_SELECTABLE -> {
                val selectableViewHolder = holder as SelectableViewHolder
                selectableViewHolder.bind(profileProperties[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_SELECTED){
            val selectedBinding = ViewProfilePropertySelectedItemBinding.inflate(layoutInflater, parent, false)
            return SelectedViewHolder(selectedBinding)
        } else {
            val selectableBinding = ViewProfilePropertySelectableItemBinding.inflate(layoutInflater, parent, false)
            return SelectableViewHolder(selectableBinding)
        }
    }

    /**
     * Returns the current selection, or a newly built property from two empty strings when nothing
     * is selected, so callers never receive null.
     */
    fun getSelectedOrEmpty(): UserProfileProperty {
        return selectedProfileProperty.let {
            it ?: UserProfileProperty("", "")
        }
    }

    inner class SelectedViewHolder(private val binding: ViewProfilePropertySelectedItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(userProfileProperty: UserProfileProperty) {
            binding.propertyText.text = userProfileProperty.name
            binding.root.setOnClickListener {
                // When allowEmpty is false, a tap on the selected row does nothing, so once made,
                // the selection can only move to another row.
                if (allowEmpty) {
                    // clear the selected item & update this item
                    selectedProfileProperty = null
                    notifyItemChanged(bindingAdapterPosition)

                    // The listener gets the position of the row that was just deselected.
                    listener?.onSelected(bindingAdapterPosition)
                }
            }
            binding.executePendingBindings()
        }

    }

    inner class SelectableViewHolder(private val binding: ViewProfilePropertySelectableItemBinding
    ): RecyclerView.ViewHolder(binding.root) {

        fun bind(userProfileProperty: UserProfileProperty) {
            binding.propertyText.text = userProfileProperty.name
            binding.root.setOnClickListener {
                // get the old selected item
                val oldSelectedItem: Int = selectedProfileProperty.let {
                    // The previous selection's index is taken before selectedProfileProperty is
                    // overwritten; read afterwards, it would point at the clicked row, and the old
                    // row would keep its selected look. Example: with the selection at 2, a tap on
                    // 4 gives oldSelectedItem 2, so rows 4 and 2 are rebound.
                    profileProperties.indexOf(it)
                }

                // select the new item & notify to update both items
                selectedProfileProperty = userProfileProperty
                // Rebinding this position makes getItemViewType return the selected type, so the
                // row is recreated with the selected layout.
                notifyItemChanged(bindingAdapterPosition)

                // this sometimes gives -1 if selectedItem is null
                if (oldSelectedItem >= 0) {
                    // update the old selected item
                    notifyItemChanged(oldSelectedItem)
                }

                listener?.onSelected(bindingAdapterPosition)
            }
        }

    }

    fun interface Listener {
        fun onSelected(position: Int)
    }

}
