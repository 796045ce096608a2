/*
 * Static helpers shared across the app: text and collection checks, cache-directory access, SIM
 * and device lookups, intents that open settings, the store and the profile screen, restart paths,
 * span and theme-color helpers, and one-shot view-tree listeners. Most methods stand alone; the
 * shared state is regex patterns compiled once in the static block and a cached thread pool used
 * by runInBackground. Restarts chain: handleMissingUser calls restartAppWithCleanup, which logs a
 * reset and then calls restartApp(true), which enters restartOrLaunch on its ProcessPhoenix
 * branch. Several later methods are thin aliases that delegate to an earlier helper, such as
 * freeMemory, isEmpty, hash and getCountryCode.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.appodeal.ads.NativeAd;
import com.mingle.EuropianMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.ProcessPhoenix;
import com.mingle.twine.activities.RedesignFullScreenProfileActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.TwineConstants;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.span.BoldTypefaceSpan;

import f.i.a.a;

import java.io.File;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class AppUtils {

    private static Pattern customPattern;
    private static Pattern digitPattern;
    private static Pattern nonDigitPattern;
    /**
     * Cached pool: it makes a new thread when none is idle and reuses idle ones, so submitted
     * tasks never wait in a queue.
     */
    private static ExecutorService executor;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        executor = Executors.newCachedThreadPool();
        customPattern = Pattern.compile("");
        digitPattern = Pattern.compile(".*[0-9].*");
        nonDigitPattern = Pattern.compile(".*[^0-9].*");
    }

    /**
     * A null activity makes this a no-op. The data URI names a fixed package literal rather than
     * activity.getPackageName(). The three flags start the details page in its own task and keep
     * it out of history and recents.
     */
    public static void openAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }

        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:com.mingle.EuropianMingle"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Tries every start offset from the last possible one back to 0. For example, str "Hello" and
     * search "LL" give length 2; i starts at 3, where "lo" fails, then at 2, where "ll" matches,
     * so the result is true. An empty search string is true. A search longer than str starts i
     * below 0 and returns false. Either argument null gives false.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if(str == null || searchStr == null) return false;

        final int length = searchStr.length();
        if (length == 0)
            return true;

        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, length))
                return true;
        }
        return false;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return (collection == null) || collection.isEmpty();
    }

    /**
     * Prefers the external cache directory and falls back to internal storage when the external
     * one is null or its lookup throws. A null context returns null.
     */
    public static File getCacheDirectory(Context context) {
        if (context == null) return null;

        File cacheDir;
        try {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }
        } catch (Exception e){
            cacheDir = context.getCacheDir();
        }

        return cacheDir;
    }

    public static String getCacheDirPath(Context context) {
        // The trailing slash lets callers append a bare file name to the result.
        final String cachePath = getCacheDirectory(context) + "/";
        return cachePath;
    }

    /**
     * Deletes only the direct entries of the directory and ignores each result. File.delete fails
     * on a non-empty subdirectory, so such folders stay. The context must be non-null.
     */
    public static void clearCacheDir(Context context) {
        for (File file : getCacheDirectory(context).listFiles()) {
            file.delete();
        }
    }

    public static boolean isImageUrl(String url) {
        try {
            // The guess uses only the name's extension and makes no network call. A ".png" name
            // gives an image type and true, an ".html" name gives false, and a name with no known
            // extension gives a null mime and false.
            String mime = URLConnection.guessContentTypeFromName(url);
            if(mime != null && mime.startsWith("image")){
                return true;
            }else{
                return false;
            }

        } catch (Exception e){
            // Any exception during the guess counts the URL as an image.
            return true;
        }
    }

    /**
     * Returns that entry's a() only when parsing yields a list with exactly one non-null entry.
     * Empty input, a null answer, or zero or several entries all give "".
     */
    public static String getSorce(String address) {
        if (!TextUtils.isEmpty(address)) {

            f.i.a.b answer = f.i.a.b.b(address, false);

            if (answer != null) {
                List<a> addressList = answer.a();
                if (addressList != null && addressList.size() == 1 && addressList.get(0) != null) {
                    return addressList.get(0).a();
                }
            }

        }
        return "";
    }

    public static String getSimCountry(Context context){
        try {
            // try to get country based on SIM
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if(telephonyManager == null) return "";

            // A SIM value counts only if it has two letters. Lowercasing with Locale.US keeps the
            // result the same under any device language.
            final String simCountry = telephonyManager.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                final String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String deviceId;
        // The value changes on every call: when ANDROID_ID exists the result is "<current
        // millis>-<ANDROID_ID>", otherwise a fresh random UUID.
        if (androidId != null && !TextUtils.isEmpty(androidId)) {
            deviceId = System.currentTimeMillis()+"-"+androidId;
        } else {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /**
     * matches() must cover the whole input, so the pattern wraps the class in ".*". "ab3" gives
     * true. Both this and hasNonDigit need a non-null input.
     */
    public static boolean containsDigit(String input) {
        return digitPattern.matcher(input).matches();
    }

    public static boolean hasNonDigit(String input){
        // "123" and "" both give false, and "12a" gives true.
        return nonDigitPattern.matcher(input).matches();
    }

    public static boolean matchesCustomPattern(String input) {
        return customPattern.matcher(input).matches();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openAppStore(Context context) {
        String PACKAGE = "com.mingle.EuropianMingle";

        Uri uri = Uri.parse("market://details?id=" + PACKAGE);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Runs when no app handles the market scheme and opens the web store page in a browser
            // instead. This start is outside the try, so an ActivityNotFoundException here reaches
            // the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
        }
    }

    /**
     * Each digest byte is formatted and appended in order. If the digest algorithm is unavailable,
     * the exception is printed and the initial empty value is returned.
     */
    public static String hashString(String toHash){
        String hashedString = "";
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
            digest.update(toHash.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexStringBuilder = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                hexStringBuilder.append(String.format("", aMessageDigest));
            }
            hashedString = hexStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashedString;
    }

    public static String generateRandomId(){
        StringBuilder randString = new StringBuilder();
        String values = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXZY0123456789";
        Random random = new Random();
        // Twenty characters drawn from a 62-character alphabet, followed by the current time in
        // milliseconds. The result is therefore 20 characters plus the digit count of the
        // timestamp.
        for(int i = 0; i < 20; i ++)
            randString.append(String.valueOf(values.charAt(random.nextInt(values.length()))));
        return randString.append(System.currentTimeMillis()).toString();
    }

    public static boolean isActivityAlive(Context classReference){
        // Only a FragmentActivity can count as alive; any other Context, including null, gives
        // false.
        if(classReference instanceof FragmentActivity) {
            FragmentActivity activityReference = (FragmentActivity) classReference;
            if (activityReference.isFinishing()) {
                return false;
            }else if(Build.VERSION.SDK_INT >= 17){
                return !activityReference.isDestroyed();
            }
        }
        // anything else is considered not alive
        return false;
    }

    public static void renameFile(String filePath, String newPath){
        File file = new File(filePath);
        File file2 = new File(newPath);
        // The boolean from renameTo is dropped, so callers cannot tell whether the rename
        // happened.
        file.renameTo(file2);
    }

    public static void restartApp(boolean isWithDialog) {
        restartOrLaunch(isWithDialog, false);
    }

    /** The session user cannot be loaded: start over from a clean state. */
    /** Records an unexpected failure for the crash reports. */
    public static void reportException() {
        // Each call records a new exception with a fixed message, so the recorded stack trace
        // points here rather than at the original failure.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("unexpected failure"));
    }

    public static void handleMissingUser() {
        restartAppWithCleanup();
    }

    public static void restartAppWithCleanup() {
        // The reset event is logged before restartApp(true) takes the ProcessPhoenix branch.
        FlurryTracker.logResetApp();
        restartApp(true);
    }

    public static int getGenderCode(@NonNull String gender){
        return TwineConstants.GENDER_MAP.get(gender);
    }

    public static int getGenderLookingForCode(@NonNull String gender){
        return TwineConstants.GENDER_LOOKING_FOR_MAP.get(gender);
    }

    /**
     * With showLoadingDialog true the process is restarted through ProcessPhoenix, and ratingApp
     * is not used on that branch. With false the launcher intent is started with CLEAR_TASK and
     * NEW_TASK, which replaces the whole task, and ratingApp travels as the "is_rating_app" extra.
     * If there is no launch intent, nothing happens.
     */
    public static void restartOrLaunch(boolean showLoadingDialog, boolean ratingApp) {
        final TwineApplication appContext = TwineApplication.getInstance();
        if (showLoadingDialog) {
            ProcessPhoenix.restart(appContext);
        } else {
            Intent mStartActivity = appContext.getPackageManager()
                    .getLaunchIntentForPackage(appContext.getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mStartActivity.putExtra("is_rating_app", ratingApp);
                appContext.startActivity(mStartActivity);
            }
        }
    }

    public static SpannableStringBuilder applyFontToMatches(String source, Typeface typeface, String... fontStringPairs) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(source);

        if (fontStringPairs != null && fontStringPairs.length > 0
                && typeface != null) {
            final BoldTypefaceSpan boldTypefaceSpan
                    = new BoldTypefaceSpan(typeface);

            for (final String pair : fontStringPairs) {
                if (pair == null || source == null) {
                    continue;
                }
                // The next search restarts at start + 1, so overlapping occurrences are found:
                // source "aaa" with pair "aa" finds offsets 0 and 1. A null pair is skipped.
                int start = source.indexOf(pair);
                while (start >= 0) {
                    ssb.setSpan(boldTypefaceSpan, start, start + pair.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = source.indexOf(pair, start + 1);
                }

            }
        }

        return ssb;
    }

    public static int resolveThemeColor(Context context, int attributeColor) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so an attribute pointing at another attribute or a
        // resource ends in its final value.
        if (context.getTheme().resolveAttribute(attributeColor, typedValue, true)) {
            // Literal colors are integer-typed, so data already holds the ARGB value.
            if (typedValue.type >= TypedValue.TYPE_FIRST_INT && typedValue.type <= TypedValue.TYPE_LAST_INT) {
                return typedValue.data;
            }
            // A string type means the attribute named a resource file, such as a color selector,
            // so the color is loaded by resourceId instead.
            if (typedValue.type == TypedValue.TYPE_STRING) {
                return context.getResources().getColor(typedValue.resourceId);
            }
        }
        // Reached when the attribute does not resolve or has another type. 0 is fully transparent
        // black.
        return 0;
    }

    public static <T extends Comparable<? super T>> boolean isSameSortedList(List<T> first, List<T> second) {
        if (first == second) {
            return true;
        }

        // A shared reference is true, either list null is false, and a size mismatch returns false
        // before any sorting.
        if (first == null || second == null || (first.size() != second.size())) {
            return false;
        }

        // Both lists are sorted in place, so callers see their lists reordered and must pass
        // mutable lists. [3,1] and [1,3] are equal, while [1,1,2] and [1,2,2] are not, because
        // duplicates count.
        Collections.sort(first);
        Collections.sort(second);
        return first.equals(second);
    }

    public static void runInBackground(Runnable task) {
        // No handle is returned, and exceptions thrown by the task are not caught here.
        executor.execute(task);
    }


    public static <T> boolean objectsEqual(T a, T b) {
        // Both null is true, and exactly one null is false. Otherwise the first argument's equals
        // decides.
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    /**
     * Two ads count as the same when title and call-to-action match, with nulls handled by
     * objectsEqual, and the ratings are exactly equal. Both ads must be non-null.
     */
    public static boolean isSameAd(NativeAd firstAd, NativeAd secondAd) {
        return objectsEqual(firstAd.getTitle(), secondAd.getTitle())
                && objectsEqual(firstAd.getCallToAction(), secondAd.getCallToAction())
                && firstAd.getRating() == secondAd.getRating();
    }

    public static Spanned fromHtmlText(String text) {
        if (Build.VERSION.SDK_INT >= 24) {
            // FROM_HTML_MODE_LEGACY matches the older single-argument parsing, so output is the
            // same across API levels.
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY); // for 24 api and more
        } else {
            return Html.fromHtml(text); // or for older api
        }
    }

    @SuppressLint("PrivateResource")
    public static void tintSwitch(Context context, SwitchCompat switchButton, @ColorRes int color) {
        int knobColorOn = ContextCompat.getColor(context, color);

        int[][] states = new int[][] {
        };

        int[] thumbColor = new int[] {
        };
        int[] trackColor = new int[] {
        };

        ColorStateList thumbColorList = new ColorStateList(states, thumbColor);
        ColorStateList trackColorList = new ColorStateList(states, trackColor);

        DrawableCompat.setTintList(DrawableCompat.wrap(switchButton.getThumbDrawable()), thumbColorList);
        DrawableCompat.setTintList(DrawableCompat.wrap(switchButton.getTrackDrawable()), trackColorList);
    }

    /**
     * Does nothing for a null view or listener, or when the observer is no longer alive.
     */
    public static void onGlobalLayoutOnce(final View view, final ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (view == null || layoutListener == null)
            return;

        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (!viewTreeObserver.isAlive())
            return;

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes where the view still has zero width or height keep the listener
                // attached and wait for a later pass.
                if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0)
                    return;

                // The listener is removed before the callback runs, so the callback fires once
                // even if it triggers another layout. It is removed through a fresh
                // getViewTreeObserver() because the captured observer may no longer be alive.
                // Below API 16 only the older method name exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                layoutListener.onGlobalLayout();
            }
        });
    }

    public static void onPreDrawOnce(final View view, final ViewTreeObserver.OnPreDrawListener layoutListener) {
        if (view == null || layoutListener == null)
            return;

        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (!viewTreeObserver.isAlive())
            return;

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets this frame draw while the view is still unmeasured.
                if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0)
                    return true;

                // Removed before delegating so the wrapped listener runs once. Its own return
                // value is ignored, and the draw always proceeds.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                layoutListener.onPreDraw();
                return true;
            }
        });
    }

    public static void updateLayoutParams(View targetView, LayoutParamsUpdater layoutParamsUpdater) {
        // The view must already have layout params, or the updater receives null. Setting the
        // params again makes the view request a new layout.
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParamsUpdater.applyLayoutParams(layoutParams);
        targetView.setLayoutParams(layoutParams);
    }

    /**
     * A null context or user is a no-op. The whole FeedUser travels as a Serializable extra. The
     * screen slides up with no exit animation, and the view is logged after the start.
     */
    public static void openFullScreenProfile(Context contextV2, FeedUser feedUser, String flurryTrackingScreenName) {
        if (contextV2 == null || feedUser == null) {
            return;
        }

        final Intent openFullScreenProfileIntent = new Intent(contextV2, RedesignFullScreenProfileActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("feed_user_extra", feedUser);
        bundle.putString("FLURRY_TRACKING_SCREEN_NAME", flurryTrackingScreenName);
        openFullScreenProfileIntent.putExtras(bundle);

        final ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(contextV2, R.anim.dialog_slide_up, 0);
        ContextCompat.startActivity(contextV2, openFullScreenProfileIntent, options.toBundle());

        FlurryTracker.logViewProfile(flurryTrackingScreenName);
    }

    public static void openProfile(Context context, int userId, String trackingScreenName) {
        // An empty viewing source is passed.
        openProfileWithSource(context, userId, trackingScreenName, "");
    }

    /** Opens the profile from a place that is both the tracked screen and the viewing source. */
    public static void openProfileWithSource(Context context, int userId, String source) {
        openProfileWithSource(context, userId, source, source);
    }

    /**
     * Unlike openFullScreenProfile, only the user id travels in the intent, there are no null
     * checks, and no view event is logged.
     */
    public static void openProfileWithSource(Context context, int userId, String trackingScreenName, String source) {
        final Intent openProfileIntent = new Intent(context, RedesignFullScreenProfileActivity.class);
        openProfileIntent.putExtra("user_id", userId);
        openProfileIntent.putExtra("FLURRY_TRACKING_SCREEN_NAME", trackingScreenName);
        openProfileIntent.putExtra("viewed_profile_on_screen", source);
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.dialog_slide_up, 0);
        ContextCompat.startActivity(context, openProfileIntent, options.toBundle());
    }

    public static void showErrorDialog(Context context, Throwable throwable, View.OnClickListener onOkClickListener) {
        // Only HttpException produces a dialog; any other throwable shows nothing.
        if (throwable instanceof HttpException) {
            final Response<?> response = ((HttpException) throwable).response();
            final ResponseBody responseBody = response != null ? response.errorBody() : null;
            final String errorMessage =
                    TwineApplication.getInstance().getRetrofitHelper().getErrorMessage(responseBody);
            // A non-empty server message is shown under a warning title; otherwise a generic
            // unknown-error text is shown under an error title.
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogHelper.showInfoDialog(context, context.getString(R.string.tw_warning),
                        errorMessage, onOkClickListener);
            } else {
                DialogHelper.showInfoDialog(context, context.getString(R.string.tw_error),
                        context.getString(R.string.tw_error_unknown), onOkClickListener);
            }
        }
    }

    /**
     * updateLayoutParams calls this through a raw type, so T must match the class of the view's
     * actual params or the call fails with a ClassCastException.
     */
    public interface LayoutParamsUpdater<T extends ViewGroup.LayoutParams> {
        void applyLayoutParams(T layoutParams);
    }

    /**
     * Whether the text (trimmed) is a well-formed email address. Its callers tell: sign-up skips
     * the email step when the sign-in service gave one, and the email field of a profile edit is
     * valid empty only where email is not required.
     */
    public static boolean isEmailAddress(String text) {
        // Surrounding spaces are trimmed before matching, and null gives false.
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** The currency's name in the device language ("Euro"), or "" for an unknown code. */
    public static String getCurrencyName(String currencyCode) {
        try {
            // The name uses the device's default locale. An unknown code throws
            // IllegalArgumentException and a null code throws NullPointerException; both are
            // RuntimeExceptions and give "".
            return java.util.Currency.getInstance(currencyCode).getDisplayName();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The one country that uses the currency ("CHF" gives "CH"), or "" when the currency is
     * unknown or used by several countries ("EUR").
     */
    public static String getSingleValue(String currencyCode) {
        String found = "";
        if (TextUtils.isEmpty(currencyCode)) {
            return found;
        }
        java.util.Set<String> countries = new java.util.HashSet<>();
        // Every call walks all available locales.
        for (java.util.Locale locale : java.util.Locale.getAvailableLocales()) {
            String country = locale.getCountry();
            // Locales with no country, or with a region code that is not two letters, are skipped.
            if (country.length() != 2) {
                continue;
            }
            try {
                java.util.Currency currency = java.util.Currency.getInstance(locale);
                if (currency != null && currencyCode.equalsIgnoreCase(currency.getCurrencyCode())) {
                    // The set collapses locales that share a country, such as two language
                    // variants of one country, into one entry. The match ignores case, so "chf"
                    // also works.
                    countries.add(country);
                }
            } catch (RuntimeException ignored) {
                // no currency for this locale
            }
        }
        if (countries.size() == 1) {
            found = countries.iterator().next();
        }
        return found;
    }

    /** Frees what can be freed after memory ran out: the image caches, then a collection. */
    public static void releaseMemory() {
        // Any RuntimeException from Glide is swallowed, so the collection request below still
        // runs. System.gc only asks the VM to collect.
        try {
            com.bumptech.glide.Glide.get(com.mingle.twine.TwineApplication.getInstance()).clearMemory();
        } catch (RuntimeException ignored) {
            // Glide is not set up yet
        }
        System.gc();
    }

    public static void freeMemory() {
        releaseMemory();
    }

    public static boolean isValidEmail(String email) {
        // Gives the same results as isEmailAddress. Null and empty input fail before the pattern
        // is tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The country of the device's SIM, or "". */
    public static String getCountryCode(Context context) {
        String country = getSimCountry(context);
        // getSimCountry returns "" rather than null on every path, so this check changes nothing.
        return country != null ? country : "";
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    public static String hash(String value) {
        return hashString(value);
    }
}
