/*
 * Stores a device id and auth token as one JSON string in a file under the external storage root,
 * and separately makes scaled JPEG copies of images. saveCredentials builds the JSON, and
 * writeDeviceFile writes, on a background thread, the string that a call chain on b returns for
 * it. loadDeviceId goes through readDeviceFile, which reads the same file and passes its text
 * through a call on b built from the same arguments. The three file methods each rebuild the same
 * path, so the folder, the name and fileSuffix must change together.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.mingle.twine.FeatureFlags;

import shared.core.common.utils.ErrorLogger;
import app.core.common.util.ImageResizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import n.a.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdStore extends ImageResizer {

    /**
     * Empty when FeatureFlags.secondaryFalse is true and "_prod" otherwise, so the file is
     * "device.jsh" or "device.jsh_prod"; it is fixed once at class load, so a later flag change
     * does not move the file.
     */
    public static final String fileSuffix = (FeatureFlags.secondaryFalse.booleanValue() ? "" : "_prod");

    private static byte[] iv = new byte[]{};

    public static void saveCredentials(String deviceId, String authToken) {
        JSONObject data = new JSONObject();
        try {
            // org.json's put removes a key when given a null value, so a null deviceId or
            // authToken is left out of the saved object.
            data.put("device_id", deviceId);
            data.put("auth_token", authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns before the file is written, so a loadDeviceId or deleteDeviceFile called right
        // after can run before the new content lands.
        writeDeviceFile(data.toString());
    }

    public static void deleteDeviceFile() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp";
        File file = new File(path + "/device.jsh" + fileSuffix);

        if (file.exists()) {
            // Runs on the caller's thread and ignores the result of delete, so a failed delete
            // goes unnoticed.
            file.delete();
        }
    }

    private static void writeDeviceFile(String stringData) {
        AppUtils.runInBackground(() -> {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp";
            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, "device.jsh" + fileSuffix);
            if (file.exists()) {
                file.delete();
            }
            try {
                OutputStream outputStream = new FileOutputStream(path + "/device.jsh" + fileSuffix);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                // What is written is the string c returns, not the raw JSON; readDeviceFile calls
                // a on an object built from the same three arguments.
                outputStreamWriter.write(b.a("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", iv).c(stringData));
                outputStreamWriter.close();
            } catch (IOException e) {
                // An IOException goes to ErrorLogger, any other Throwable is only printed, and the
                // caller is never told of either.
                ErrorLogger.log("Exception", "File write failed: " + e.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private static String readDeviceFile() {
        String textData = "";
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleApp";
            File file = new File(path + "/device.jsh" + fileSuffix);
            if (!file.exists()) return "";
            InputStream inputStream = new FileInputStream(file);

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            StringBuilder stringBuilder = new StringBuilder();
            String receiveString = "";

            // readLine strips line breaks, so multi-line content is joined with nothing between
            // the lines.
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            inputStream.close();
            textData = stringBuilder.toString();

            // If this call throws, textData already holds the raw file text from the step above,
            // and that raw text is what gets returned.
            textData = b.a("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", iv).a(textData);
        } catch (FileNotFoundException e) {
            ErrorLogger.log("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            ErrorLogger.log("login activity", "Can not read file: " + e.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return textData;
    }

    public static String compressImage(Context context, String path, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            //by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded.
            options.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, only outWidth and outHeight are filled; a file that
            // cannot be decoded sets both to -1, so the size test below fails and null is
            // returned.
            BitmapFactory.decodeFile(path, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            float maxHeight = height;
            float maxWidth = width;

            // An image that already fits inside both bounds is not copied, so null means no resize
            // was needed as well as failure.
            if (actualWidth > maxWidth || actualHeight > maxHeight) {
                // use the smaller of the two ratios so the image fits in both bounds
                float scaledRatio = maxWidth / (float) actualWidth;
                float heightRatio = maxHeight / (float) actualHeight;
                if (!(scaledRatio < heightRatio)) {
                    scaledRatio = heightRatio;
                }
                // Example: a 2000x1000 image in a 1000x1000 box gives ratios 0.5 and 1.0, keeps
                // 0.5 and yields 1000x500; the int casts drop any fractions.
                actualHeight = (int) (actualHeight * scaledRatio);
                actualWidth = (int) (scaledRatio * actualWidth);
            } else {
                return null;
            }

            // Any failure while loading or saving drops to the catch and returns null; the source
            // file at path is never changed.
            Bitmap scaledBitmap = ImageLoader.with(context).asBitmap().load(new File(path)).submit(actualWidth, actualHeight).get();
            String fileName = ImageResizer.generateFileName() + ".jpg";
            File file = new File(context.getExternalFilesDir(null), fileName);
            String filePath = file.getAbsolutePath();
            ImageResizer.saveBitmap(scaledBitmap, filePath);
            return filePath;

        } catch (Throwable er) {
            er.printStackTrace();
        }

        return null;
    }

    public static String loadDeviceId() {
        // Returns the stored text as is, without parsing it, so callers get the whole string
        // rather than a single field.
        return readDeviceFile();
    }
}
