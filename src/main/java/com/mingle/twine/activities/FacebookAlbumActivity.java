/*
 * Lists the member's Facebook albums through AlbumDownloadViewModel and asks for more as the list
 * reaches its end. When the view model emits read permissions, the Facebook login starts. Its
 * result arrives in onActivityResult, passes to callbackManager and reaches the registered
 * callback, which reloads the albums on success. Tapping an album opens FacebookPhotosActivity.
 * The chosen photo's URL comes back to onActivityResult, and the view model downloads it. The
 * download's result intent becomes this screen's RESULT_OK result.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.adapters.AlbumAdapter;
import com.mingle.twine.databinding.ActivityFacebookAlbumsBinding;
import com.mingle.twine.di.component.AppComponent;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.utils.facebook.model.Album;
import com.mingle.twine.viewmodels.AlbumDownloadViewModel;
import com.mingle.twine.viewmodels.AlbumDownloadViewModelFactory;

import java.util.ArrayList;

/**
 * Imports a photo from the member's Facebook albums: lists the albums page by page (signing in
 * with Facebook first when nobody is), opens an album's photos (FacebookPhotosActivity), downloads
 * the chosen one into the cache and returns it as RESULT_OK with the file's Uri as data. Cancelling
 * the sign-in ends the screen with RESULT_CANCELED.
 */
public class FacebookAlbumActivity extends BaseActivity implements AlbumAdapter.OnAlbumClickListener {
    /**
     * Request code of the photo pick from FacebookPhotosActivity.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Filled by the injector call at the start of initViews.
     */
    AlbumAdapter presenter;
    CallbackManager callbackManager;

    private ActivityFacebookAlbumsBinding binding;
    private AlbumDownloadViewModel viewModel;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AppComponent component = TwineApplication.getInstance().getAppComponent();
        // Must come first: the adapter and the login callback manager used below are set here from
        // the app component.
        FacebookAlbumActivity_MembersInjector.create(() -> new AlbumAdapter(component.utilityHelper()),
                component::callbackManager).injectMembers(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_facebook_albums);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.albumList.setLayoutManager(layoutManager);
        binding.albumList.setAdapter(presenter);
        presenter.setOnAlbumClickListener(this);
        binding.albumList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll event while the last row is visible; with 10 albums, last
                // visible position 9 asks for the next page.
                if (layoutManager.findLastVisibleItemPosition() >= presenter.getItemCount() - 1) {
                    viewModel.loadMore();
                }
            }
        });

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                viewModel.loadAlbums();
            }

            @Override
            public void onCancel() {
                // Cancelling the login leaves the screen with nothing chosen.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                // The dialog's button closes the screen.
                DialogHelper.showInfoDialog(FacebookAlbumActivity.this, "", getString(R.string.tw_facebook_login_failed),
                        view -> finish());
            }
        });

        // The factory builds the view model from the app component; the provider keeps it for this
        // screen, so the factory runs only when none is held yet.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) AlbumDownloadViewModelFactory.create(component::application, component::facebookHelper,
                        component::downloadManager).get();
            }
        }).get(AlbumDownloadViewModel.class);
        viewModel.getLoading().observe(this, loading ->
                binding.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        // The adapter gets a new list each time rather than the view model's own instance.
        viewModel.getAlbums().observe(this, albums -> presenter.submitList(new ArrayList<>(albums)));
        viewModel.getErrorMessage().observe(this, message ->
                DialogHelper.showInfoDialog(this, getString(R.string.tw_error), message, null));
        viewModel.getPermissions().observe(this, permissions ->
                LoginManager.getInstance().logInWithReadPermissions(this, permissions));
        // The download's result intent is passed back as this screen's result, and the screen
        // closes.
        viewModel.getDownloadResult().observe(this, result -> {
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }

    @Override
    public void onAlbumClick(Album album) {
        startActivityForResult(FacebookPhotosActivity.createIntent(this, album), REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to callbackManager first, so a Facebook login result reaches the
        // callback above; any result other than a successful photo pick with data then goes on to
        // super.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.download(data.getStringExtra(FacebookPhotosActivity.EXTRA_PHOTO_URL));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
