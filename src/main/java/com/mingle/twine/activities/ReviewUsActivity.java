/*
 * Shows the review screen with a toolbar and four clickable views, and routes every click through
 * onClick. The rate button opens the store listing, the how-to button and the sample image show a
 * dialog, and the upload button opens the gallery picker. The picked image comes back through
 * onActivityResult, which turns it into a file path and passes that path, with a random .jpg name,
 * to the application's uploadScreenshot.
 */
package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DialogHelper;
import com.mingle.twine.databinding.ActivityReviewUsBinding;

public class ReviewUsActivity extends BaseActivity implements View.OnClickListener {
    private ActivityReviewUsBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.tw_review_us));
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The binding must be set before setupToolbar and the listener calls, because they all
        // read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_review_us);

        setupToolbar();

        binding.btnRateApp.setOnClickListener(this);
        binding.btnHowToTakeScreenshot.setOnClickListener(this);
        binding.btnUploadScreenshot.setOnClickListener(this);
        binding.imgScreenshotSample.setOnClickListener(this);
    }

    /**
     * Only request code 2001, the code the upload button uses, is handled here. Other codes,
     * cancelled picks, a null intent and a null URI all pass through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == 2001) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    if (data.getData() != null) {
                        // Asks the content resolver for the picked image's DATA column, which
                        // holds its file path; a null cursor ends the handling.
                        Cursor cursor = getContentResolver().query(data.getData(),
                                filePathColumn, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    // getColumnIndex returns -1 when the column is absent, and in
                                    // that case no upload starts.
                                    if (columnIndex >= 0) {
                                        String imagePath = cursor.getString(columnIndex);

                                        // The uploaded name is always a fresh random id plus .jpg,
                                        // whatever the source file was called.
                                        String fileName = AppUtils.generateRandomId() + ".jpg";
                                        TwineApplication.getInstance().uploadScreenshot(fileName, imagePath);
                                    }
                                }
                            } finally {
                                // Closing the cursor in finally releases it even if reading from
                                // it throws.
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnRateApp) {
            try {
                // The market: URI needs an installed store app to open it. When no activity
                // handles it, the ActivityNotFoundException branch opens the same listing as a web
                // page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mingle.EuropianMingle")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mingle.EuropianMingle")));
            }
        } else if (v == binding.btnHowToTakeScreenshot || v == binding.imgScreenshotSample) {
            DialogHelper.showEmptyDialog(this);
        } else if (v == binding.btnUploadScreenshot) {
            //show gallery
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2001 links this pick to the check in onActivityResult.
            startActivityForResult(galleryIntent, 2001);
        }
    }
}
