/*
 * Supplies named configuration values, taking them from a native library when it loads and
 * otherwise from an in-class table of encoded strings. The static block tries to load the library
 * once and records the outcome in a flag that both getConstant and getHashKey check before
 * choosing a source. Either source yields an encoded value, which getConstant hands to
 * StringDecoder.decode. That decoder calls back into getHashKey through the shared instance to get
 * its XOR key. The fallback table is filled lazily on the first lookup that needs it.
 */
package com.mingle.ndk;

import java.util.HashMap;

public class Native {

    /**
     * Created on the first getInstance call. StringDecoder reaches getHashKey through this shared
     * instance.
     */
    private static Native instance;
    private static boolean libraryLoaded;
    private static java.util.HashMap<String, String> constants = new java.util.HashMap<>();

    static {
        try {
            System.loadLibrary("Security");
            libraryLoaded = true;
        } catch (Throwable e) {
            // Throwable is caught, so a failed load (for example an UnsatisfiedLinkError) only
            // leaves the flag false instead of breaking class initialization.
            libraryLoaded = false;
        }
    }

    public static Native getInstance(){
        if(instance == null) {
            instance = new Native();
        }
        return instance;
    }

    public String getConstant(String constantKey) {
        String constant;

        if (libraryLoaded) {
            constant = getConstantFromJni(constantKey);
        } else {
            // Fallback table used when the native library could not be loaded
            if (constants != null) {
                // An empty table is the signal to fill it, so the first fallback lookup populates
                // it and later lookups reuse it.
                if(constants.size() <= 0) {
                    initConstants();
                }
                // A key not in the table yields null, and that null is still passed on to the
                // decoder.
                constant = constants.get(constantKey);
            } else {
                constant = null;
            }
        }
        // Decoding happens here for both sources, so values from the native call and from the
        // table must use the same encoding.
        return StringDecoder.decode(constant);
    }

    public String getHashKey() {
        if(libraryLoaded) {
            // The native call receives the same suffix that the fallback path appends below.
            return getHashKeyFromJni("abbe0132f084b52");
        }
        // Without the library, the key is built in Java by putting a fixed prefix in front of that
        // same suffix.
        return "9e9e17b3588c7cb14" + "abbe0132f084b52";
    }

    private static void initConstants() {
        constants.clear();
        constants.put("STAGING_PUSHER_API_KEY", "W1FbBARTBwdQXQxVAwZSBFVRVQc=");
        constants.put("PUSHER_API_KEY", "WFMAUAcOAwtTDQEGAgFWV1dQV1s=");
        constants.put("S3_ACCESS_KEY_ID", "eC7cDKugJRaaAotlpyOzIuq0RdK=");
        constants.put("S3_SECRET_KEY", "DiDfFbjaIKL1R8nZXFwqKTKRZIkBpAoRJmr/KEkuA74rK1aijH5GAO==");
        constants.put("INBOX_SERVER_TOKEN", "CFUJVVNVWwUGXghTBgFbU1JSA1YBUQNQBQMJCgBXAVE=");
        constants.put("INBOX_STAGING_SERVER_TOKEN", "CFUJVVNVWwUGXghTBgFbU1JSA1YBUQNQBQMJCgBXAVE=");
        constants.put("INBOX_PUSHER_APP_KEY", "D1wOUQJVUgMCDw0CBVUECARZVlI=");
        constants.put("INBOX_STAGING_PUSHER_APP_KEY", "XQYIUgkFU1AAC1oBAAUABAxYUFo=");
        constants.put("INBOX_S3_ACCESS_KEY_ID", "eC7cDKugJRaaAotlpyOzIuq0RdK=");
        constants.put("INBOX_S3_SECRET_KEY", "DiDfFbjaIKL1R8nZXFwqKTKRZIkBpAoRJmr/KEkuA74rK1aijH5GAO==");
        constants.put("SALT_STAGING", "UxZRFkVWBVpbXw==");
        constants.put("SALT_PRODUCTION", "CAYIVQNUVAANXA5XUQVWBgICUQQHBVBSC18CWwUEAVA=");
        constants.put("GIPHY_API", "fVxfPGIGJFdTU3oLWBU0aVIyLAMsXml1QShfeQIgQAU=");
        constants.put("INBOX_SALT_STAGING", "UxZROlhZAFxNZ0sXVgQLX1M=");
        constants.put("INBOX_SALT_PRODUCTION", "DwQPAwYFWlFTCwxVD1pUB1ADA1UHVQgCUVUBWwRTAwVfU1sECAUHVgNZXAcFAgdQBFgEA1JSUgZQUwIMAFcFB10HDFEGD1EEAAoIVwNWUQVXVQEDVgcFUlRfVVkDBAFWCAMMU1MGUlAFAQ1WBAIGAQNTBwNWAlMBAwRVDgxVUVM=");
    }

    /**
     * Implemented in the loaded library. Callers reach it only when libraryLoaded is true, since
     * otherwise the call would fail with an UnsatisfiedLinkError.
     */
    native String getConstantFromJni(String constantKey);

    native String getHashKeyFromJni(String appKey);

}
