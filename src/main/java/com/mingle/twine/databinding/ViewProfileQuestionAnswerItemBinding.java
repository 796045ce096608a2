/*
 * Holds the card, question text, answer text and plus icon of one question-and-answer row, each
 * found by id once when inflate builds the binding, so a holder can reuse them on every bind
 * without searching the view tree again. getRoot hands the holder the inflated row.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;

/** The views of R.layout.view_profile_question_answer_item, a row of an edit-profile section list. */
public class ViewProfileQuestionAnswerItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View cardView;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView plusIcon;

  private ViewProfileQuestionAnswerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.cardView = rootView.findViewById(R.id.cardView);
    this.questionText = rootView.findViewById(R.id.questionText);
    this.answerText = rootView.findViewById(R.id.answerText);
    this.plusIcon = rootView.findViewById(R.id.plusIcon);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Nothing in the row is bound by expression: the holders set the views themselves. */
  public void executePendingBindings() {
  }

  @NonNull
  public static ViewProfileQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the row even when attachToParent is false.
    return new ViewProfileQuestionAnswerItemBinding(inflater.inflate(R.layout.view_profile_question_answer_item, parent, attachToParent));
  }
}
