package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture into Base64 text for the image upload requests.
 */
public class FileUtils {
    /** Quality of the JPEG that is encoded; PhoneUtil.imageZoom measures sizes at the same quality. */
    public static final int JPEG_QUALITY = 90;

    /**
     * The bitmap as a JPEG in Base64 on one line; a null bitmap (a file that could not be
     * decoded) gives an empty string.
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
        // NO_WRAP keeps the text on one line. DEFAULT would insert a line break every 76
        // characters.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
