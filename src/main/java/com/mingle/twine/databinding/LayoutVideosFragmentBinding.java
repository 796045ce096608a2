/*
 * Holds typed references to every view of the layout_videos_fragment layout that has an id, plus
 * the binding of one included layout, so callers reach views without lookups. The public
 * constructor has mapBindings walk the inflated root and fill a 21-slot array. The private
 * constructor then casts each slot into its field, following the static tables. The layout
 * declares no variables, so the binding cycle only tracks a single dirty bit. invalidateAll,
 * hasPendingBindings and executeBindings each combine that bit with the included layoutBlurry
 * binding, so both bindings rebind together.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mingle.twine.views.customviews.VerticalViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.hdodenhof.circleimageview.CircleImageView;
import com.mingle.EuropianMingle.R;

public class LayoutVideosFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 21 slots: slot 0 is the root FrameLayout, slots 1 to 19 are the id'd views mapped below, and
    // slot 20 is the included layout's binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    // Includes hang off slot 0, the root. The three arrays are parallel, one entry per include: a
    // tag name, the slot that receives the included binding (20), and the layout to inflate for
    // it.
    sIncludes.setIncludes(0,
        new String[] {"layout_blurry_unpublic_profile"},
        new int[] {20},
        new int[] {R.layout.layout_blurry_unpublic_profile});
    // Maps view id to array slot; mapBindings captures only views whose id is listed here. A slot
    // number changed here must also change in the matching cast in the private constructor, or the
    // cast fails with ClassCastException or picks up the wrong view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeLayout, 1);
    sViewsWithIds.put(R.id.viewpager, 2);
    sViewsWithIds.put(R.id.layoutContent, 3);
    sViewsWithIds.put(R.id.imageViewProfile, 4);
    sViewsWithIds.put(R.id.imgVerified, 5);
    sViewsWithIds.put(R.id.textName, 6);
    sViewsWithIds.put(R.id.textLocation, 7);
    sViewsWithIds.put(R.id.imgMore, 8);
    sViewsWithIds.put(R.id.viewOverlay, 9);
    sViewsWithIds.put(R.id.fabLike, 10);
    sViewsWithIds.put(R.id.fabHi, 11);
    sViewsWithIds.put(R.id.fabMessage, 12);
    sViewsWithIds.put(R.id.fabUpload, 13);
    sViewsWithIds.put(R.id.btnUpload, 14);
    sViewsWithIds.put(R.id.textTutorialUpload, 15);
    sViewsWithIds.put(R.id.hiAnimationParent, 16);
    sViewsWithIds.put(R.id.hiAnimationView, 17);
    sViewsWithIds.put(R.id.layoutEmpty, 18);
    sViewsWithIds.put(R.id.progress, 19);
  }

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final VerticalViewPager viewpager;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final CircleImageView imageViewProfile;

  @NonNull
  public final ImageView imgVerified;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final View viewOverlay;

  @NonNull
  public final FloatingActionButton fabLike;

  @NonNull
  public final FloatingActionButton fabHi;

  @NonNull
  public final FloatingActionButton fabMessage;

  @NonNull
  public final FloatingActionButton fabUpload;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final TextView textTutorialUpload;

  @NonNull
  public final FrameLayout hiAnimationParent;

  @NonNull
  public final LottieAnimationView hiAnimationView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progress;

  /**
   * Child binding stored in slot 20; this binding invalidates it, checks it for pending work and
   * executes it, so it should not need driving separately.
   */
  @NonNull
  public final LayoutBlurryUnpublicProfileBinding layoutBlurry;

  /**
   * Root view from slot 0, kept private; callers reach it through getRoot().
   */
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts with all bits set, but only bit 0x1 is ever set afterwards, and zero means nothing is
   * pending. Every read and write happens under synchronized (this), because requestRebind and
   * executeBindings may run on different threads.
   */
  private long mDirtyFlags = -1L;

  public LayoutVideosFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the array by matching view ids against sViewsWithIds and include tags
    // against sIncludes; slots with no match stay null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private LayoutVideosFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.swipeLayout = (SwipeRefreshLayout) bindings[1];
    this.viewpager = (VerticalViewPager) bindings[2];
    this.layoutContent = (LinearLayout) bindings[3];
    this.imageViewProfile = (CircleImageView) bindings[4];
    this.imgVerified = (ImageView) bindings[5];
    this.textName = (TextView) bindings[6];
    this.textLocation = (TextView) bindings[7];
    this.imgMore = (ImageView) bindings[8];
    this.viewOverlay = (View) bindings[9];
    this.fabLike = (FloatingActionButton) bindings[10];
    this.fabHi = (FloatingActionButton) bindings[11];
    this.fabMessage = (FloatingActionButton) bindings[12];
    this.fabUpload = (FloatingActionButton) bindings[13];
    this.btnUpload = (Button) bindings[14];
    this.textTutorialUpload = (TextView) bindings[15];
    this.hiAnimationParent = (FrameLayout) bindings[16];
    this.hiAnimationView = (LottieAnimationView) bindings[17];
    this.layoutEmpty = (LinearLayout) bindings[18];
    this.progress = (ProgressBar) bindings[19];
    this.layoutBlurry = (LayoutBlurryUnpublicProfileBinding) bindings[20];
    // Slot 0 is always the root view passed to mapBindings.
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to recognise this view, so the view keeps no binding
    // marker of its own.
    this.mboundView0.setTag(null);
    // Marks the root with this binding, so DataBindingUtil.getBinding on the root returns this
    // instance.
    setRootTag(root);
    // Schedules the first binding pass. Without it, executeBindings would not run until something
    // else invalidated the binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the flag is set under the lock; the child invalidation and requestRebind run outside
      // it, so the lock is never held across calls into other bindings.
      mDirtyFlags = 0x1L;
    }
    // Dirties the included binding too, so the next pass that executeBindingsOn starts has work to
    // do there as well.
    layoutBlurry.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flag under the lock first, then asks the child. True if either has pending
    // work; false only when both are clean.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutBlurry.hasPendingBindings()) {
      return true;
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
    // Runs the included binding's own pending pass inside this one.
    executeBindingsOn(layoutBlurry);
  }

  @NonNull
  public static LayoutVideosFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideosFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideosFragmentBinding>inflateInternal(inflater, R.layout.layout_videos_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideosFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideosFragmentBinding>inflateInternal(inflater, R.layout.layout_videos_fragment, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must be the root of layout_videos_fragment.
   */
  public static LayoutVideosFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideosFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutVideosFragmentBinding)bind(component, view, R.layout.layout_videos_fragment);
  }
}
