/*
 * Configures and starts the Appodeal SDK for the signed-in user, and tears ad types down again.
 * initAppodeal switches off the SDK's permission checks, sets the user id and the banner, native
 * and caching options, then initializes with the activity and app key and registers rewarded video
 * callbacks. Two of those callbacks, loaded and finished, post ReloadRewardVideoEvent on the
 * default EventBus, so subscribers learn that a video is ready or was watched.
 */
package com.mingle.twine.utils;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.Native;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.api.UserSession;

import org.greenrobot.eventbus.EventBus;

public class AdsHelper {
    public static void initAppodeal(Activity activity) {
        User user = UserSession.getInstance().getCurrentUser();
        // With no signed-in user the id is 0, so Appodeal receives the string "0".
        int userId = user != null ? user.getId() : 0;
        String appKey = activity.getString(R.string.tw_appodeal_key);
        // Both checks are disabled before initialize runs further down, with the other options.
        Appodeal.disableLocationPermissionCheck();
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.setUserId(String.valueOf(userId));
        Appodeal.setSmartBanners(true);
        Appodeal.setBannerAnimation(true);
        // Ad types are passed as Appodeal bitmasks
        Appodeal.setAutoCache(512, false);
        Appodeal.setAutoCache(135, true);
        Appodeal.setNativeAdType(Native.NativeAdType.Auto);
        Appodeal.setRequiredNativeMediaAssetType(Native.MediaAssetType.ALL);
        Appodeal.initialize(activity, appKey, 647, true);
        Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
            @Override
            public void onRewardedVideoLoaded(boolean isPrecache) {
                // Fires for precache loads too, since isPrecache is ignored.
                EventBus.getDefault().post(new ReloadRewardVideoEvent());
            }

            // This and the other empty callbacks are no-ops, so a load or show failure produces no
            // event.
            @Override
            public void onRewardedVideoFailedToLoad() {
            }

            @Override
            public void onRewardedVideoShown() {
            }

            @Override
            public void onRewardedVideoShowFailed() {
            }

            @Override
            public void onRewardedVideoFinished(double amount, String name) {
                // A finished video counts as user activity: the last action time is stamped in
                // epoch milliseconds before subscribers are told to reload.
                UserSessionManager.getInstance().setLastActionTime(System.currentTimeMillis());
                EventBus.getDefault().post(new ReloadRewardVideoEvent());
            }

            @Override
            public void onRewardedVideoClosed(boolean finished) {
            }

            @Override
            public void onRewardedVideoExpired() {
            }

            @Override
            public void onRewardedVideoClicked() {
            }
        });
    }

    /**
     * Releases the ads a screen leaves behind (its banner going away): every ad type is destroyed.
     */
    public static void releaseAds() {
        destroyAds();
    }

    /**
     * Stops the ad loading started for the screen: the interstitial that was being cached is
     * hidden and destroyed, so it does not come up after the screen is gone.
     */
    public static void cancelLoading(Activity activity) {
        // Hide comes before destroy, so an interstitial already on screen is taken down before it
        // is freed.
        Appodeal.hide(activity, Appodeal.INTERSTITIAL);
        Appodeal.destroy(Appodeal.INTERSTITIAL);
    }

    public static void destroyAds() {
        // Each raw ad-type value is destroyed in its own call; a type not listed here is left as
        // it is.
        Appodeal.destroy(4);
        Appodeal.destroy(3);
        Appodeal.destroy(512);
        Appodeal.destroy(128);
    }
}
