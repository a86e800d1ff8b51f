package com.selnetix.cloudassistantclient.comment.CommentUtil.TakePhoto;

import android.graphics.Bitmap;

import com.selnetix.cloudassistantclient.comment.CommentUtil.FileUtils;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks a photo before it is uploaded.
 */
public class PhoneUtil {
    /** Largest JPEG size, in bytes, that imageZoom lets through. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Returns the bitmap scaled down, keeping its aspect ratio, until its JPEG (at the quality
     * FileUtils.Bitmap2StrByBase64 encodes with) is at most MAX_BYTES; a bitmap already small
     * enough, or null, is returned as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        int size = jpegSize(result);
        // The 1-pixel bound ends the loop when the bitmap cannot shrink further, even if it is
        // still over MAX_BYTES.
        while (size > MAX_BYTES && result.getWidth() > 1 && result.getHeight() > 1) {
            // The JPEG size grows about with the pixel count, so each side is scaled by the
            // square root of the size ratio (a little more, so the loop ends soon).
            double scale = Math.sqrt((double) MAX_BYTES / size) * 0.95;
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            Bitmap smaller = Bitmap.createScaledBitmap(result, width, height, true);
            // Only the copies made here are recycled; the caller's bitmap is left alone.
            if (result != bitmap && result != smaller) {
                result.recycle();
            }
            result = smaller;
            size = jpegSize(result);
        }
        // The result may be the caller's own bitmap, so recycling one may recycle the other.
        return result;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, FileUtils.JPEG_QUALITY, bos);
        return bos.size();
    }
}
