package core.base.common.ui;

import androidx.appcompat.app.AppCompatDialogFragment;

/** The app's base for dialog fragments: an AppCompat dialog fragment. */
public abstract class CommonDialogFragment extends AppCompatDialogFragment {
}
