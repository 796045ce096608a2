/*
 * Builds detached tag views for a FlexboxLayout from a Label. Each method inflates its layout with
 * data binding and no parent, fills in the name, sets colours, and attaches flexbox layout params
 * with wrap-content size and a tw_label_margin gap on the left and top. Adding the returned view
 * to a container is left to the caller.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.SuggestTagBinding;
import com.mingle.twine.databinding.TagBinding;
import com.mingle.twine.models.Label;

public class TagViewFactory {

    /**
     * textColorRes is a colour resource id, which is resolved here, not a colour value.
     * backgroundRes is a resource applied as the tag's background.
     */
    public static View createSuggestTagView(Context context, Label label, int backgroundRes, int textColorRes) {
        // No parent and false for attaching, so adding the root is up to the caller.
        SuggestTagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_suggest_tag_token, null, false);
        View tagView = tagBinding.getRoot();
        tagBinding.tagName.setText(label.getName());
        tagBinding.tagName.setTextColor(ContextCompat.getColor(context, textColorRes));
        tagBinding.tagLayout.setBackgroundResource(backgroundRes);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Left and top margins only, so tags in a wrapped row are spaced from the one before and
        // from the row above.
        layoutParams.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.tw_label_margin),
                context.getResources().getDimensionPixelSize(R.dimen.tw_label_margin), 0, 0);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }

    /**
     * Variant with fixed white text and a delete icon; no click handling is set on the icon here.
     */
    public static View createTagView(Context context, Label label) {
        TagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_tag_token, null, false);
        View tagView = tagBinding.getRoot();
        tagBinding.tagName.setText(label.getName());
        tagBinding.tagName.setTextColor(ContextCompat.getColor(context, R.color.tw_white_color));
        tagBinding.deleteIcon.setImageResource(R.drawable.tw_tag_delete);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                context.getResources().getDimensionPixelSize(R.dimen.tw_label_margin),
                context.getResources().getDimensionPixelSize(R.dimen.tw_label_margin), 0, 0);
        tagView.setLayoutParams(layoutParams);
        return tagView;
    }
}
