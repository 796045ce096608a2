package com.mingle.twine.activities;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.ActivityGdprBinding;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.TwineConstants;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.utils.ConsentManager;
import com.mingle.twine.utils.DialogHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.vallelin.consent.network.models.enums.ConsentType;
import shared.core.common.utils.PreferenceUtils;

/**
 * The consent screen SignedInBaseActivity starts for result (request 1) with the GDPR text it stored
 * in the application. Accepting sends the acceptance to the server, keeps it for later starts and
 * answers RESULT_OK; back declines with RESULT_CANCELED. Either answer also goes to the location
 * SDK as the user's consent.
 */
public class GDPRActivity extends BaseActivity {
    private ActivityGdprBinding binding;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gdpr);
        GDPRInformation information = TwineApplication.getInstance().getGdprInformation();
        String content = information == null ? "" : information.getContent();
        // The text is white: the page is drawn over the screen's dark background.
        binding.webView.setBackgroundColor(0);
        binding.webView.loadDataWithBaseURL(null, String.format(TwineConstants.GDPR_HTML_FORMAT, content),
                "text/html", "UTF-8", null);
        binding.btnAccept.setOnClickListener(view -> acceptGdpr());
    }

    private void acceptGdpr() {
        showProgressIfActive(false);
        ((TwineApplication) getApplication()).getRetrofitHelper().getApi()
                .acceptGDPR(new Base(getApplicationContext()).toRequestMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(result -> {
                    dismissProgress();
                    PreferenceUtils.put(getApplicationContext(), "com.mingle.EuropianMingle.KEY_ACCEPT_GDPR", true);
                    TwineApplication.getInstance().clearGdprInformation();
                    ConsentManager.submitConsent(this, ConsentType.CONSENTED);
                    setResult(RESULT_OK);
                    finish();
                }, thr -> {
                    dismissProgress();
                    DialogHelper.showTwoButtonDialogWithOptions(this, null,
                            getString(R.string.tw_unknown_server_error), getString(R.string.tw_retry),
                            false, false, view -> acceptGdpr(), null);
                });
    }

    @Override
    public void onBackPressed() {
        ConsentManager.submitConsent(this, ConsentType.DECLINED);
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
