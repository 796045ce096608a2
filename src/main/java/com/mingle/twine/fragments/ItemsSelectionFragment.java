/*
 * Provides a reusable checkable list. Subclasses fill in the items, the initial check flags, the
 * choice mode, the empty rule and the title, and only then call createView. createView copies the
 * flags into the ListView, scrolls to the first checked row and keeps the boolean array updated on
 * each click. Callers read the result through getCheckedItems or getSelection, and onViewCreated
 * pushes the title into an ItemsSelectionActivity toolbar.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.databinding.ListFragmentBinding;
import com.mingle.twine.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class ItemsSelectionFragment extends BaseFragment {

    /**
     * The items and checked are index-aligned, and checked is the selection model that callers
     * read back. Its length must equal the number of items.
     */
    protected ArrayList<String> items;
    protected boolean[] checked;

    protected ListFragmentBinding binding;
    protected ArrayAdapter<String> adapter;

    /**
     * This is title of this fragment for using in Activity title
     */
    protected String title = "";

    /**
     * Both flags default to false and are read only inside createView and its click listener.
     * Setting them later has no effect on a view that already exists.
     */
    private boolean singleChoice;
    private boolean allowEmpty;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListFragmentBinding.inflate(inflater, container, false);

        binding.listView.setChoiceMode(singleChoice ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);

        boolean isSelectionFromTop = false;
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.tw_checkable_language_white_bg_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {

                    convertView = View.inflate(parent.getContext(), R.layout.tw_checkable_language_white_bg_item, null);

                    holder = new ViewHolder();

                    holder.checkIcon = convertView.findViewById(R.id.imgCheck);
                    holder.label = convertView.findViewById(R.id.tvContent);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String l = getItem(position);

                holder.label.setText(l);

                // The check icon follows the ListView's own checked state, not the array. That is
                // why the listener updates both and calls notifyDataSetChanged to redraw the rows.
                boolean isItemChecked = binding.listView.isItemChecked(position);

                if (isItemChecked) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }

                return convertView;
            }

            class ViewHolder {
                TextView label;
                View checkIcon;
            }
        };
        binding.listView.setAdapter(adapter);

        //sync value
        for (int i = 0; i < checked.length; i++) {
            // Each true flag is mirrored into the ListView. Only the first checked row is scrolled
            // into view, placed 30 dp below the top of the list.
            if (checked[i]) {
                binding.listView.setItemChecked(i, true);
                if (!isSelectionFromTop) {
                    isSelectionFromTop = true;
                    binding.listView.setSelectionFromTop(i, DisplayUtils.dpToPx(getActivity(), 30));
                }
            }
        }

        binding.listView.setOnItemClickListener((parent, view, position, id) -> {

            // the last item is exclusive: selecting it clears every other choice
            if (singleChoice || (position == checked.length - 1 && !checked[position] && !allowEmpty)) {

                // In multi-choice mode this branch handles a tap on the unchecked last row when
                // empty is not allowed. Every other checked row is unchecked in the ListView so
                // that only the last remains.
                if (!singleChoice) {
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            binding.listView.setItemChecked(i, false);
                        }
                    }
                }

                Arrays.fill(checked, false);
                // The array was just cleared, so this toggle always sets the tapped row to true. A
                // single-choice tap never deselects.
                checked[position] = !checked[position];
                adapter.notifyDataSetChanged();

            } else {
                // Checking any row other than the last, when empty is not allowed, clears the last
                // row in both the array and the ListView. For example, with flags [false, false,
                // true], tapping row 0 gives [true, false, false].
                if (position != checked.length - 1 && !checked[position] && !allowEmpty) {
                    checked[checked.length - 1] = false;
                    binding.listView.setItemChecked(checked.length - 1, false);
                }

                checked[position] = !checked[position];
                adapter.notifyDataSetChanged();
            }

        });

        return binding.getRoot();
    }

    protected void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    protected void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * Returns the live array, not a copy, so later taps change what the caller holds.
     */
    public boolean[] getCheckedItems() {
        return checked;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The title reaches the toolbar only when the host is an ItemsSelectionActivity. Other
        // hosts ignore it.
        if (isAdded() && activity instanceof ItemsSelectionActivity) {
            ((ItemsSelectionActivity) activity).setToolbarTitle(title);
        }
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setItems(ArrayList<String> items) {
        this.items = items;
    }

    protected void setChecked(boolean[] checked) {
        // A private copy is stored, so changing the array the caller passed in later does not
        // affect this fragment.
        this.checked = new boolean[checked.length];
        System.arraycopy(checked, 0, this.checked, 0, checked.length);
    }

    public boolean[] getSelection() {
        return getCheckedItems();
    }
}
