/*
 * Shows a floating countdown banner over the current activity and then an interstitial ad.
 * onStartCommand adds the banner through the window manager and starts a 3.5-second timer; each
 * tick rewrites the banner text, and the finish callback shows the ad if one is ready and calls
 * stopSelf. onDestroy then removes the banner, cancels the timer and clears the user-info-pending
 * flag set at start. The fields are shared by these callbacks, so a new start replaces the banner
 * and timer of the previous one.
 */
package com.mingle.twine.net;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LocaleHelper;

import shared.core.common.utils.ErrorLogger;
import shared.core.common.utils.PreferenceUtils;

import java.util.Calendar;

public class AdShowingService extends Service {
    private WindowManager windowManager;
    private View toastView;
    private TextView adTextView;
    /**
     * Only one timer runs at a time, because startCountdown and removeToastView both cancel the
     * earlier one.
     */
    private CountDownTimer countDownTimer;

    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 200 ms for 3500 ms; the number shown is whole seconds left by integer
        // division, so 3300 ms displays 3 and 900 ms displays 0.
        countDownTimer = new CountDownTimer(3500, 200) {
            @Override
            public void onFinish() {
                // Looks the activity up again at finish time, so the ad appears on whichever
                // activity is current then; with none, no ad is shown but the service still stops.
                if (TwineApplication.getInstance().getCurrentActivity() != null) {
                    Activity currentActivity = TwineApplication.getInstance().getCurrentActivity();
                    if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
                        Appodeal.show(TwineApplication.getInstance().getCurrentActivity(), Appodeal.INTERSTITIAL);

                        // The page-view count and the time are written only after an ad is shown,
                        // so a skipped ad leaves both untouched.
                        long currentTime = Calendar.getInstance().getTime().getTime();
                        PreferenceUtils.putInt(currentActivity, "PREFERENCE_NUM_PAGE_VIEW_FROM_LAST_SHOWED_ADS", 0);
                        PreferenceUtils.putLong(currentActivity, "PREF_KEY_TIME_SHOWED_INTERSTITIAL_ADS", currentTime);
                    }
                }
                stopSelf();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (adTextView != null) {
                    try {
                        adTextView.setText(getString(R.string.tw_ad_showing, millisUntilFinished / 1000));
                    } catch (Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        adTextView.setText("Ad will show in " + millisUntilFinished / 1000 + "");
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so getString in onTick resolves through it.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        removeToastView();
        TwineApplication.getInstance().setUserInfoPending(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Activity currentActivity = TwineApplication.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
            TwineApplication.getInstance().setUserInfoPending(true);
            // get the layout inflater of the current activity
            LayoutInflater inflater = currentActivity.getLayoutInflater();

            // remove the toast if it is currently opened
            removeToastView();

            // inflate the layout
            toastView = inflater.inflate(R.layout.layout_ad_toast, null);

            int actionBarHeight = 0;
            final TypedValue tv = new TypedValue();
            // If the theme lacks actionBarSize the height stays 0 and the banner sits at the top
            // edge; otherwise the dimension becomes pixels, for example 56dp at density 2 gives
            // 112 px.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            int layoutFlag;

            // Overlay windows need TYPE_APPLICATION_OVERLAY from API 26 on, and older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // set the layout parameters of the toast
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );

            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.x = 0;
            params.y = actionBarHeight;

            // inflate the layout
            toastView = inflater.inflate(R.layout.layout_ad_toast, null);

            // display the Toast
            if (windowManager != null) {
                try {
                    windowManager.addView(toastView, params);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            adTextView = (TextView) toastView.findViewById(R.id.tv_show_ad);
            adTextView.setAlpha(0);
            // Starts one action bar height above its slot and invisible, then slides to 16dp while
            // fading in over 500 ms.
            adTextView.setY(-actionBarHeight);
            adTextView.animate()
                    .y(DisplayUtils.dpToPx(this, 16))
                    .alpha(1)
                    .setDuration(500)
                    .start();
            startCountdown();
        }
        return START_NOT_STICKY;
    }

    /**
     * Destroy the toast immediately
     */
    private void removeToastView() {
        // If removeView throws, the error is logged and both view fields stay set; the timer is
        // cancelled either way, but only when a banner existed.
        if (toastView != null) {
            try {
                windowManager.removeView(toastView);
                toastView = null;
                adTextView = null;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
