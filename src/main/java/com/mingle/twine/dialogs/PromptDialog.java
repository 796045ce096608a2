/*
 * Shared base for text prompts that report through a PromptListener whose methods take a type code
 * from the subclass (0 in AboutYouDialog, 1 in EducationDialog). It keeps AppEventBus informed: a
 * dialog restored from saved state is removed from it, and each dismissal is reported.
 */
package com.mingle.twine.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mingle.twine.utils.AppEventBus;

public abstract class PromptDialog extends BaseDialogFragment {

    /**
     * Set by the caller and not stored in arguments, so a recreated dialog has null here;
     * subclasses check it before each call.
     */
    protected PromptListener promptListener;

    public void setPromptListener(PromptListener listener) {
        promptListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            AppEventBus.getInstance().removeDialog(this, false);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppEventBus.getInstance().onDialogDismissed(this);
        super.onDismiss(dialog);
    }

    public interface PromptListener {

        void onLater(int requireType);

        void onSubmit(int requireType, String content);

        void skip(int requireType);
    }

}
