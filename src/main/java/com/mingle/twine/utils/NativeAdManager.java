/*
 * Keeps Appodeal native ads for four screen placements in one singleton. Screens call fetchAds,
 * which returns a copy of the ads the placement holds now, queues the placement and asks Appodeal
 * to cache more if no load is pending. Appodeal's callbacks reach NativeAdListener. It hands fresh
 * ads to one queued placement per load, posts an EventBus event for that placement and starts the
 * next load while requests remain. Loads need a live activity from setActivity; release drops it
 * and destroys the meet, hi-tab and inbox-chat ads.
 */
package com.mingle.twine.utils;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FullProfileNewNativeAdEvent;
import com.mingle.twine.models.eventbus.HiTabNewNativeAdEvent;
import com.mingle.twine.models.eventbus.InboxMessageNewNativeAdEvent;
import com.mingle.twine.models.eventbus.LogAdNativeMeetEvent;
import com.mingle.twine.utils.analytics.FlurryTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class NativeAdManager {

    private static NativeAdManager INSTANCE = new NativeAdManager();

    /**
     * Weak, so the manager does not keep a finished activity alive; a cleared reference stops both
     * fetching and chained loads.
     */
    private WeakReference<Activity> activityRef;

    private List<NativeAd> meetAds = new ArrayList<>();
    private List<NativeAd> hiTabAds = new ArrayList<>();
    private List<NativeAd> inboxChatAds = new ArrayList<>();
    private List<NativeAd> profileInfoAds = new ArrayList<>();

    /**
     * A PriorityQueue of enums orders by declaration, so poll serves MEET before HI_TAB,
     * INBOX_CHAT and PROFILE_INFO, not the oldest request; one placement can sit in it several
     * times.
     */
    private Queue<AdPlacement> requestQueue = new PriorityQueue<>();

    /**
     * Consecutive failures; reset on a successful load and used to stop automatic retries after
     * the third failure.
     */
    private int failureCount = 0;

    private boolean loading = false;
    private boolean nativeAdsEnabled = false;

    /**
     * Time of the last cache request; lets fetchAds send a new one when a load has been pending 60
     * seconds or more.
     */
    private long lastLoadTime = 0;

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    private NativeAdManager() {
    }

    /**
     * Check User Model for Appodeal Native ads enabled.
     * <p>
     * Also need to check if User is Power account
     */
    public static boolean canShowNativeAds() {
        // A user whose power account is not expired gets no native ads; otherwise ads need both
        // the local switch and the channel setting, and a missing user or settings means no ads.
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && !user.isPowerAccountExpired()) {
            return false;
        }


        if (getInstance().nativeAdsEnabled &&
                (user != null && user.getChannelSettings() != null)) {

            return user.getChannelSettings().isAppodealNativeEnabled();
        }
        return false;
    }

    public void registerCallbacks() {
        Appodeal.setNativeCallbacks(new NativeAdListener(this));
    }

    /**
     * Reads the per-placement impression value from channel settings; 10 when there is no user or
     * no settings.
     */
    public static int getAdCount(AdPlacement placement) {
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null) {
            ChannelSettings channelSettings = user.getChannelSettings();
            switch (placement) {
                case MEET -> {
                    return channelSettings.getAppodealNativesMeetImpression();
                }
                case HI_TAB -> {
                    return channelSettings.getAppodealNativesInboxHiImpression();
                }
                case INBOX_CHAT -> {
                    return channelSettings.getAppodealNativesInboxMessageImpression();
                }
                case PROFILE_INFO -> {
                    return channelSettings.getAppodealNativesProfileMediaImpression();
                }
            }
        }
        return 10;
    }

    public synchronized List<NativeAd> fetchAds(int count, AdPlacement placement) {
        List<NativeAd> nativeAds = new ArrayList<>();
        if (activityRef == null || activityRef.get() == null) {
            return nativeAds;
        }

        // Example: loading true and the last request 45,000 ms ago skips a new request; at 60,000
        // ms or more, or with no load pending, a new one is sent.
        long fetchDuration = System.currentTimeMillis() - lastLoadTime;
        if (!loading || fetchDuration >= 60000) {
            // A count above 1 asks Appodeal for that many ads; otherwise the single-ad cache call
            // is used.
            if (count > 1) {
                Appodeal.cache(activityRef.get(), Appodeal.NATIVE, count);
            } else {
                Appodeal.cache(activityRef.get(), Appodeal.NATIVE);
            }
            loading = true;
            lastLoadTime = System.currentTimeMillis();
        }

        // The returned list is a snapshot; ads that arrive later replace the stored list and reach
        // screens through a later call or, except for MEET, the posted event.
        switch (placement) {
            case MEET -> nativeAds.addAll(meetAds);
            case HI_TAB -> nativeAds.addAll(hiTabAds);
            case INBOX_CHAT -> nativeAds.addAll(inboxChatAds);
            case PROFILE_INFO -> nativeAds.addAll(profileInfoAds);
        }
        // Queued even when no new request was sent, so the pending load can serve it.
        requestQueue.add(placement);
        return nativeAds;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * With the activity gone, fetchAds returns empty lists and loads stop chaining until
     * setActivity is called again.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        if (meetAds != null) {
            for (NativeAd ad : meetAds) {
                ad.destroy();
            }
            meetAds.clear();
        }
        if (hiTabAds != null) {
            for (NativeAd ad : hiTabAds) {
                ad.destroy();
            }
            hiTabAds.clear();
        }
        if (inboxChatAds != null) {
            for (NativeAd ad : inboxChatAds) {
                ad.destroy();
            }
            inboxChatAds.clear();
        }
    }

    public void setNativeAdsEnabled(boolean nativeAdsEnabled) {
        this.nativeAdsEnabled = nativeAdsEnabled;
    }

    public enum AdPlacement {
        MEET,
        HI_TAB,
        INBOX_CHAT,
        PROFILE_INFO
    }

    /**
     * Holds the manager weakly; the load and click callbacks do nothing once it is gone.
     */
    private static class NativeAdListener implements NativeCallbacks {
        private WeakReference<NativeAdManager> ownerRef;

        private NativeAdListener(NativeAdManager owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onNativeLoaded() {
            if (ownerRef.get() == null) return;
            // A success ends the failure streak and the pending load.
            ownerRef.get().failureCount = 0;
            ownerRef.get().loading = false;
            if (ownerRef.get().requestQueue.size() > 0) {
                // Only one placement is served per load, even if several are queued.
                AdPlacement placement = ownerRef.get().requestQueue.poll();
                int count = 0;
                if (placement != null) {
                    switch (placement) {
                        case MEET -> {
                            // Fixed counts per placement (10, 2, 2, 4) are used rather than
                            // getAdCount; each list is cleared first, so new ads replace the old
                            // ones.
                            count = 10;
                            ownerRef.get().meetAds.clear();
                            ownerRef.get().meetAds.addAll(Appodeal.getNativeAds(count));
                        }
                        case HI_TAB -> {
                            count = 2;
                            ownerRef.get().hiTabAds.clear();
                            ownerRef.get().hiTabAds.addAll(Appodeal.getNativeAds(count));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HiTabNewNativeAdEvent(ownerRef.get().hiTabAds));
                        }
                        case INBOX_CHAT -> {
                            count = 2;
                            ownerRef.get().inboxChatAds.clear();
                            ownerRef.get().inboxChatAds.addAll(Appodeal.getNativeAds(count));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new InboxMessageNewNativeAdEvent(ownerRef.get().inboxChatAds));
                        }
                        case PROFILE_INFO -> {
                            count = 4;
                            ownerRef.get().profileInfoAds.clear();
                            ownerRef.get().profileInfoAds.addAll(Appodeal.getNativeAds(count));

                            org.greenrobot.eventbus.EventBus.getDefault().post(new FullProfileNewNativeAdEvent(ownerRef.get().profileInfoAds));
                        }
                    }
                }
            }
            // Keeps loading while placements remain queued and the activity is alive.
            if (ownerRef.get().activityRef == null || ownerRef.get().activityRef.get() == null) {
            } else {
                ownerRef.get().cacheNextAds();
            }
        }

        @Override
        public void onNativeFailedToLoad() {
            if (ownerRef.get() == null) return;
            ownerRef.get().failureCount++;
            ownerRef.get().loading = false;
            if (ownerRef.get().activityRef == null || ownerRef.get().activityRef.get() == null) {

            } else {
                // Retries after the first, second and third consecutive failures; after the
                // fourth, loading waits for fetchAds to start a new request.
                if (ownerRef.get().failureCount <= 3) {
                    ownerRef.get().cacheNextAds();
                }
            }
        }

        @Override
        public void onNativeShown(NativeAd ad) {
        }

        @Override
        public void onNativeShowFailed(NativeAd ad) {
        }

        @Override
        public void onNativeClicked(NativeAd ad) {
            if (ownerRef.get() != null) {
                ownerRef.get().trackAdClick(ad);
            }
        }

        @Override
        public void onNativeExpired() {
        }
    }

    /**
     * Does nothing when no placement waits; asks for 10 ads whichever placement is next.
     */
    private void cacheNextAds() {
        if (requestQueue.peek() == null) return;
        if (activityRef == null || activityRef.get() == null) return;
        loading = true;
        int count = 10;
        Appodeal.cache(activityRef.get(), Appodeal.NATIVE, count);
    }


    /**
     * Matches by equals against the hi-tab and inbox-chat lists for Flurry; any other ad,
     * including profile ads, posts LogAdNativeMeetEvent.
     */
    private void trackAdClick(NativeAd ad) {
        for (NativeAd nativeAd : hiTabAds) {
            if (nativeAd != null && nativeAd.equals(ad)) {
                FlurryTracker.logAdClicked("inbox_hi");
                return;
            }
        }

        for (NativeAd nativeAd : inboxChatAds) {
            if (nativeAd != null && nativeAd.equals(ad)) {
                FlurryTracker.logAdClicked("inbox_msg");
                return;
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new LogAdNativeMeetEvent());
    }

    /**
     * Returns a copy; unlike fetchAds it queues nothing and starts no load.
     */
    public List<NativeAd> getAdsFor(AdPlacement placement) {
        List<NativeAd> ads = new ArrayList<>();
        switch (placement) {
            case MEET -> ads.addAll(meetAds);
            case HI_TAB -> ads.addAll(hiTabAds);
            case INBOX_CHAT -> ads.addAll(inboxChatAds);
            case PROFILE_INFO -> ads.addAll(profileInfoAds);
        }
        return ads;
    }
}
