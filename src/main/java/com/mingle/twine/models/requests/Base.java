/*
 * Common fields of the app's API requests, gathered once in the constructor from preferences, the
 * device-id backup store, a string resource and the locale. The constructor settles the device id
 * and saves it back to preferences, so later instances read it from there directly. toRequestMap
 * exposes the six fields as a map, and getAuthToken applies the same backup fallback to the login
 * token.
 */
package com.mingle.twine.models.requests;

import android.content.Context;
import android.text.TextUtils;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.DeviceIdStore;
import com.mingle.twine.utils.LocaleHelper;

import shared.core.common.utils.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Base {
  private String deviceId;
  private String deviceType;
  private String idfa;
  private String appName;
  private boolean isAdsTrackingEnabled;
  private String languagePreference;

  public Base(Context context) {
    deviceId = AppPreferences.getDeviceId(context);


    // Fall back to the backed-up device id when none is stored in preferences
    if ("".equalsIgnoreCase(deviceId)) {
      // Reached only when the stored id is exactly empty. A null id fails the equalsIgnoreCase
      // test, skips the backup and goes straight to AppUtils.getDeviceId below. If the backup text
      // is not valid JSON, the error is logged and the id stays empty.
      String backupData = DeviceIdStore.loadDeviceId();
      if (backupData != null && !"".equals(backupData)) {
        try {
          JSONObject backupJson = new JSONObject(backupData);
          if (backupJson.has("device_id")) {
            deviceId = backupJson.getString("device_id");
          }

        } catch (JSONException e) {
          ErrorLogger.logException(e);
        }
      }
    }
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = AppUtils.getDeviceId(context);
    }
    // Saved on every construction, so the next request finds the resolved id in preferences
    // wherever it came from.
    AppPreferences.setDeviceId(context, deviceId);

    deviceType = context.getString(R.string.tw_device_type);

    idfa = AppPreferences.getGoogleAdsId(context);
    appName = "europianmingle";
    isAdsTrackingEnabled = AppPreferences.getAdsTrackingEnabled(context);
    languagePreference = LocaleHelper.getLanguageCode(context);
  }

  public static String getAuthToken(Context context) {
    String authToken = AppPreferences.getAuthToken(context);
    // Same fallback as the constructor, but reading the "auth_token" key. A backup without that
    // key sets the token to "".
    if ("".equalsIgnoreCase(authToken)) {
      String backupData = DeviceIdStore.loadDeviceId();
      if (backupData != null && !"".equals(backupData)) {
        try {
          JSONObject backupJson = new JSONObject(backupData);

          if (backupJson.has("auth_token")) {
            authToken = backupJson.getString("auth_token");
          } else {
            authToken = "";
          }
        } catch (JSONException e) {
          ErrorLogger.logException(e);
        }
      }
    }
    // Ensures the method never returns null: a null stored token skips the backup branch and ends
    // here as "".
    if (authToken == null) {
      authToken = "";
    }
    return authToken;
  }

  public Map<String, Object> getParams() {
    return toRequestMap();
  }

  /**
   * Builds a new HashMap on each call holding only the six Base fields; fields added by subclasses
   * are not put in the map.
   */
  public Map<String, Object> toRequestMap() {
    Map<String, Object> map = new HashMap<>();
    map.put("device_id", deviceId);
    map.put("app_name", appName);
    map.put("device_type", deviceType);
    map.put("idfa", idfa);
    map.put("is_ads_tracking_enabled", isAdsTrackingEnabled);
    map.put("language_preference", languagePreference);
    return map;
  }
}
