/*
 * Shows Label chips, and setLabels replaces the whole list at once. A tap goes to the footer
 * listener when the label's id is -11 and a footer listener is set; otherwise it goes to the
 * general click listener. Each row stores its Label as the view's tag, so the view handed to
 * either listener carries the tapped label.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.LabelItemBinding;
import com.mingle.twine.models.Label;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {

    /**
     * setLabels copies into this list, so later changes to the caller's list don't reach the
     * adapter.
     */
    private final List<Label> labels = new ArrayList<>();
    private View.OnClickListener clickListener;
    private View.OnClickListener footerClickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_tag_layout, parent, false);
        LabelViewHolder holder = new LabelViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            Label label = labels.get(position);
            // A label with id -11 falls through to clickListener when no footer listener is set.
            if (label.getId() == -11 && this.footerClickListener != null) {
                footerClickListener.onClick(v);
                return;
            }
            // Requires setClickListener to have been called before any row is tapped.
            clickListener.onClick(v);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        holder.bind(labels.get(position));
    }

    public void setLabels(List<Label> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        // Old and new lists are not compared, so every row is redrawn.
        notifyDataSetChanged();
    }

    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        LabelItemBinding binding;

        LabelViewHolder(View view) {
            super(view);
            binding = LabelItemBinding.bind(view);
        }

        void bind(Label label) {
            // The tag is read back by listeners through getTag on the clicked view.
            itemView.setTag(label);
            binding.labelText.setText(label.getName());
        }
    }
}
