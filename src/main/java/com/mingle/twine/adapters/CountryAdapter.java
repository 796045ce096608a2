/*
 * Lists Country items for picking, in one of two modes fixed at construction. In single-select
 * mode the selection lives in each Country's own selected flag. There, a tap on an unselected row
 * clears every other selected row, reports the toggle, marks and redraws the row, and every tap
 * then asks the listener to finish. In the other mode the adapter stores the chosen name and dial
 * code, reports them through onCountrySelected, and checks rows by comparing against the stored
 * strings. The dial code column appears only when showDialCode is set.
 */
package com.mingle.twine.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.CountryItemBinding;
import com.mingle.twine.models.Country;

import java.util.Locale;

public class CountryAdapter extends ListAdapter<Country, CountryAdapter.CountryViewHolder> {

    /**
     * In multi mode, onBindViewHolder compares this and selectedName case-insensitively against
     * each row. Both are updated on a tap only when a listener is set.
     */
    private String selectedCode;
    private String selectedName;
    private CountryListener listener;
    private boolean singleSelect = false;
    private boolean showDialCode = false;

    public CountryAdapter(String selectedName, String selectedCode, boolean singleSelect, boolean showDialCode, CountryListener listener) {
        super(new CountryDiffCallback());
        this.selectedCode = selectedCode;
        this.selectedName = selectedName;
        this.listener = listener;
        this.singleSelect = singleSelect;
        this.showDialCode = showDialCode;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tw_checkable_country_item, parent, false);
        final CountryViewHolder holder = new CountryViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Drops taps whose position is NO_POSITION (-1) or past the end of the current list.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            Country item = getItem(position);
            if (singleSelect) {
                // A tap on the row that is already selected leaves it selected. This mode only
                // moves the selection and never clears it.
                if (!item.isSelected()) {
                    clearOtherSelections(position);
                    if (listener != null) {
                        // The listener runs before the flag flips, so item.isSelected() still
                        // returns false inside onCountryToggled.
                        listener.onCountryToggled(item);
                    }
                    // The flag is changed on the item object itself, not through a newly submitted
                    // list, so the row is redrawn explicitly with notifyItemChanged.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                }
                if (listener != null) {
                    // Called for every tap in this mode, including taps on the row that is already
                    // selected.
                    listener.finish();
                }

            } else {
                if (listener != null) {
                    // Only the stored name and code change here. The check marks of visible rows
                    // follow them when those rows next bind.
                    selectedName = getItem(position).getCountryName();
                    selectedCode = getItem(position).getNumericCode();
                    listener.onCountrySelected(v, selectedName, selectedCode, getItem(position).getCountryCode());
                }
            }
        });
        return holder;
    }

    private void clearOtherSelections(int selectedPosition) {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Country item = getItem(i);
            // Skips the tapped row and null entries. Only rows that were selected get cleared and
            // redrawn.
            if (i == selectedPosition || item == null) {
                continue;
            }
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Country item = getItem(position);
        String country = item.getCountryName();
        String numericCode = item.getNumericCode();
        holder.binding.countryName.setText(country);

        if (showDialCode) {
            holder.binding.dialCode.setVisibility(View.VISIBLE);
            // Example: numeric code "44" shows as "+44". Locale.US keeps the formatting the same
            // whatever the device locale.
            holder.binding.dialCode.setText(String.format(Locale.US, "+%s", numericCode));
        } else {
            holder.binding.dialCode.setVisibility(View.GONE);
        }

        if (singleSelect) {
            if (item.isSelected()) {
                holder.binding.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.checkIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // A row is checked when its name equals selectedName ignoring case and, if dial codes
            // are shown, its numeric code also matches. With dial codes hidden the name alone
            // decides. Example: selectedName "France" and selectedCode "33" check a row named
            // "france" with code "33".
            if (country.equalsIgnoreCase(selectedName) &&
                    (!showDialCode || numericCode.equalsIgnoreCase(selectedCode))) {
                holder.binding.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.binding.checkIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

    public interface CountryListener {
        void onCountrySelected(View view, String text, String numericCode, String countryCode);

        void onCountryToggled(Country item);

        void finish();
    }

    public static class CountryDiffCallback extends DiffUtil.ItemCallback<Country> {

        @Override
        public boolean areItemsTheSame(Country oldItem, Country newItem) {
            // Rows are matched by country code. Name and selection state then decide whether a
            // matched row must be redrawn; the dial code is not compared.
            return oldItem.getCountryCode().equals(newItem.getCountryCode());
        }

        @Override
        public boolean areContentsTheSame(Country oldItem, Country newItem) {
            return oldItem.getCountryName().equals(newItem.getCountryName())
                    && (oldItem.isSelected() == newItem.isSelected());
        }
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {

        final CountryItemBinding binding;

        public CountryViewHolder(View itemView) {
            super(itemView);
            binding = CountryItemBinding.bind(itemView);
        }
    }
}
