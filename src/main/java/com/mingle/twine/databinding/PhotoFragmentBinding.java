/*
 * Abstract binding for the photo gallery fragment layout: a container frame, a handle view, next
 * and previous images, a photo layout, a bottom bar, the file RecyclerView and a count text. The
 * constructor stores each view under its layout name and under a gallery-facing alias. The inflate
 * methods build it from photo_fragment.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.gallery.ui.DispatchTouchRecyclerView;
import android.widget.RelativeLayout;

public abstract class PhotoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout mPhotoLayout;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final DispatchTouchRecyclerView rvFileList;

  @NonNull
  public final TextView tvFileCount;

  @NonNull
  public final View view;
  public final FrameLayout containerAlbum;
  /**
   * Typed as DragablePhotoLayout, although mPhotoLayout is declared as RelativeLayout. It is
   * filled by a cast, so the view inflated at that spot has to be a DragablePhotoLayout.
   */
  public final com.mingle.twine.gallery.ui.widget.DragablePhotoLayout layoutDrag;
  public final View handler;
  public final ImageView nextButton;
  public final ImageView previousButton;
  public final LinearLayout bottomLayout;
  public final DispatchTouchRecyclerView recyclerview;
  public final TextView tvAlbumName;


  /**
   * The relativeLayout argument is accepted but not kept in any field.
   */
  protected PhotoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, View view, ImageView nextImage, ImageView previousImage,
      RelativeLayout relativeLayout, RelativeLayout mPhotoLayout, LinearLayout linearLayout,
      DispatchTouchRecyclerView rvFileList, TextView tvFileCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.view = view;
    this.nextImage = nextImage;
    this.previousImage = previousImage;
    this.mPhotoLayout = mPhotoLayout;
    this.linearLayout = linearLayout;
    this.rvFileList = rvFileList;
    this.tvFileCount = tvFileCount;
    this.containerAlbum = frameLayout;
    // Throws ClassCastException during binding construction, and so during inflate, if the photo
    // layout is not a DragablePhotoLayout.
    this.layoutDrag = (com.mingle.twine.gallery.ui.widget.DragablePhotoLayout) mPhotoLayout;
    this.handler = view;
    this.nextButton = previousImage;
    this.previousButton = nextImage;
    // bottomLayout, recyclerview and tvAlbumName are the same objects as linearLayout, rvFileList
    // and tvFileCount.
    this.bottomLayout = linearLayout;
    this.recyclerview = rvFileList;
    this.tvAlbumName = tvFileCount;
  }

  @NonNull
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PhotoFragmentBinding>inflateInternal(inflater, R.layout.photo_fragment, root, attachToRoot, component);
  }
}
