/*
 * Shows one album's photos in a three-column grid and lets the user pick one. The view model is
 * looked up by the album id that createIntent put in the launching intent, and its photo list
 * fills the adapter. A gesture detector turns raw touches on the grid into taps, and each tap goes
 * to select. select toggles the adapter's selection and enables the done button to match. Reaching
 * the bottom of the grid asks the view model for more, and done returns the selected photo's
 * picture to the caller.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.PhotoAdapter;
import com.mingle.twine.databinding.ActivityFacebookPhotosBinding;
import com.mingle.twine.di.component.AppComponent;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.utils.facebook.model.Photo;
import com.mingle.twine.viewmodels.PhotoListViewModel;
import com.mingle.twine.viewmodels.PhotoListViewModelFactory;

/**
 * The photos of one Facebook album, page by page; a tap selects one, and "use this photo" returns
 * its address (EXTRA_PHOTO_URL) as RESULT_OK.
 */
public class FacebookPhotosActivity extends BaseActivity {
    /**
     * Public so the caller can read the returned address from the result intent under this key.
     */
    public static final String EXTRA_PHOTO_URL = "photo_url";
    /**
     * Private, so the album id can only arrive through createIntent.
     */
    private static final String EXTRA_ALBUM_ID = "album_id";
    private static final int COLUMNS = 3;

    private ActivityFacebookPhotosBinding binding;
    private PhotoListViewModel viewModel;
    /**
     * Holds the current selection, which both select and the done button read.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();

    /**
     * Only the album's id travels in the intent, not the Album object itself.
     */
    public static Intent createIntent(Context context, Album album) {
        Intent intent = new Intent(context, FacebookPhotosActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, album.getId());
        return intent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AppComponent component = TwineApplication.getInstance().getAppComponent();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook_photos);
        binding.photoList.setRequestedColumnCount(COLUMNS);
        binding.photoList.setAdapter(adapter);
        GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Maps the tap's coordinates to the item view under them; this is null when the
                // tap lands on empty space between or below items.
                View child = binding.photoList.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    select(binding.photoList.getChildAdapterPosition(child));
                }
                return true;
            }
        });
        binding.photoList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Every event goes to the detector, but returning false leaves the touch with the
                // RecyclerView, so scrolling and the item views still receive it.
                taps.onTouchEvent(e);
                return false;
            }
        });
        binding.photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A direction of 1 checks downward, so this is true once the list rests at its
                // bottom edge; each scroll callback there calls loadMore again.
                if (!recyclerView.canScrollVertically(1)) {
                    viewModel.loadMore();
                }
            }
        });
        binding.doneButton.setOnClickListener(v -> {
            Photo photo = adapter.getSelectedPhoto();
            // With nothing selected the tap does nothing, and the screen stays open.
            if (photo != null) {
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PHOTO_URL, photo.getPicture()));
                finish();
            }
        });

        // The factory ignores modelClass and always builds a PhotoListViewModel, so the unchecked
        // cast only holds for the single get below. ViewModelProvider calls it only when this
        // activity has no stored instance yet.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) PhotoListViewModelFactory.create(component::application, component::facebookHelper).get();
            }
        }).get(PhotoListViewModel.class);
        // Boolean.TRUE.equals treats a null value as not loading, so the bar is hidden.
        viewModel.getLoading().observe(this, loading ->
                binding.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.getPhotos(getIntent().getStringExtra(EXTRA_ALBUM_ID)).observe(this, adapter::submitList);
    }

    /** Selects the photo at that position (a second tap on it unselects it). */
    void select(int position) {
        // NO_POSITION comes back when the tapped view has no adapter position yet, for example
        // during a layout pass.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Photo selected = adapter.getSelectedPhoto();
        // The adapter hands back the selected photo rather than its index, so the index is found
        // by scanning. Example: photo 4 selected, tap 4 gives previous == position, so the
        // selection is cleared to -1; tap 7 instead selects 7 and redraws both 4 and 7.
        int previous = selected == null ? -1 : indexOf(selected);
        adapter.setSelectedPosition(previous == position ? -1 : position);
        // previous is -1 when nothing was selected or the selected photo is no longer in the list,
        // and then there is no old row to redraw.
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
        // Done stays enabled only while a photo is selected, so tapping the same photo twice
        // disables it again.
        binding.doneButton.setEnabled(adapter.getSelectedPhoto() != null);
    }

    /**
     * Compares by identity (==), not equals, and returns -1 when the photo is absent; this is a
     * linear scan over all items.
     */
    private int indexOf(Photo photo) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getPhoto(i) == photo) {
                return i;
            }
        }
        return -1;
    }
}
