/*
 * Gathers app-wide constants: time spans in milliseconds, gender resource maps, photo limits, push
 * payload keys, and format strings for pages, progress and links.
 */
package com.mingle.twine.models;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.FeatureFlags;

import java.util.HashMap;

public class TwineConstants {

    public static final String IS_RATING_APP = "is_rating_app";

    /**
     * In milliseconds: HOUR is 3,600,000 and DAY is 86,400,000. Because DAY is a long, 60 * DAY
     * gives 5,184,000,000 without int overflow.
     */
    public static final long MINUTE = 60000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final long SECOND = 1000L;
    public static final long OUT_DATE_USER_TIME = 60 * DAY;
    /**
     * 300,000 ms (5 minutes) when FeatureFlags.secondaryFalse is true, and one hour otherwise.
     */
    public static final long REFRESH_LOCATION_TIME = FeatureFlags.secondaryFalse ? 5 * MINUTE : HOUR;

    /**
     * Built with double-brace initialization, which makes an anonymous HashMap subclass. It maps a
     * gender key to a string resource id, and "both" maps to the same resource in both maps.
     */
    public static HashMap<String, Integer> GENDER_MAP = new HashMap<String, Integer>() {{
        put("male", R.string.tw_gender_man);
        put("female", R.string.tw_gender_woman);
        put("both", R.string.tw_gender_both);
    }};

    public static HashMap<String, Integer> GENDER_LOOKING_FOR_MAP = new HashMap<String, Integer>() {{
        put("male", R.string.tw_gender_men);
        put("female", R.string.tw_gender_women);
        put("both", R.string.tw_gender_both);
    }};
    public static final String DEFAULT_PHOTO_EXTENSION = ".jpg";

    public static final int MAX_PHOTO_SIZE = 800;
    public static final int MAX_PHOTO_VERIFICATION_SIZE = 400;

    public static final String GCM_BANNED = "banned";
    public static final String GCM_MEDIA_URL = "media-url";
    public static final String GCM_MESSAGE_TYPE = "n_type";
    public static final String GCM_MESSAGE = "message";
    public static final String GCM_CONVERSATION_ID = "conversation_id";
    public static final String GCM_CONVERSATION_COUNT = "notification_count";
    public static final String GCM_TAG = "[Twine] [GCM]";
    public static final String YOU_TWO_HAVE_BEEN_MATCHED = "You two have been matched!";

    public static final long CLICK_VIEW_THRESHOLD = 600L;


    public static final String RICH_PACKAGE_TYPE_COIN = "coin";
    public static final String RICH_PACKAGE_TYPE_PA = "pa";

    public static final String DEFAULT_VIDEO_EXTENSION = ".mp4";

    public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";

    public static final int TIME_DELAY_AFTER_INTERSTITAL_AD = 400;
    public static final String DEFAULT_SHOW_FILTER_COUNTRY = "default_show_filter_country";

    /**
     * The %s takes the body HTML, which is wrapped in a page whose body text is styled white.
     */
    public static final String GDPR_HTML_FORMAT = "<html><head><style type=\"text/css\">body{color: #ffffff}</style></head><body>%s</body></html>";
    public static final int MAX_TIME_DISPLAY_SAY_HI_CONFIRM_DIALOG = 1;
    public static final String FEEDBACK_TYPE = "feedback_type";
    public static final int FEEDBACK_TYPE_DEFAULT = 0;
    public static final int FEEDBACK_TYPE_DELETE_ACCOUNT = 1;
    /**
     * The first %s comes before /subscription and the second fills language_preference.
     */
    public static final String PLUS_POLICY_URL = "/info/%s/subscription?device_type=android_phone&rich_package=true&language_preference=%s";

    /**
     * Two integers give text such as "2/5".
     */
    public static final String MEDIA_PAGE_FORMAT = "%d/%d";
    public static final String DURATION_PARAM = "duration";
    /**
     * %% prints a literal percent sign, so 40 becomes "40 %".
     */
    public static final String PERCENT_PROGRESS_FORMAT = "%d %%";
    /**
     * The first %s is the prefix before /info, and the second fills the segment before /faq.
     */
    public static final String FAQ_LINK = "%s/info/%s/faq";

    public static final String PAGE_KEY_PARAM = "page";
    public static final String RECEIVER_ID_PARAM = "receiver_id";
    public static final String INTERACTION_INFO_PARAM = "interaction_info";
}
