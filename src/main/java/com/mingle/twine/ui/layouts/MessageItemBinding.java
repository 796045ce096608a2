package com.mingle.twine.ui.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/**
 * Views of one message row, inflated from a view_left_message_* or view_right_message_* layout.
 * Left (incoming) rows have the avatar and verified badge, right (own) rows the seen status and
 * resend button; a view the layout lacks stays null.
 */
public class MessageItemBinding {
    public final View root;
    public final View messageContainer;
    public final ImageView avatar;
    public final ImageView verifiedIcon;
    public final TextView seenStatus;
    public final View resendButton;
    public final TextView timeLabel;

    public MessageItemBinding(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        root = inflater.inflate(layoutId, parent, false);
        messageContainer = root.findViewById(R.id.messageContainer);
        avatar = root.findViewById(R.id.avatar);
        verifiedIcon = root.findViewById(R.id.verifiedIcon);
        seenStatus = root.findViewById(R.id.seenStatus);
        resendButton = root.findViewById(R.id.resendButton);
        timeLabel = root.findViewById(R.id.timeLabel);
    }
}
