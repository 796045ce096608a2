package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Readies a picked photo for sending: a photo whose EXIF data says it is turned is rewritten
 * upright, so it shows the same way everywhere. Other photos are left as they are.
 */
public final class PhotoProcessor {

    private PhotoProcessor() {
    }

    public static void prepare(Context context, String photoPath) {
        try {
            int degrees = new ExifInterface(photoPath).getRotationDegrees();
            if (degrees == 0) {
                return;
            }
            Bitmap photo = BitmapFactory.decodeFile(photoPath);
            if (photo == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap upright = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
            try (OutputStream out = new FileOutputStream(photoPath)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            // An unreadable photo is sent as it is.
        }
    }
}
