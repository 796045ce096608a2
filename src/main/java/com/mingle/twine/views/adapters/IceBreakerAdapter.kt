/*
 * Lists ice-breaker message templates, filling in the %username placeholder with the name passed
 * to the adapter. A tap reports both the original message object and the filled-in text to the
 * listener registered through setListener. The same substitution runs when binding and when
 * clicking, so the text shown matches the text reported. setMessages replaces the whole list.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.mingle.EuropianMingle.R
import com.mingle.twine.databinding.LayoutIceBreakItemBinding
import com.mingle.twine.delegates.DebounceableOnClickListener
import com.mingle.twine.models.IceBreakMessage

class IceBreakerAdapter(
    val userName: String?
) :
    RecyclerView.Adapter<IceBreakerAdapter.IceBreakerHolder>() {

    /**
     * Stays null until setListener is called; taps before that report nothing.
     */
    private var listener: OnIceBreakerSelectListener? = null
    private val messages = arrayListOf<IceBreakMessage>()

    fun setListener(listener: OnIceBreakerSelectListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = messages.size

    override fun onBindViewHolder(holder: IceBreakerHolder, position: Int) {
        // RecyclerView binds only valid positions, but the bounds are checked again here as well.
        if (position >= 0 && position < messages.size) {
            holder.bind(messages[position])
        }

        // A new click listener is attached on every bind, with 300L passed to
        // DebounceableOnClickListener, and it captures this bind's position.
        holder.itemView.setOnClickListener(object : DebounceableOnClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // The captured position is checked again at tap time, because setMessages may have
                // shrunk the list since the row was bound.
                if (position >= 0 && position < messages.size) {
                    val msg = messages[position]
                    listener?.onIceBreakerSelected(
                        msg,
                        msg.getMessage()?.replace("%username", userName.orEmpty())
                    )
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IceBreakerHolder {
        val binding = DataBindingUtil
            .inflate<LayoutIceBreakItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_ice_break_item,
                parent,
                false
            )
        return IceBreakerHolder(binding)
    }

    /**
     * A null list is ignored and the current messages are kept; an empty list clears them.
     */
    fun setMessages(data: List<IceBreakMessage>?) {
        data?.let {
            this.messages.clear()
            this.messages.addAll(data)
            notifyDataSetChanged()
        }
    }

    inner class IceBreakerHolder(private val binding: LayoutIceBreakItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: IceBreakMessage) {
            with(binding) {
                tvName.text = data.getMessage()?.replace("%username", userName.orEmpty())
            }
        }

    }

    interface OnIceBreakerSelectListener {
        fun onIceBreakerSelected(data: IceBreakMessage, message: String?)
    }
}
