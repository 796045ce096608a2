/*
 * Collects analytics event parameters in one JSONObject through chained add and put calls, each
 * returning the same builder. Every call catches JSONException and only prints or logs it, so a
 * failed entry is dropped and the chain continues. getProperties, toMap and toDebugString all walk
 * the same keys and render each value as text. A later call with a key already present replaces
 * the earlier value, whichever method added it.
 */
package com.mingle.twine.models;

import shared.core.common.utils.ErrorLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder for flurry event properties
 */
public class FlurryEvent {
    public static final String AGE_RANGE = "age_range";
    /**
     * The only store, shared by every add method and every reader. It is created in the
     * constructor, so it is never null.
     */
    private JSONObject userProperties;

    public static final String FIRST_TIME_ON_APP = "first_time_on_app";
    public static final String AT_SCREEN = "at_screen";
    public static final String PACKAGE_NAME = "package_name";

    public static final String YES = "yes";
    public static final String TRUE = "T";
    public static final String NO = "no";
    public static final String FALSE = "F";

    public static final String HAPPY_WITH_RATING = "happy_with_rating";
    public static final String HAPPY_WITHOUT_RATING = "happy_without_rating";
    public static final String UNHAPPY_WITH_RESPONSE = "unhappy_with_response";
    public static final String UNHAPPY_WITHOUT_RESPONSE = "unhappy_without_response";

    public static final String UNCHECK_MSG = "uncheck_msg";
    public static final String UNCHECK_FANS = "uncheck_fans";

    public static final String AMOUNT = "amount";
    public static final String PRODUCT_ID = "product_id";
    public static final String COUNTRY = "country";

    public static final String TAGS = "tags";
    public static final String PUSH_ENABLE = "push_enabled";
    public static final String NOTI_TYPE = "noti_type";

    public static final String ANSWER = "answer";
    public static final String WITH_ID = "with_id";
    public static final String DISTANCE = "distance";

    public static final String SCREEN = "screen";
    public static final String FROM_SCREEN = "from_screen";

    public static final String STICKER_ID = "sticker_id";
    public static final String TOTAL_PHOTOS = "total_photos";
    public static final String TOTAL_VIDEOS = "total_videos";

    public static final String REGISTRATION_METHOD = "method";
    public static final String REGISTRATION_WITH_FACEBOOK = "facebook";
    public static final String REGISTRATION_WITH_GOOGLE = "google";
    public static final String REGISTRATION_WITH_EMAIL = "email";
    public static final String CAUSE_UNLOCK_FANS = "unlock_fans";
    public static final String CAUSE_SAY_HI = "say_hi";
    public static final String CAUSE_UNLOCK_WHO_VIEWED_ME = "unlock_who_viewed_me";
    public static final String REWARD_NAME = "reward_name";
    public static final String BONUS_VALUE = "bonus_value";
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_AUDIO = "audio";
    public static final String MSG_TYPE_STICKER = "sticker";
    public static final String MSG_TYPE_IMAGE = "img";
    public static final String MSG_TYPE_VIDEO = "video";
    public static final String MSG_TYPE_GIFT = "gift";

    public static final String UNLOCK_OPTION = "unlock_option";
    public static final String ACTION_WATCH_AD = "watch_ad";
    public static final String ACTION_SEND_MSG = "send msg";
    public static final String ACTION_GET_COIN = "get coins";
    public static final String ACTION_NONE = "none";
    public static final String ACTION_CANCEL = "cancel";
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String NETWORK = "network";
    public static final String DAYS_ON_APP = "days_on_app";
    public static final String CARRIER = "carrier";
    public static final String DEVICE = "device";
    public static final String INFO_TYPE = "type";
    public static final String IS_PA = "is_pa";
    public static final String TO_ID = "to_id";
    public static final String ERR_MSG = "err_msg";

    public static final String CAUSE = "cause";
    public static final String REACT = "react";
    public static final String REACTION = "reaction";
    public static final String TYPE = "type";
    public static final String LOG = "log";
    public static final String CAUSE_BUY_STICKERS = "buy stickers";
    public static final String COIN_LEVEL = "coin_level";
    public static final String REASON = "reason";
    public static final String RANDOM = "random";

    public FlurryEvent() {
        userProperties = new JSONObject();
    }

    public FlurryEvent addStringProperty(String key, String value) {
        try {
            // With a null value, Android's JSONObject.put removes the key instead of storing it.
            // put below keeps a null as JSONObject.NULL instead.
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /** Adds one parameter; any value is kept as its text. */
    public FlurryEvent put(String key, Object value) {
        try {
            // Converts the value with String.valueOf before storing, so 3 and true become "3" and
            // "true". null becomes JSONObject.NULL, which getProperties later renders as the text
            // "null".
            userProperties.put(key, value == null ? JSONObject.NULL : String.valueOf(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /** The parameters as an analytics event takes them. */
    public Map<String, String> toMap() {
        return getProperties();
    }

    public Map<String, String> getProperties(){
        // Builds a fresh HashMap on each call, so changing it leaves the builder untouched. Values
        // are rendered with toString, so an int added as 5 reads "5" and a boolean reads "true".
        Map<String,String> map = new HashMap<>();
        Iterator<String> iterator = userProperties.keys();
        while(iterator.hasNext()){
            String k = iterator.next();
            try {
                map.put(k, userProperties.get(k).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public FlurryEvent addBooleanProperty(String key, boolean value) {
        try {
            // Stores the primitive as is; it turns into text only when read back.
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public FlurryEvent addIntProperty(String key, int value) {
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String toDebugString() {
        // Writes one pair per line: two tabs, the key, a colon and three spaces, then the value.
        // An empty event gives "". Failures go to ErrorLogger rather than the stack-trace print
        // the add methods use.
        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = userProperties.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                Object value = userProperties.get(key);
                sb.append("\t\t").append(key).append(":   ").append(value.toString()).append('\n');
            } catch (JSONException e) {
                ErrorLogger.logException(e);
            }
        }
        return sb.toString();
    }
}
