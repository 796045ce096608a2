package com.mingle.twine.utils.transition;

import android.view.View;

import android.app.SharedElementCallback;
import androidx.core.view.ViewCompat;

import java.util.List;
import java.util.Map;

/**
 * Maps the shared elements of a return transition to the card views now on screen (the row may
 * have been recycled since the screen was left). A null view leaves its name mapped as it was.
 */
public class ExitSharedElementCallback extends SharedElementCallback {

    private final View[] views;

    public ExitSharedElementCallback(View... views) {
        this.views = views;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        for (View view : views) {
            if (view != null) {
                String name = ViewCompat.getTransitionName(view);
                if (name != null && names.contains(name)) {
                    sharedElements.put(name, view);
                }
            }
        }
    }
}
