/*
 * Same shape as the active-item binding but for view_ai_suggestion_item: the constructor looks up
 * tvContent and btnUse in the inflated tree once, and inflate is the one way to build an instance.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mingle.EuropianMingle.R;

/** The views of R.layout.view_ai_suggestion_item, a row of the written-suggestions list. */
public class ViewAiSuggestionItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as a plain View, so the layout may use any view type here, but callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View btnUse;

  private ViewAiSuggestionItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.tvContent = rootView.findViewById(R.id.tvContent);
    this.btnUse = rootView.findViewById(R.id.btnUse);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAiSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new row's root, which becomes rootView; with
    // true and a parent, it returns the parent instead.
    return new ViewAiSuggestionItemBinding(inflater.inflate(R.layout.view_ai_suggestion_item, parent, attachToParent));
  }
}
