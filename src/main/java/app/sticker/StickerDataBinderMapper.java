/*
 * Maps this module's three layouts to their generated data binding classes. A layout resource id
 * is first translated through layoutIds into a local constant, then the root view's tag must match
 * that layout's expected tag before the matching binding is built. getLayoutId runs the reverse
 * lookup, from tag to resource id. Unknown layouts give null or 0, and collectDependencies lists
 * the mappers of other modules that are consulted as well.
 */
package app.sticker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.sticker.databinding.GridBindingImpl;
import app.sticker.databinding.InputBarBindingImpl;
import app.sticker.databinding.StickerHolderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerDataBinderMapper extends androidx.databinding.DataBinderMapper {

    private static final int LAYOUT_EMOJIFRAGMENT = 1;

    private static final int LAYOUT_LAYOUTINPUTBAR = 2;

    private static final int LAYOUT_STICKERHOLDERFRAGMENT = 3;

    /**
     * SparseIntArray.get returns 0 for an absent key, so the constants start at 1 and the lookups
     * test for a positive value.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.emoji_fragment, LAYOUT_EMOJIFRAGMENT);
        layoutIds.put(R.layout.layout_input_bar, LAYOUT_LAYOUTINPUTBAR);
        layoutIds.put(R.layout.sticker_holder_fragment, LAYOUT_STICKERHOLDERFRAGMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component,
            View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout whose root has no tag throws, while an unknown layout id falls
            // through and returns null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_EMOJIFRAGMENT: {
                    // Each case accepts only its own tag: an emoji_fragment root tagged
                    // "layout/layout_input_bar_0" throws IllegalArgumentException instead of
                    // getting a binding.
                    if ("layout/emoji_fragment_0".equals(tag)) {
                        return new GridBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for emoji_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTINPUTBAR: {
                    if ("layout/layout_input_bar_0".equals(tag)) {
                        return new InputBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for layout_input_bar is invalid. Received: " + tag);
                }
                case LAYOUT_STICKERHOLDERFRAGMENT: {
                    if ("layout/sticker_holder_fragment_0".equals(tag)) {
                        return new StickerHolderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for sticker_holder_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component,
            View[] views, int layoutId) {
        // Only the first view's tag is checked for a known layout, and the method returns null in
        // every case once that check passes.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Keys are the layout name with the suffix _0, matching the tags checked in getDataBinder;
        // an unknown tag maps to 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // This module's layouts bind no variables.
        return null;
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result =
                new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new app.core.AppBindingMapper());
        return result;
    }

    /**
     * Keeping the tag map in a nested class means it is built only when getLayoutId first reads
     * sKeys.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/emoji_fragment_0", R.layout.emoji_fragment);
            sKeys.put("layout/layout_input_bar_0", R.layout.layout_input_bar);
            sKeys.put("layout/sticker_holder_fragment_0", R.layout.sticker_holder_fragment);
        }
    }
}
