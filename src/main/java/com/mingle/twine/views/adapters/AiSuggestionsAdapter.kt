/*
 * Shows a list of AI-generated suggestions where exactly one is marked as selected and drawn with
 * its own layout. The selection starts on the first suggestion and moves when a row is tapped.
 * Moving it triggers a full redraw, so every row recomputes its view type and gets a holder of the
 * matching kind. The Use button on any row, selected or not, passes that suggestion to the
 * Listener without changing the selection.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewAiSuggestionActiveItemBinding
import com.mingle.twine.databinding.ViewAiSuggestionItemBinding
import com.mingle.twine.models.AiGeneratedContent
import com.mingle.twine.utils.TwineUtils

class AiSuggestionsAdapter(
    suggestions: List<AiGeneratedContent.Suggestion>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own list; the constructor and setSuggestions copy entries into it, so the
     * caller can keep changing its list freely.
     */
    private val items = mutableListOf<AiGeneratedContent.Suggestion>()
    /**
     * Matched against items by id, not by reference; it stays null when the adapter starts with no
     * suggestions.
     */
    private var selectedSuggestion: AiGeneratedContent.Suggestion? = null

    init {
        // Selecting the first entry up front means exactly one row starts with the active layout.
        if (!TwineUtils.isEmpty(suggestions)) {
            this.items.addAll(suggestions)
            selectedSuggestion = suggestions[0]
        }
    }

    override fun getItemCount(): Int = items.size

    // 1 marks the currently selected suggestion, 0 all others
    override fun getItemViewType(position: Int): Int {
        // Example: with item ids [7, 9] and the selection's id 9, position 1 returns 1 and
        // position 0 returns 0. A null selection makes every row 0, and two items sharing the
        // selected id would both return 1.
        return selectedSuggestion?.id?.takeIf { it == items[position].id }?.let { 1 } ?: 0
    }

    /**
     * Replaces all items and moves the selection back to the first new suggestion before a full
     * rebind.
     */
    fun setSuggestions(suggestions: List<AiGeneratedContent.Suggestion>) {
        this.items.clear()
        if (!TwineUtils.isEmpty(suggestions)) {
            this.items.addAll(suggestions)
            selectedSuggestion = suggestions[0]
        }
        notifyDataSetChanged()
    }

    fun getSelectedSuggestion(): AiGeneratedContent.Suggestion? = selectedSuggestion

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below depend on the holder having been created for the same type. Every
        // selection change goes through notifyDataSetChanged, so types and holders are derived
        // again together.
        when (getItemViewType(position)) {
            0 -> {
                holder as InactiveViewHolder
                holder.bind(items[position])
            }

            1 -> {
                holder as ActiveViewHolder
                holder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Only type 1 gets the active layout; every other value falls back to the inactive
            // one.
            1 -> ActiveViewHolder(
                binding = ViewAiSuggestionActiveItemBinding.inflate(li, parent, false),
                listener = listener
            )

            else -> InactiveViewHolder(
                binding = ViewAiSuggestionItemBinding.inflate(li, parent, false),
                listener = listener
            )
        }
    }

    inner class ActiveViewHolder(
        private val binding: ViewAiSuggestionActiveItemBinding,
        private val listener: Listener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(suggestion: AiGeneratedContent.Suggestion) {
            with(binding) {
                tvContent.text = suggestion.content
                // Tapping the row that is already selected assigns the same selection again and
                // still redraws the whole list.
                root.setOnClickListener { handleSelect(selectedSuggestion = suggestion, it) }
                btnUse.setOnClickListener { listener?.onSuggestionClick(suggestion) }
            }
        }

        private fun handleSelect(
            selectedSuggestion: AiGeneratedContent.Suggestion,
            view: View
        ) {
            // The qualified this is needed because the parameter has the same name as the field.
            // The following notifyDataSetChanged swaps the old active row to the inactive layout
            // and the tapped row to the active one.
            this@AiSuggestionsAdapter.selectedSuggestion = selectedSuggestion
            notifyDataSetChanged()
        }
    }

    inner class InactiveViewHolder(
        private val binding: ViewAiSuggestionItemBinding,
        private val listener: Listener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(suggestion: AiGeneratedContent.Suggestion) {
            with(binding) {
                tvContent.text = suggestion.content
                root.setOnClickListener { handleSelect(suggestion, it) }
                // Lets a row be used directly without first becoming the selected one.
                btnUse.setOnClickListener { listener?.onSuggestionClick(suggestion) }
            }
        }

        private fun handleSelect(
            selectedSuggestion: AiGeneratedContent.Suggestion,
            view: View
        ) {
            this@AiSuggestionsAdapter.selectedSuggestion = selectedSuggestion
            notifyDataSetChanged()
        }
    }

    interface Listener {
        fun onSuggestionClick(suggestion: AiGeneratedContent.Suggestion)
    }
}
