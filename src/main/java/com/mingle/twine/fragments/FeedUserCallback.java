/*
 * Handles the answer to a say-hi confirmation dialog. Confirming asks the host activity to say hi
 * to the stored feed user, but only when that activity is a BaseActivity, and passes this class's
 * name as the source. Cancelling does nothing.
 */
package com.mingle.twine.fragments;

import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.activities.BaseActivity;
import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.models.FeedUser;

class FeedUserCallback implements SayHiConfirmDialog2.Listener {

    final FragmentActivity activity;
    final FeedUser user;

    FeedUserCallback(InboxConversationFragment conversationFragment, FragmentActivity activity, FeedUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onConfirm() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).sayHi(user, FeedUserCallback.class.getName());
        }
    }

    @Override
    public void onCancel() {

    }
}
