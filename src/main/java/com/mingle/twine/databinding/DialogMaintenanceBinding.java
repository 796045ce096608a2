/*
 * Abstract base that holds five views of dialog_under_maintenance: a message text, start and end
 * time texts, and confirm and cancel buttons. A subclass resolves those views and hands them to
 * the protected constructor, which stores them in public final fields. The class keeps no
 * dirty-flag state of its own. The static inflate and bind methods ask ViewDataBinding for a
 * concrete instance for this layout and return it as this abstract type.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class DialogMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  protected DialogMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText,
      TextView startTimeText,
      TextView endTimeText,
      Button confirmButton,
      Button cancelButton) {
    // _localFieldCount is forwarded unchanged and tells ViewDataBinding how many observable fields
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The object returned is a concrete subclass, because this class is abstract and cannot be
    // instantiated itself.
    return ViewDataBinding.<DialogMaintenanceBinding>inflateInternal(inflater, R.layout.dialog_under_maintenance, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<DialogMaintenanceBinding>inflateInternal(inflater, R.layout.dialog_under_maintenance, null, false, component);
  }

  public static DialogMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMaintenanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for an inflated dialog_under_maintenance view. The cast fails if the view
    // belongs to another layout.
    return (DialogMaintenanceBinding)bind(component, view, R.layout.dialog_under_maintenance);
  }
}
