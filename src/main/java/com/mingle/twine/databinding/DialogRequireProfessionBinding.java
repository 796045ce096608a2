/*
 * Wraps a view inflated from dialog_require_profession and resolves four children by id once: a
 * RecyclerView and three views used as close, skip and save controls. It does not extend
 * ViewDataBinding and keeps no dirty state; its only entry point is inflate, which creates the
 * view tree and passes it to the private constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;

/** The views of R.layout.dialog_require_profession, the profession prompt. */
public class DialogRequireProfessionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvProfession;

  @NonNull
  public final View btnClose;

  @NonNull
  public final View btnSkip;

  @NonNull
  public final View btnSave;

  private DialogRequireProfessionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each lookup searches the tree under rootView by id; the @NonNull fields assume the layout
    // contains all four ids.
    this.rvProfession = rootView.findViewById(R.id.rvProfession);
    this.btnClose = rootView.findViewById(R.id.btnClose);
    this.btnSkip = rootView.findViewById(R.id.btnSkip);
    this.btnSave = rootView.findViewById(R.id.btnSave);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequireProfessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater.inflate returns the parent instead of the new
    // layout, so rootView and getRoot refer to the parent and the lookups search it.
    return new DialogRequireProfessionBinding(inflater.inflate(R.layout.dialog_require_profession, parent, attachToParent));
  }
}
