package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;

/** The views of R.layout.view_profile_property_selected_item, a row of an edit-profile section list. The option name is one TextView the lists know as nameText or propertyText. */
public class ViewProfilePropertySelectedItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView propertyText;

  private ViewProfilePropertySelectedItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.nameText = rootView.findViewById(R.id.propertyText);
    this.propertyText = rootView.findViewById(R.id.propertyText);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Nothing in the row is bound by expression: the holders set the views themselves. */
  public void executePendingBindings() {
  }

  @NonNull
  public static ViewProfilePropertySelectedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new ViewProfilePropertySelectedItemBinding(inflater.inflate(R.layout.view_profile_property_selected_item, parent, attachToParent));
  }
}
