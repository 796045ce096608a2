package app.core.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.common.auth.UploadSignatureBuilder;

import com.mingle.global.net.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts media files into a storage bucket ("https://<bucket>.s3.amazonaws.com/<folder>/<name>"),
 * signed with an UploadSignatureBuilder. Each call blocks and answers "successful" or "error".
 */
public final class MediaUploader {

    public static final String SUCCESSFUL = "successful";
    public static final String ERROR = "error";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(6, TimeUnit.MINUTES)
            .build();

    private MediaUploader() {
    }

    public static String uploadPhoto(String bucket, String localPath, String fileName, String folder, UploadSignatureBuilder signer) {
        return uploadFile(bucket, localPath, fileName, folder, signer, "image/jpeg");
    }

    public static String uploadAudio(String bucket, String localPath, String fileName, String folder, UploadSignatureBuilder signer) {
        return uploadFile(bucket, localPath, fileName, folder, signer, "audio/mp4");
    }

    public static String uploadVideo(Context context, String bucket, String localPath, String fileName, String folder, UploadSignatureBuilder signer) {
        return uploadFile(bucket, localPath, fileName, folder, signer, "video/mp4");
    }

    public static String uploadBitmap(String bucket, Bitmap bitmap, String fileName, String folder, UploadSignatureBuilder signer) {
        if (bitmap == null) {
            return ERROR;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return put(bucket, folder + "/" + fileName, RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()), "image/jpeg", signer);
    }

    public static String uploadFile(String bucket, String localPath, String fileName, String folder, UploadSignatureBuilder signer) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        String contentType = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".m4a") ? "audio/mp4"
                : name.endsWith(".png") ? "image/png" : "image/jpeg";
        return uploadFile(bucket, localPath, fileName, folder, signer, contentType);
    }

    private static String uploadFile(String bucket, String localPath, String fileName, String folder, UploadSignatureBuilder signer, String contentType) {
        if (localPath == null || !new File(localPath).isFile()) {
            return ERROR;
        }
        RequestBody body = RequestBody.create(MediaType.parse(contentType), new File(localPath));
        return put(bucket, folder + "/" + fileName, body, contentType, signer);
    }

    private static String put(String bucket, String key, RequestBody body, String contentType, UploadSignatureBuilder signer) {
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = httpDate.format(new Date());
        try {
            Request request = new Request.Builder()
                    .url(LocalServer.url("https://" + bucket + ".s3.amazonaws.com/" + key))
                    .put(body)
                    .header("Date", date)
                    .header("Content-Type", contentType)
                    .header("x-amz-acl", "public-read")
                    .header("Authorization", signer.authorization("PUT", contentType, date, bucket, key))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful() ? SUCCESSFUL : ERROR;
            }
        } catch (Exception e) {
            return ERROR;
        }
    }
}
