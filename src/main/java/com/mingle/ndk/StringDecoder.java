/*
 * Turns an encoded value into text: it Base64-decodes it, reads the bytes as UTF-8, then XORs each
 * character with the key from Native.getHashKey.
 */
package com.mingle.ndk;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class StringDecoder {
    /**
     * The key repeats over the text: character i uses key[i % key.length], so with a 4-character
     * key, index 5 uses key[1].
     */
    private static String xorWithKey(String text, char[] key) {
        // Null or empty text is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i ++) {
            out.append((char) (text.charAt(i) ^ key[i % key.length]));
        }
        return out.toString();
    }

    // Base64-decodes the value, then XORs it with the hash key
    public static String decode(String string) {

        byte[] data = Base64.decode(string, Base64.DEFAULT);

        try {
            return xorWithKey(new String(data, "UTF-8"), Native.getInstance().getHashKey().toCharArray());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 conversion throws; callers then get an empty string.
        return "";
    }
}
