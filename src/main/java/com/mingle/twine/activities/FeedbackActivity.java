package com.mingle.twine.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.TwineRepository;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.databinding.ActivityFeedbackBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.verify.TwineFeedback;
import com.mingle.twine.utils.DialogHelper;

/**
 * The feedback form, opened from the settings screen, from the main screen and from the unhappy
 * answer of the feedback dialogs ("delete_accont" when the member was deleting the account). The
 * message and a reply email go to the feedback endpoint with the device and app version; once sent
 * the screen thanks the member and closes.
 */
public class FeedbackActivity extends BaseActivity {

    public static final String EXTRA_DELETE_ACCOUNT = "delete_accont";

    private ActivityFeedbackBinding binding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getEmail() != null) {
            binding.etEmail.setText(user.getEmail());
        }
        binding.btnSend.setOnClickListener(v -> send());
    }

    private void send() {
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            DialogHelper.showPromptDialog(this, getString(R.string.tw_feedback_empty), null);
            return;
        }
        TwineFeedback feedback = new TwineFeedback(this);
        feedback.setContent(content);
        feedback.setEmail(binding.etEmail.getText().toString().trim());
        feedback.setDeviceName(Build.MODEL);
        feedback.setDeviceOS("Android " + Build.VERSION.RELEASE);
        feedback.setAppVersion(versionName());
        feedback.setSupportType(getIntent().getBooleanExtra(EXTRA_DELETE_ACCOUNT, false) ? "delete_account" : "feedback");
        showLoading(true);
        addDisposable(TwineRepository.getInstance().sendFeedback(feedback).subscribe(() -> {
            hideLoading();
            Toast.makeText(this, R.string.tw_feedback_sent, Toast.LENGTH_LONG).show();
            finish();
        }, error -> {
            hideLoading();
            DialogHelper.showPromptDialog(this, getString(R.string.tw_error_unknown), null);
        }));
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
