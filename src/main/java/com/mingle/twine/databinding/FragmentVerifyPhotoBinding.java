/*
 * Binds the fragment_verify_photo layout: a LinearLayout root, a button, a CardView holding a
 * RoundedImageView and content, a precautions section with collapse and expand texts, a title and
 * a verify-now text. mapBindings fills a ten-slot array from sViewsWithIds. The private
 * constructor casts slots 1 to 9 and passes them, in slot order, to the VerifyPhotoBinding
 * superclass constructor, keeping slot 0 as the root. With no binding expressions, invalidateAll,
 * hasPendingBindings and executeBindings only set and clear one dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mingle.EuropianMingle.R;

public class FragmentVerifyPhotoBinding extends VerifyPhotoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The array size of 10 passed to mapBindings covers slot 0 for the root plus the nine entries
    // here. Adding a tagged view means raising that size and extending the constructor's casts.
    sViewsWithIds.put(R.id.button, 1);
    sViewsWithIds.put(R.id.cardView, 2);
    sViewsWithIds.put(R.id.rivAvatarImage, 3);
    sViewsWithIds.put(R.id.cardContent, 4);
    sViewsWithIds.put(R.id.llPrecautions, 5);
    sViewsWithIds.put(R.id.tvPrecautionCollapse, 6);
    sViewsWithIds.put(R.id.tvPrecautionExpand, 7);
    sViewsWithIds.put(R.id.tvTitle, 8);
    sViewsWithIds.put(R.id.tvVerifyNow, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentVerifyPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentVerifyPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments are positional. Slots 4 and 5 are both LinearLayouts and slots 6 to 9 are all
    // TextViews, so a reordering still compiles but hands the wrong views to the superclass
    // fields.
    super(bindingComponent, root, 0,
        (Button) bindings[1],
        (CardView) bindings[2],
        (RoundedImageView) bindings[3],
        (LinearLayout) bindings[4],
        (LinearLayout) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the superclass has stored the views, so the first scheduled binding pass sees a
    // fully built object.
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
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_verify_photo and returns the binding the library
    // makes for it, cast to this type. The component argument is passed through untyped.
    return ViewDataBinding.<FragmentVerifyPhotoBinding>inflateInternal(inflater, R.layout.fragment_verify_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentVerifyPhotoBinding>inflateInternal(inflater, R.layout.fragment_verify_photo, null, false, component);
  }

  public static FragmentVerifyPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyPhotoBinding)bind(component, view, R.layout.fragment_verify_photo);
  }
}
