/*
 * Abstract binding for the camera fragment layout, covering the camera preview, the capture and
 * gallery buttons, the flash, grid, switch and close controls, a loading indicator and the capture
 * list. Each retained view is published under its layout-derived name and again under a second
 * alias that the constructor assigns the same object. Call sites written against either naming
 * therefore see the same widgets. The static inflate methods inflate fragment_camera through the
 * data binding runtime.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.EuropianMingle.R;
import com.otaliastudios.cameraview.ExCameraView;

public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ExCameraView layoutCamera;

  @NonNull
  public final FloatingActionButton layoutCapture;

  @NonNull
  public final ImageView layoutGallery;

  @NonNull
  public final FrameLayout layoutMedia;

  @NonNull
  public final ImageView layoutSwitchCamera;

  @NonNull
  public final ImageView mButtonCameraGrid;

  @NonNull
  public final ImageView mButtonClose;

  @NonNull
  public final ConstraintLayout mLayoutCameraTop;

  @NonNull
  public final FrameLayout mLayoutPreview;

  @NonNull
  public final ConstraintLayout mLayoutSort;

  @NonNull
  public final ProgressBar mProgressLoading;

  @NonNull
  public final RecyclerView mRvCaptureList;

  @NonNull
  public final TextView tvHelp;

  /**
   * Holds mLayoutSort, whereas controlsLayout holds mLayoutCameraTop. The two ConstraintLayout
   * aliases point at different views and must not be swapped when editing.
   */
  public final ConstraintLayout bottomLayout;
  // The capture screen's names for the same views, by layout id: cameraView cameraView,
  // thumbnailList rcModes, flashButton btnSwitch, captureButton fabAction, gridButton
  // imgStartRecording, progressBar progressBar, overlayFrame imgGallery, closeButton
  // imgStopRecording, hintText tvRecordingTime, switchButton imgSamplePhoto, previewFrame
  // layoutProgress, galleryButton imgCamera, backButton btnBack, controlsLayout layoutControl.
  public final ExCameraView cameraView;
  public final RecyclerView thumbnailList;
  public final ImageView flashButton;
  /**
   * captureButton is the FloatingActionButton layoutCapture. Its type differs from the ImageView
   * controls around it, so code that treats every button as an ImageView cannot include it.
   */
  public final FloatingActionButton captureButton;
  public final ImageView gridButton;
  public final ProgressBar progressBar;
  /**
   * overlayFrame is layoutMedia, and previewFrame below is mLayoutPreview: two distinct
   * FrameLayouts.
   */
  public final FrameLayout overlayFrame;
  public final ImageView closeButton;
  public final TextView hintText;
  public final ImageView switchButton;
  public final FrameLayout previewFrame;
  public final ImageView galleryButton;
  public final ImageView backButton;
  public final ConstraintLayout controlsLayout;


  /**
   * Receives more views than it stores. The content and container frames and the two guidelines
   * are passed in layout order, but no field keeps them.
   */
  protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivFlash, ExCameraView layoutCamera,
      FrameLayout layoutCameraContent, FloatingActionButton layoutCapture,
      Guideline layoutCaptureGuidline01, Guideline layoutCaptureGuidline02, ImageView layoutGallery,
      FrameLayout layoutMedia, ImageView layoutSwitchCamera, ImageView mButtonCameraGrid,
      ImageView mButtonClose, FrameLayout mContainer, ConstraintLayout mLayoutCameraTop,
      FrameLayout mLayoutPreview, ConstraintLayout mLayoutSort, ProgressBar mProgressLoading,
      RecyclerView mRvCaptureList, TextView tvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFlash = ivFlash;
    this.layoutCamera = layoutCamera;
    this.layoutCapture = layoutCapture;
    this.layoutGallery = layoutGallery;
    this.layoutMedia = layoutMedia;
    this.layoutSwitchCamera = layoutSwitchCamera;
    this.mButtonCameraGrid = mButtonCameraGrid;
    this.mButtonClose = mButtonClose;
    this.mLayoutCameraTop = mLayoutCameraTop;
    this.mLayoutPreview = mLayoutPreview;
    this.mLayoutSort = mLayoutSort;
    this.mProgressLoading = mProgressLoading;
    this.mRvCaptureList = mRvCaptureList;
    this.tvHelp = tvHelp;
    // Each alias is assigned from the same parameter as its layout-named partner, so the pair are
    // equal whatever the order of assignment. For example, cameraView and layoutCamera both
    // receive the layoutCamera argument.
    this.bottomLayout = mLayoutSort;
    this.cameraView = layoutCamera;
    this.thumbnailList = mRvCaptureList;
    this.flashButton = ivFlash;
    this.captureButton = layoutCapture;
    this.gridButton = mButtonCameraGrid;
    this.progressBar = mProgressLoading;
    this.overlayFrame = layoutMedia;
    this.closeButton = mButtonClose;
    this.hintText = tvHelp;
    this.switchButton = layoutSwitchCamera;
    this.previewFrame = mLayoutPreview;
    this.galleryButton = layoutGallery;
    this.backButton = ivBack;
    this.controlsLayout = mLayoutCameraTop;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_camera. With attachToRoot true the result is added to root; with
   * false, root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }
}
