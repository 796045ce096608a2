/*
 * Binds the view_notification_item layout: a LinearLayout root holding a CircleImageView avatar,
 * an ImageView type icon, and message and time TextViews, all exposed as public fields. The static
 * id table assigns each child a slot in the array that mapBindings fills, and the private
 * constructor casts each slot to its field type. No variables are declared, so executeBindings
 * just clears the dirty flag shared with invalidateAll and hasPendingBindings. Callers fill the
 * views directly through the fields. The inflate and bind factories route through the library with
 * this layout id.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class ViewNotificationItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 belongs to the root, so avatarImage, typeIcon, messageText and timeText take slots 1
    // to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarImage, 1);
    sViewsWithIds.put(R.id.typeIcon, 2);
    sViewsWithIds.put(R.id.messageText, 3);
    sViewsWithIds.put(R.id.timeText, 4);
  }

  /**
   * Typed as CircleImageView from the imported circular image library, so image loading goes
   * through that view type.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeText;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewNotificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus the four id-mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewNotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
    // while the binding is built.
    this.avatarImage = (CircleImageView) bindings[1];
    this.typeIcon = (ImageView) bindings[2];
    this.messageText = (TextView) bindings[3];
    this.timeText = (TextView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the flag at 0x1, so the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        // Stays true from construction until executeBindings next resets the flag to 0.
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so this never reports a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that takes an explicit component; the three-argument form supplies the
    // default one.
    return ViewDataBinding.<ViewNotificationItemBinding>inflateInternal(inflater, R.layout.view_notification_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so layout params from a list parent are not applied at inflation.
    return ViewDataBinding.<ViewNotificationItemBinding>inflateInternal(inflater, R.layout.view_notification_item, null, false, component);
  }

  public static ViewNotificationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this binding type for views inflated from
    // view_notification_item.
    return (ViewNotificationItemBinding)bind(component, view, R.layout.view_notification_item);
  }
}
