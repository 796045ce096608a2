/*
 * Lists ice-break message templates in a RecyclerView and reports a tap on one to an
 * OnIceBreakClickListener. Each row shows its template with %username replaced by the adapter's
 * username. setMessages copies the caller's list and redraws every row. onBindViewHolder both
 * fills the row text and installs a click handler bound to that position.
 */
package com.mingle.twine.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.LayoutIceBreakItemBinding
import com.mingle.twine.listeners.DebouncedOnClickListener
import com.mingle.twine.models.IceBreakMessage

/**
 * A null username replaces %username with an empty string, both in the row text and in the text
 * passed to the listener.
 */
class IceBreakAdapter(private var username: String?) :
    RecyclerView.Adapter<IceBreakAdapter.IceBreakViewHolder>() {

    private val messages = ArrayList<IceBreakMessage>()
    private var listener: OnIceBreakClickListener? = null

    override fun getItemCount(): Int {
        return messages.size
    }

    fun getUsername(): String? {
        return username
    }

    fun setListener(listener: OnIceBreakClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): IceBreakViewHolder {
        val binding = DataBindingUtil.inflate<LayoutIceBreakItemBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.layout_ice_break_item, viewGroup, false
        )
        return IceBreakViewHolder(binding)
    }

    fun setMessages(messages: List<IceBreakMessage>?) {
        if (messages == null) return
        this.messages.clear()
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        viewHolder: IceBreakViewHolder,
        @SuppressLint("RecyclerView") d: Int
    ) {
        // Out of range, the row keeps whatever text it showed before.
        if (d in messages.indices) {
            viewHolder.bind(messages[d])
        }
        viewHolder.itemView
            .setOnClickListener(object : DebouncedOnClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    // The position is captured at bind time, so after setMessages shrinks the list
                    // a row can still hold an index past the end; such taps are dropped here.
                    if (d !in messages.indices) return
                    val condition =
                        messages[d]
                    // The listener gets the message object and its substituted text; for example,
                    // "Hi %username" with username "pilot" becomes "Hi pilot".
                    listener?.onIceBreakSelected(
                        condition,
                        condition.message?.replace(
                            "%username",
                            username ?: ""
                        )
                    )
                }

            })
    }

    interface OnIceBreakClickListener {
        fun onIceBreakSelected(
            iceBreakMessage: IceBreakMessage,
            message: String?
        )
    }

    inner class IceBreakViewHolder(private val binding: LayoutIceBreakItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(data: IceBreakMessage) {
            // Uses the same substitution as the click path, so the shown text matches what the
            // listener receives; a null message passes null to setText.
            binding.textMessage.setText(
                data.message?.replace("%username", username ?: "")
            )
        }
    }
}
