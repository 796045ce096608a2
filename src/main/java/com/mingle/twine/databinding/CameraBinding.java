/*
 * Binds a camera screen layout of 19 views to the typed view fields of FragmentCameraBinding, with
 * no data variables. The public constructor has mapBindings walk the root view and fill a 19-slot
 * array, with the root in slot 0 and the views keyed in sViewsWithIds in slots 1 to 18. The
 * private constructor casts each slot and passes it to the parent in the parent's parameter order.
 * The dirty flag is the only mutable state: invalidateAll raises it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all under the instance lock.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class CameraBinding extends FragmentCameraBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 18 view IDs to slots 1 to 18. The progressBar ID comes from io.vallelin.sdk.R rather than
     * the app's R, so the layout view must carry that ID.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.layoutBar, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnSwitch, 3);
        sViewsWithIds.put(R.id.cwacCam2PreviewStack, 4);
        sViewsWithIds.put(R.id.cameraView, 5);
        sViewsWithIds.put(R.id.imgSamplePhoto, 6);
        sViewsWithIds.put(R.id.layoutProgress, 7);
        sViewsWithIds.put(io.vallelin.sdk.R.id.progressBar, 8);
        sViewsWithIds.put(R.id.tvRecordingTime, 9);
        sViewsWithIds.put(R.id.layoutControl, 10);
        sViewsWithIds.put(R.id.guidelineLeft, 11);
        sViewsWithIds.put(R.id.guidelineRight, 12);
        sViewsWithIds.put(R.id.rcModes, 13);
        sViewsWithIds.put(R.id.imgGallery, 14);
        sViewsWithIds.put(R.id.fabAction, 15);
        sViewsWithIds.put(R.id.imgCamera, 16);
        sViewsWithIds.put(R.id.imgStartRecording, 17);
        sViewsWithIds.put(R.id.imgStopRecording, 18);
    }
    
    /**
     * Starts at -1, with all 64 bits set, so the binding counts as pending even before
     * invalidateAll runs. Any non-zero value means a rebind is still owed.
     */
    private long mDirtyFlags = -1L;
    
    public CameraBinding(DataBindingComponent bindingComponent, View root) {
        // The count 19 is one past the highest mapped slot (18), because slot 0 holds the root. It
        // must stay at least that large for slot 18 to fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    
    private CameraBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Arguments follow the parent constructor's parameter order, not slot order, so binds[2]
        // (the btnBack view) comes first. A cast that does not match a view's real class throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) binds[2]
                , (android.widget.ImageView) binds[3]
                , (com.otaliastudios.cameraview.ExCameraView) binds[5]
                , (android.widget.FrameLayout) binds[4]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) binds[15]
                , (androidx.constraintlayout.widget.Guideline) binds[11]
                , (androidx.constraintlayout.widget.Guideline) binds[12]
                , (android.widget.ImageView) binds[16]
                , (android.widget.FrameLayout) binds[14]
                , (android.widget.ImageView) binds[6]
                , (android.widget.ImageView) binds[17]
                , (android.widget.ImageView) binds[18]
                , (android.widget.FrameLayout) binds[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) binds[10]
                , (android.widget.FrameLayout) binds[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) binds[0]
                , (android.widget.ProgressBar) binds[8]
                , (androidx.recyclerview.widget.RecyclerView) binds[13]
                , (android.widget.TextView) binds[9]);
        // Clears bottomLayout's view tag before the binding registers itself on the root with
        // setRootTag.
        bottomLayout.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // Runs last, after every field is set, so the rebind it schedules sees a complete object.
        // It also lowers the initial -1 flags to 1.
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        // There are no variables or expressions to apply, so the whole pass is clearing the flag.
        // The lock matches the one in invalidateAll, so a raised flag is not overwritten by an
        // unsynchronized write.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the flag is raised and outside the lock, so the scheduled pass finds the
        // flag already set.
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // With zero local fields there is nothing to observe, so every change report is declined
        // and none triggers a rebind.
        return false;
    }
}
