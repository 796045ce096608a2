/*
 * Shows the soft keyboard for the field, then places the cursor after its last character by
 * selecting at the text length.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.widget.EditText;

import shared.core.common.utils.ActivityTransitions;

public class EditTextUtils extends ActivityTransitions {


    public static void moveCursorToEnd(Context context, EditText v) {
        ActivityTransitions.showKeyboard(context, v);
        v.setSelection(v.getText().length());
    }

}
