/*
 * Bottom-sheet dialog that offers report, block and cancel actions for one feed member, passed in
 * as a serializable argument. onCreate restores the member from the arguments, and createView
 * inflates the layout and reads the current user. onResume refreshes icons and labels from the
 * session's isFollowing state and the user's blocked ids. onStart hooks a bottom-sheet callback so
 * that swiping the sheet hidden dismisses it. Actions go back to the caller through a
 * UserActionListener set with setListener; the listener is held only in a field, not in the
 * arguments.
 */
package com.mingle.twine.fragments;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.ui.views.ProfileActionViewHolder;
import com.mingle.twine.dialogs.SafeBaseDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DialogHelper;

import common.lib.core.utils.CollectionUtils;
import common.lib.core.utils.DrawableUtils;

public class UserActionDialogFragment extends SafeBaseDialog implements View.OnClickListener {
    private UserActionListener listener;
    private ProfileActionViewHolder binding;
    private FeedUser feedUser;

    private User user;

    /**
     * Dismisses, allowing state loss, once the sheet reaches STATE_HIDDEN; slide progress is
     * ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    public interface UserActionListener {
        void onReport();
        void onBlock();
    }

    /**
     * The member travels in the arguments so it survives fragment recreation, unlike the listener
     * field.
     */
    public static UserActionDialogFragment newInstance(FeedUser user) {
        UserActionDialogFragment fragment = new UserActionDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("com.mingle.EuropianMingle.KEY_FEED_USER", user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when there is no context. The pressed and focused states share the darker tint.
     * The empty state set is added last because a StateListDrawable uses the first match, and the
     * empty set matches every state.
     */
    private StateListDrawable createBlockIcon() {
        if (getContext() != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable pressedDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_block_ico,
                    R.color.tw_primaryColorDarker);
            Drawable normalDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_block_ico,
                    R.color.tw_primaryColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{},
                    normalDrawable);
            return stateListDrawable;
        }
        return null;
    }

    /**
     * Same state layout as createBlockIcon, built from the selected block icon.
     */
    private StateListDrawable createBlockSelectedIcon() {
        if (getContext() != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable pressedDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_block_selected_ico,
                    R.color.tw_primaryColorDarker);
            Drawable normalDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_block_selected_ico,
                    R.color.tw_primaryColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{},
                    normalDrawable);
            return stateListDrawable;
        }
        return null;
    }

    /**
     * Same state layout as createBlockIcon, built from the report icon.
     */
    private StateListDrawable createReportIcon() {

        if (getContext() != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable pressedDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_report_ico,
                    R.color.tw_primaryColorDarker);
            Drawable normalDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_report_ico,
                    R.color.tw_primaryColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{},
                    normalDrawable);
            return stateListDrawable;
        }
        return null;
    }

    /**
     * Same state layout as createBlockIcon, built from the selected report icon.
     */
    private StateListDrawable createReportSelectedIcon() {

        if (getContext() != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable pressedDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_report_selected_ico,
                    R.color.tw_primaryColorDarker);
            Drawable normalDrawable = DrawableUtils.tintDrawable(getContext(), R.drawable.tw_report_selected_ico,
                    R.color.tw_primaryColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused},
                    pressedDrawable);
            stateListDrawable.addState(new int[]{},
                    normalDrawable);
            return stateListDrawable;
        }
        return null;
    }

    /**
     * Skipped when no member was passed. isFollowing picks the selected report icon. A member id
     * found in the current user's blocked ids switches the title, description and icon to their
     * unblock forms.
     */
    private void updateActionButtons() {
        if (feedUser != null) {
            if (UserSession.getInstance().isFollowing(feedUser)) {
                binding.reportIcon.setImageDrawable(createReportSelectedIcon());
            } else {
                binding.reportIcon.setImageDrawable(createReportIcon());
            }
            if (CollectionUtils.contains(user.getBlockedUserIds(), feedUser.getId())) {
                binding.blockTitle.setText(R.string.tw_unblock);
                // blockDescription may be null for this layout, so it is checked before use.
                if (binding.blockDescription != null) {
                    binding.blockDescription.setText(R.string.tw_unblock_description);
                }
                binding.blockIcon.setImageDrawable(createBlockSelectedIcon());
            } else {
                binding.blockTitle.setText(R.string.tw_block);
                if (binding.blockDescription != null) {
                    binding.blockDescription.setText(R.string.tw_block_description);
                }
                binding.blockIcon.setImageDrawable(createBlockIcon());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.reportButton) {
            // Report is ignored when the dialog is detached. When isFollowing is true for the
            // member, an already-flagged prompt is shown and the sheet stays open instead of
            // calling onReport.
            if (!isAdded()) {
                return;
            }
            if (!UserSession.getInstance().isFollowing(feedUser)) {
                if (listener != null) {
                    listener.onReport();
                }
                dismissAllowingStateLoss();
            } else {
                DialogHelper.showPromptDialog(getActivity(), getString(R.string.tw_already_flagged_user), null);
            }
        } else if (view == binding.blockButton) {
            // Block always dismisses the sheet, whether or not a listener is set.
            if (listener != null) {
                listener.onBlock();
            }
            dismissAllowingStateLoss();
        } else if (view == binding.cancelButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            feedUser = (FeedUser) args.getSerializable("com.mingle.EuropianMingle.KEY_FEED_USER");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionButtons();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // The sheet's behavior sits on the parent of the content view. The callback is added
            // only when that parent uses CoordinatorLayout params holding a BottomSheetBehavior.
            ViewGroup.LayoutParams params = ((View) view.getParent()).getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if (behavior instanceof BottomSheetBehavior<?>) {
                    ((BottomSheetBehavior<?>) behavior).addBottomSheetCallback(bottomSheetCallback);
                }
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with no parent. The current user is read here, before onResume uses its blocked
        // ids.
        binding = new ProfileActionViewHolder(inflater, R.layout.fragment_upgrade_profile_action_dialog, null);
        user = UserSession.getInstance().getCurrentUser();
        // The cancel button may be null for this layout, so it is checked; the report and block
        // buttons are used without a check.
        if (binding.cancelButton != null) {
            binding.cancelButton.setOnClickListener(this);
        }
        binding.reportButton.setOnClickListener(this);
        binding.blockButton.setOnClickListener(this);
        return binding.root;
    }

    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }
}
