// Stand-in for the Appodeal ad SDK's entry point (ad service, not served): it loads no ad, and reports every load and show as failed to the callbacks set here.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks and two type masks in static fields: initialize adds to the initialized
 * types, and setAutoCache decides which of them a later initialize reports as failed.
 */
public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private static final int BANNERS = BANNER | 8 | 16 | BANNER_VIEW;

    private static int initializedTypes;
    private static int autoCacheTypes = INTERSTITIAL | BANNERS | REWARDED_VIDEO | NATIVE;
    private static InterstitialCallbacks interstitialCallbacks;
    private static BannerCallbacks bannerCallbacks;
    private static NativeCallbacks nativeCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedTypes |= adTypes;
        // Unlike the SDK, nothing loads; by default initialize(a, k, INTERSTITIAL |
        // REWARDED_VIDEO, c) reports both types failed, but after setAutoCache(REWARDED_VIDEO,
        // false) only the interstitial callback hears of it.
        reportFailedToLoad(adTypes & autoCacheTypes);
    }

    public static boolean isInitialized(int adTypes) {
        return adTypes != 0 && (initializedTypes & adTypes) == adTypes;
    }

    public static void cache(Activity activity, int adTypes) {
        reportFailedToLoad(adTypes);
    }

    public static void cache(Activity activity, int adTypes, int count) {
        reportFailedToLoad(adTypes);
    }

    public static boolean isLoaded(int adTypes) {
        // Always false here, as no ad ever loads; the SDK answers true once one has.
        return false;
    }

    public static boolean canShow(int adTypes) {
        return false;
    }

    /** There is never an ad to show: the show fails and the callbacks hear so. */
    public static boolean show(Activity activity, int adTypes) {
        post(() -> {
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialShowFailed();
            }
            if ((adTypes & BANNERS) != 0 && bannerCallbacks != null) {
                bannerCallbacks.onBannerShowFailed();
            }
            if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoShowFailed();
            }
        });
        return false;
    }

    public static void hide(Activity activity, int adTypes) {
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }

    public static void destroy(int adTypes) {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        autoCacheTypes = autoCache ? autoCacheTypes | adTypes : autoCacheTypes & ~adTypes;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setBannerViewId(int viewId) {
    }

    public static void setUserId(String userId) {
    }

    public static void setSmartBanners(boolean smartBanners) {
    }

    public static void setBannerAnimation(boolean animate) {
    }

    public static void setNativeAdType(Native.NativeAdType type) {
    }

    public static void setRequiredNativeMediaAssetType(Native.MediaAssetType type) {
    }

    public static void disableLocationPermissionCheck() {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    private static void reportFailedToLoad(int adTypes) {
        post(() -> {
            if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
                interstitialCallbacks.onInterstitialFailedToLoad();
            }
            if ((adTypes & BANNERS) != 0 && bannerCallbacks != null) {
                bannerCallbacks.onBannerFailedToLoad();
            }
            if ((adTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
            }
            if ((adTypes & NATIVE) != 0 && nativeCallbacks != null) {
                nativeCallbacks.onNativeFailedToLoad();
            }
        });
    }

    /** Callbacks arrive later on the main thread, as the SDK's do. */
    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
