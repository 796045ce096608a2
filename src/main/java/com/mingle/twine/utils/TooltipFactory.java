/*
 * Builds three preconfigured TooltipView overlays that point at a target view, all using the same
 * description layout but each with its own message and look. Each factory needs an Activity
 * context, because it inflates through the activity's LayoutInflater, and returns null for any
 * other Context, so callers must check the result. None of the tooltips is shown here; that is
 * left to the caller and TooltipView.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;
import com.mingle.global.widgets.tooltip.TooltipActionListener;
import com.mingle.twine.tooltip.TooltipView;

import com.mingle.twine.utils.DisplayUtils;

public class TooltipFactory {

    public static TooltipView createOnlineTooltip(Context ctx, View targetView, View.OnClickListener listener) {
        // A non-Activity context, such as the application, yields null.
        if (ctx instanceof Activity) {
            TooltipView tooltip = new TooltipView(ctx);
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            // Inflated with a null root, so the layout params on the layout's root element are not
            // applied.
            View descView = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduction = descView.findViewById(R.id.tv_introduction);
            View btnOk = descView.findViewById(R.id.btn_ok);
            tvIntroduction.setText(ctx.getString(R.string.tw_checkout_who_online_message));
            // The OK button passes itself to the listener before dismissing, while the tooltip
            // action below passes null, so the listener must handle a null view.
            btnOk.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                tooltip.dismiss();
            });
            tooltip.setTargetView(targetView);
            tooltip.setDescriptionView(descView);
            // Values are converted from dp to pixels, and the int cast drops any fraction.
            tooltip.setDescriptionMargin((int) DisplayUtils.dpToPx(ctx, 4f));
            tooltip.setHoleStyle(TooltipView.HoleStyle.Circle);
            tooltip.setHolePadding((int) DisplayUtils.dpToPx(ctx, 2f));
            tooltip.setHoleBorderWidth((int) DisplayUtils.dpToPx(ctx, 1f));
            tooltip.setDescriptionGravity(Gravity.TOP);
            tooltip.setConnectedLineVisibility(View.VISIBLE);
            tooltip.setConnectedLineLength((int) DisplayUtils.dpToPx(ctx, 30f));
            tooltip.setIsAllowClickOnTargetView(false);
            // Routes the tooltip's own action to the same click listener, with no view.
            tooltip.setTooltipActionListener(() -> {
                if (listener != null) {
                    listener.onClick(null);
                }
            });
            tooltip.setCanceledOnTouchOutside(true);
            return tooltip;
        }
        return null;
    }

    public static TooltipView createAutoDeleteTooltip(Context ctx, View targetView, TooltipActionListener listener) {
        if (ctx instanceof Activity) {
            TooltipView tooltip = new TooltipView(ctx);
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            View descView = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduction = descView.findViewById(R.id.tv_introduction);
            LinearLayout btnOk = descView.findViewById(R.id.btn_ok);
            tvIntroduction.setText(ctx.getString(R.string.tw_auto_delete_tooltip));
            // Here OK only dismisses; the caller's listener is wired to the tooltip action, not to
            // the button.
            btnOk.setOnClickListener((v) -> {
                tooltip.dismiss();
            });
            tooltip.setTargetView(targetView);
            tooltip.setDescriptionView(descView);
            // A wider margin and a longer connecting line than the online tooltip's 4 dp and 30
            // dp.
            tooltip.setDescriptionMargin((int) DisplayUtils.dpToPx(ctx, 12f));
            tooltip.setHoleStyle(TooltipView.HoleStyle.Circle);
            // Hole padding is zero here, against 2 dp for the online tooltip.
            tooltip.setHolePadding(0);
            tooltip.setHoleBorderWidth((int) DisplayUtils.dpToPx(ctx, 1f));
            tooltip.setDescriptionGravity(Gravity.TOP);
            tooltip.setConnectedLineVisibility(View.VISIBLE);
            tooltip.setConnectedLineLength((int) DisplayUtils.dpToPx(ctx, 40f));
            tooltip.setIsAllowClickOnTargetView(false);
            tooltip.setTooltipActionListener(listener);
            tooltip.setCanceledOnTouchOutside(true);
            return tooltip;
        }
        return null;
    }

    public static TooltipView createBlockDeleteTooltip(Context ctx, View targetView, TooltipActionListener listener) {
        if (ctx instanceof Activity) {
            TooltipView tooltip = new TooltipView(ctx);
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            View descView = inflater.inflate(R.layout.view_introduce_description, null);
            TextView tvIntroduction = descView.findViewById(R.id.tv_introduction);
            LinearLayout btnOk = descView.findViewById(R.id.btn_ok);
            tvIntroduction.setText(ctx.getString(R.string.tw_introduction_block_delete));
            // OK only dismisses, as in the auto-delete tooltip.
            btnOk.setOnClickListener((v) -> {
                tooltip.dismiss();
            });
            tooltip.setTargetView(targetView);
            tooltip.setDescriptionView(descView);
            tooltip.setDescriptionMargin((int) DisplayUtils.dpToPx(ctx, 5f));
            // Unlike the other two, this one uses a rectangular hole with the text below the
            // target and a centred tw_icon_swipe_right pointer. Line visibility and hole border
            // are not set, so they keep TooltipView's defaults.
            tooltip.setHoleStyle(TooltipView.HoleStyle.Rectangle);
            tooltip.setDescriptionGravity(Gravity.BOTTOM);
            tooltip.setConnectedLineLength((int) DisplayUtils.dpToPx(ctx, 40f));
            tooltip.setPointerResourceId(R.drawable.tw_icon_swipe_right);
            tooltip.setPointerGravity(Gravity.CENTER);
            tooltip.setIsAllowClickOnTargetView(false);
            // The caller's listener goes to the tooltip action, not to the OK button.
            tooltip.setTooltipActionListener(listener);
            tooltip.setCanceledOnTouchOutside(true);
            return tooltip;
        }
        return null;
    }
}
