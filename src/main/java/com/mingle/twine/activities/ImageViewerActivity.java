/*
 * Full-screen viewer for one image. initViews reads the image path from the "arg_image_path" extra
 * and makes the close button finish the activity. loadImage then loads the path into the image
 * view, fitted to center over a black placeholder, with the progress bar shown until loading
 * succeeds or fails.
 */
package com.mingle.twine.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.ActivityImageViewerBinding;
import com.mingle.twine.utils.ImageLoader;

public class ImageViewerActivity extends BaseActivity {

    private ActivityImageViewerBinding mBinding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_detail_view);

        mBinding.closeButton.setOnClickListener(v -> finish());

        // A missing extra gives null, which is passed on to the loader as is.
        String imagePath = getIntent().getStringExtra("arg_image_path");
        loadImage(imagePath);
    }

    private void loadImage(String imageUrl) {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        ImageLoader.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.tw_place_holder_black)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mBinding.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mBinding.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mBinding.imageView);
    }
}
