package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;

/** The views of R.layout.view_profile_question_item, a row of an edit-profile section list. */
public class ViewProfileQuestionItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView question;

  private ViewProfileQuestionItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.question = rootView.findViewById(R.id.question);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Nothing in the row is bound by expression: the holders set the views themselves. */
  public void executePendingBindings() {
  }

  @NonNull
  public static ViewProfileQuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new ViewProfileQuestionItemBinding(inflater.inflate(R.layout.view_profile_question_item, parent, attachToParent));
  }
}
