/*
 * Links a SayHiConfirmDialog2 to a MeetFragment: it keeps the user and the two image views
 * captured at construction and, on confirm, hands them to the owner's sendSayHi; cancel does
 * nothing.
 */
package com.mingle.twine.fragments;

import android.widget.ImageView;

import com.mingle.twine.dialogs.SayHiConfirmDialog2;
import com.mingle.twine.models.FeedUser;

class FeedUserTransitionCallback implements SayHiConfirmDialog2.Listener {
    private final FeedUser user;
    private final ImageView fromView;
    private final ImageView toView;
    private final MeetFragment owner;

    FeedUserTransitionCallback(MeetFragment owner, FeedUser user, ImageView fromView, ImageView toView) {
        this.owner = owner;
        this.user = user;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onConfirm() {
        owner.sendSayHi(user, fromView, toView);
    }

    @Override
    public void onCancel() {

    }
}
