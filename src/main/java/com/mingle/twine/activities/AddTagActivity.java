/*
 * Lets the user build a tag list as chips in a flexbox whose last child is always the text input,
 * with a suggestion list below that is filtered as they type. loadLabels seeds the chips from the
 * labels passed in the intent and the suggestions from the current user's channel labels, and
 * keeps both in labelsByName and allLabels with an added flag. Typed text, a space, Enter or Done,
 * and clicks on suggestions or the add footer all go through addTypedTag or the click listeners.
 * These insert chips before the input, then call filterTags and updateTagInput, which disables
 * input at six chips. Back returns the chips as a label list.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.LabelAdapter;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ChatBaseBinding;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;
import com.mingle.twine.views.customviews.TagViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddTagActivity extends BaseActivity {
    //region fields
    private ChatBaseBinding binding;

    private LabelAdapter tagAdapter;
    private User user;

    /**
     * Keyed by the exact label name. addTypedTag still matches typed text case-insensitively by
     * scanning every entry.
     */
    private final Map<String, Label> labelsByName = new HashMap<>();
    /**
     * Holds banned tag names from the channel settings. addTypedTag and filterTags look them up
     * lowercased and without '#', so a match depends on the stored names being in that form.
     */
    private final Set<String> tagNames = new HashSet<>();
    /**
     * Source of suggestions, in insertion order: the passed-in labels first, then channel labels
     * whose name was not already seen. filterTags shows only the ones whose added flag is false.
     */
    private final ArrayList<Label> allLabels = new ArrayList<>();
    //endregion

    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Adds the clicked suggestion as a chip just before the input field and marks it added
            // so filterTags drops it from the list. It then clears the text and refilters with an
            // empty query.
            if (v.getTag() != null && v.getTag() instanceof Label) {
                View item = TagViewFactory.createTagView(currentActivity(), (Label) v.getTag());
                item.setTag(v.getTag());
                binding.flexboxLayout.addView(item, binding.flexboxLayout.getChildCount() - 1, item.getLayoutParams());
                item.setOnClickListener(removeClickListener);
                ((Label) v.getTag()).setAdded(true);

                binding.editText.setText("");
                filterTags("");
                updateTagInput();
            }
        }
    };

    /**
     * Turns the input text into a tag. Example: '  My Tag ' becomes 'MyTag', and if 'mytag' is
     * banned nothing happens. Otherwise '#MyTag' is compared case-insensitively with every known
     * label name, and a match such as '#mytag' becomes a chip unless it is already one. With no
     * match, a new label with id -1 is added, but only when custom tags are enabled.
     */
    private void addTypedTag() {
        String tagName = binding.editText.getText().toString().trim().replaceAll(" ", "");
        if ("".equalsIgnoreCase(tagName)) {
            return;
        }

        // The banned check runs before the label lookup, so a banned name is rejected even when it
        // exists as a label, and the text stays in the field.
        String typedTag = tagName.replaceAll("#", "").trim();
        if (tagNames.contains(typedTag.toLowerCase())) {
            return;
        }

        typedTag = "#" + typedTag;
        for (Map.Entry<String, Label> entry : labelsByName.entrySet()) {
            Label tag = entry.getValue();
            if (typedTag.equalsIgnoreCase(entry.getKey())) {
                binding.editText.setText("");
                if (!tag.isAdded()) {
                    tag.setAdded(true);
                    View item = TagViewFactory.createTagView(currentActivity(), tag);
                    item.setTag(tag);
                    binding.flexboxLayout.addView(item, binding.flexboxLayout.getChildCount() - 1, item.getLayoutParams());
                    item.setOnClickListener(removeClickListener);

                    filterTags("");
                    updateTagInput();
                }
                // Any matching label ends the method here. The field is cleared even when that
                // label is already a chip.
                return;
            }

        }
        // When custom tags are off, an unknown tag is dropped and the field is not cleared.
        if (!user.getChannelSettings().isCustomTagEnabled()) {
            return;
        }
        // Id -1 is what removeClickListener uses to tell a custom tag apart. This label is not
        // stored in labelsByName or allLabels, so it never shows up in the suggestions.
        Label label = new Label(-1, typedTag, "new");
        View item = TagViewFactory.createTagView(currentActivity(), label);
        item.setTag(label);
        binding.flexboxLayout.addView(item, binding.flexboxLayout.getChildCount() - 1, item.getLayoutParams());
        item.setOnClickListener(removeClickListener);

        binding.editText.setText("");
        filterTags("");
        updateTagInput();
    }

    /**
     * Installed as the footer click listener in filterTags.
     */
    private View.OnClickListener submitClickListener = v -> addTypedTag();
    private View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A known label is removed and the list is refiltered with the current text, so the
            // label reappears as a suggestion. A custom label (id -1) is only removed, because it
            // is not in allLabels.
            if (v.getTag() instanceof Label && ((Label) v.getTag()).getId() != -1) {
                binding.flexboxLayout.removeView(v);
                ((Label) v.getTag()).setAdded(false);
                filterTags(binding.editText.getText().toString().toLowerCase());
            } else {
                if (v.getTag() instanceof Label) {
                    ((Label) v.getTag()).setAdded(false);
                }
                binding.flexboxLayout.removeView(v);
            }

            updateTagInput();
        }
    };

    /**
     * Example: six chips plus the input make seven children. The input is then disabled and
     * hidden, the suggestion title and list are hidden and the keyboard closes. Removing a chip
     * drops the count below seven and restores them.
     */
    private void updateTagInput() {
        // the last child of the flexbox is the input field
        if (binding.flexboxLayout.getChildCount() >= 7) {
            setProgressVisible(true);
            binding.editText.setEnabled(false);
            binding.editText.requestFocus();
            binding.editText.setVisibility(View.INVISIBLE);
            shared.core.common.utils.ActivityTransitions.hideKeyboard(AddTagActivity.this);
        } else {
            setProgressVisible(false);
            binding.editText.setEnabled(true);
            binding.editText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks every child except the last one, the input, and returns their Label tags in display
     * order. When only the input is present the list is empty.
     */
    private ArrayList<Label> collectSelectedLabels() {
        ArrayList<Label> labels = new ArrayList<>();
        if (binding.flexboxLayout.getChildCount() > 1) {
            for (int i = 0; i < binding.flexboxLayout.getChildCount() - 1; i++) {
                if (binding.flexboxLayout.getChildAt(i) != null && binding.flexboxLayout.getChildAt(i).getTag() != null
                        && binding.flexboxLayout.getChildAt(i).getTag() instanceof Label) {
                    labels.add((Label) binding.flexboxLayout.getChildAt(i).getTag());
                }
            }
        }

        return labels;
    }

    //region methods
    //region lifecycle
    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_tag);
        TwineApplication.getInstance().setCurrentActivity(this);

        //set toolbar
        setupToolbar();
        loadLabels();
        setupInput();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.tw_tag);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setupInput() {
        // user is set by loadLabels, which must run first in initViews.
        if (user == null) {
            finish();
            return;
        }
        // tagAdapter stays null when loadLabels returned early because channel settings or labels
        // were missing, so no listeners are installed in that case.
        if (tagAdapter == null) {
            return;
        }

        // This runs after loadLabels, so it replaces the identical listener set
        // there. Returning false lets the IME still handle the action.
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                addTypedTag();
            }
            return false;
        });


        // tagNames is a set, so adding the banned tags again after loadLabels creates no
        // duplicates.
        if (user != null && user.getChannelSettings() != null && user.getChannelSettings().getBannedTags() != null) {
            tagNames.addAll(user.getChannelSettings().getBannedTags());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the current chips under the same EXTRA_LABELS key the
        // caller used for input. finish is called directly instead of the default back handling.
        Intent data = new Intent();
        data.putExtra("EXTRA_LABELS", collectSelectedLabels());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * With no intent, user is never set, and setupInput then finishes the activity. A missing user
     * or label extra finishes the activity here.
     */
    public void loadLabels() {
        if (getIntent() == null) {
            return;
        }

        user = UserSession.getInstance().getCurrentUser();
        // Unchecked cast: the extra must hold an ArrayList of Label, and it is null when absent.
        ArrayList<Label> labels = (ArrayList<Label>) getIntent().getSerializableExtra("EXTRA_LABELS");
        if (user != null && labels != null) {
            if (user.getChannelSettings() == null || user.getChannelSettings().getLabels() == null) {
                return;
            }

            if (user.getChannelSettings().getBannedTags() != null) {
                tagNames.addAll(user.getChannelSettings().getBannedTags());
            }

            // Clears any existing chips but keeps the last child, the input, so reloading never
            // duplicates chips.
            while (binding.flexboxLayout.getChildCount() > 1) {
                binding.flexboxLayout.removeViewAt(0);
            }

            // Passed-in labels are registered first. A channel label with the same name is then
            // skipped below, so the passed-in object is the one shared by the chip and the lookup
            // maps.
            for (Label label : labels) {
                label.setAdded(true);
                View item = TagViewFactory.createTagView(currentActivity(), label);
                item.setTag(label);
                binding.flexboxLayout.addView(item, binding.flexboxLayout.getChildCount() - 1, item.getLayoutParams());
                item.setOnClickListener(removeClickListener);

                labelsByName.put(label.getName(), label);
                allLabels.add(label);
            }

            for (int i = 0; i < user.getChannelSettings().getLabels().size(); i++) {
                Label label = (Label) user.getChannelSettings().getLabels().get(i);
                // Channel labels start as not added. Example: passed ['#a'] and channel
                // ['#a','#b'] give allLabels ['#a' (added), '#b'], so only '#b' is suggested.
                label.setAdded(false);
                if (!labelsByName.containsKey(label.getName())) {
                    labelsByName.put(label.getName(), label);
                    allLabels.add(label);
                }
            }

            tagAdapter = new LabelAdapter();
            tagAdapter.setClickListener(tagClickListener);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(currentActivity(), 0, 1);

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(tagAdapter);


            // The first filter and the text clear run before the watcher is attached, so clearing
            // the text here does not trigger addTypedTag.
            filterTags("");
            binding.editText.setText("");
            binding.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A space acts as a separator and submits the tag. The setText("") inside
                    // addTypedTag fires this watcher again with empty text, which only refilters.
                    if (!binding.editText.getText().toString().contains(" ")) {
                        filterTags(s.toString().toLowerCase());
                    } else {
                        addTypedTag();
                    }

                    updateTagInput();
                }
            });
            binding.editText.setOnEditorActionListener((v, actionId, event) -> {
                // && binds tighter than ||, so this fires on an Enter key event, or on the Done
                // action even when event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    addTypedTag();
                }
                return false;
            });

            updateTagInput();
        } else {
            finish();
        }
    }
    //endregion

    private void setProgressVisible(boolean visible) {
        // Hides the suggestion title and list. updateTagInput calls this while the chip limit is
        // reached.
        binding.titleText.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the label names are lowercased here, so callers pass an already lowercased query.
     * Example: query 'ro' matches '#Rock' if that label is not already a chip.
     */
    private synchronized void filterTags(String query) {
        query = query.trim();
        binding.subtitleText.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        final List<Label> filterLabels = new ArrayList<>();
        for (int i = 0; i < allLabels.size(); i++) {
            //filter tag names that contain query
            if ("".equalsIgnoreCase(query) || allLabels.get(i).getName().toLowerCase().contains(query)) {
                if (!allLabels.get(i).isAdded()) {
                    filterLabels.add(allLabels.get(i));
                }
            }
        }

        // Requires tagAdapter and channel settings, both set up in loadLabels. A
        // banned query swaps the list for the subtitle, but the add item is still appended.
        if (user.getChannelSettings().isCustomTagEnabled() && query.length() > 0) {
            String typedTag = query.replace("#", "");
            String typedLowerTag = typedTag.toLowerCase();
            if (tagNames.contains(typedLowerTag)) {
                binding.subtitleText.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            }

            tagAdapter.setFooterClickListener(submitClickListener);
            // The trailing item has id -11 and the localized add-new-tag text, and it is appended
            // even when no label matched.
            filterLabels.add(new Label(-11, getString(R.string.tw_edit_profile_basic_add_new_tag), null));
        }

        // With no results the adapter gets an empty list and the title is hidden.
        if (!filterLabels.isEmpty()) {
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        tagAdapter.setLabels(filterLabels);
    }
    //endregion
}
