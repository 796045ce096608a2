/*
 * Shows a list of strings as tappable rows; the list is copied once at construction, with null
 * treated as empty. Each holder attaches one click handler to its text view, which reports the
 * holder's position at tap time. getItem turns that position back into the string and returns null
 * for any position out of range.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.SingleTextBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> {

    private final List<String> items = new ArrayList<>();
    private ModeAdapter.OnItemClickListener listener;

    public ModeAdapter(List<String> data, OnItemClickListener listener) {
        // The copy means later changes to the caller's list are not seen. Nothing in the class
        // replaces the items afterwards.
        this.items.addAll(data != null ? data : Collections.emptyList());
        this.listener = listener;
    }

    public String getItem(int position) {
        if (position < 0 || position >= items.size()) {
            // Covers NO_POSITION (-1), which onItemClick can receive for a row tapped while it is
            // being removed.
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ModeViewHolder holder, int position) {
        String text = items.get(position);
        holder.bind(text);
    }

    @Override
    public ModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ModeViewHolder(inflater.inflate(R.layout.layout_mode_item, parent, false));
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ModeViewHolder extends RecyclerView.ViewHolder {

        private SingleTextBinding binding;

        public ModeViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind returns null when the layout is not a data-binding layout. In
            // that case no click handler is attached.
            binding = DataBindingUtil.bind(view);
            if (binding != null) {
                binding.modeText.setOnClickListener(v -> {
                    if (listener != null) {
                        // The position may be NO_POSITION; getItem maps that to null.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void bind(String value) {
            binding.modeText.setText(value);
        }
    }
}
