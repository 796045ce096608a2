package app.core.common.auth;

import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs storage uploads with an access key and its secret: the Authorization value
 * "AWS <access key>:<base64 HMAC-SHA1 of the request description>", the description being
 * method, content MD5 (empty), content type, date and "/bucket/key", one a line. The access key
 * goes URL-encoded (plain for the usual letters and digits), since a header carries ASCII only.
 */
public class UploadSignatureBuilder {

    private final String accessKey;
    private final String secretKey;

    private UploadSignatureBuilder(String accessKey, String secretKey) {
        this.accessKey = accessKey == null ? "" : accessKey;
        this.secretKey = secretKey == null ? "" : secretKey;
    }

    public static UploadSignatureBuilder build(String accessKey, String secretKey) {
        return new UploadSignatureBuilder(accessKey, secretKey);
    }

    public String authorization(String method, String contentType, String date, String bucket, String key) {
        String description = method + "\n\n" + contentType + "\n" + date + "\n/" + bucket + "/" + key;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.isEmpty() ? new byte[1] : secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(description.getBytes(StandardCharsets.UTF_8));
            return "AWS " + URLEncoder.encode(accessKey, "UTF-8") + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
