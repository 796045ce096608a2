package com.mingle.twine.net.config;

import com.mingle.ndk.Native;
import com.mingle.ndk.StringDecoder;
import com.mingle.twine.FeatureFlags;
import com.mingle.global.net.LocalServer;

public class ServerConfig {
    public static final String API_URL = LocalServer.url(FeatureFlags.secondaryFalse ? "https://api.dev-server.example" : "https://api.app-server.example");
    public static final String SALT = FeatureFlags.secondaryFalse ? Native.getInstance().getConstant("SALT_STAGING") : Native.getInstance().getConstant("SALT_PRODUCTION");
    public static final String S3_BUCKET = FeatureFlags.secondaryFalse ? "demo-real-staging" : "demo-staging";
    public static final String CDN_URL = FeatureFlags.secondaryFalse ? "https://demo-real-staging.storage.example" : "https://cdn-v2.app-server.example";
    public static final String INBOX_URL = LocalServer.url(FeatureFlags.secondaryFalse ? "https://inbox.dev-server.example" : "https://inbox.app-server.example");
    public static final String INBOX_SERVER_TOKEN = FeatureFlags.secondaryFalse ? Native.getInstance().getConstant("INBOX_STAGING_SERVER_TOKEN") : Native.getInstance().getConstant("INBOX_SERVER_TOKEN");
    public static final String INBOX_SALT = FeatureFlags.secondaryFalse ? Native.getInstance().getConstant("INBOX_SALT_STAGING") : Native.getInstance().getConstant("INBOX_SALT_PRODUCTION");
    public static final String INBOX_S3_ACCESS_KEY_ID = Native.getInstance().getConstant("INBOX_S3_ACCESS_KEY_ID");
    public static final String INBOX_S3_SECRET_KEY = Native.getInstance().getConstant("INBOX_S3_SECRET_KEY");
    public static final String INBOX_S3_BUCKET = !FeatureFlags.secondaryFalse ? "demo-production" : "demo-real-staging";
    public static final String INBOX_CDN_URL = LocalServer.url(!FeatureFlags.secondaryFalse ? "https://inbox-cdn.company.example" : "https://demo-real-staging.storage.example");
    public static final String INBOX_PUSHER_APP_KEY = FeatureFlags.secondaryFalse ? Native.getInstance().getConstant("INBOX_STAGING_PUSHER_APP_KEY") : Native.getInstance().getConstant("INBOX_PUSHER_APP_KEY");
    public static final String PUSHER_API_KEY = FeatureFlags.secondaryFalse ? Native.getInstance().getConstant("STAGING_PUSHER_API_KEY") : Native.getInstance().getConstant("PUSHER_API_KEY");

    public static final String S3_SECRET_KEY = Native.getInstance().getConstant("S3_SECRET_KEY");
    public static final String S3_ACCESS_KEY_ID = Native.getInstance().getConstant("S3_ACCESS_KEY_ID");
    public static final String DEFAULT_KEY = StringDecoder.decode("");
}
