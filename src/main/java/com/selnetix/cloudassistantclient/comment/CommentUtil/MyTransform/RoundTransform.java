package com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of a picture.
 */
public class RoundTransform implements Transformation {
    /**
     * The radius is in pixels of the source bitmap, not dp, so the visible rounding changes with
     * the picture's size.
     */
    private final int radius;

    /** radius: corner radius in pixels of the loaded picture. */
    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 so that the cut corners stay transparent.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader and result have the same size, so no pixel falls outside the source and CLAMP
        // never takes effect.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Picasso requires the source to be recycled when another bitmap is returned.
        source.recycle();
        return result;
    }

    /** Differs per radius, so Picasso caches each rounding separately. */
    @Override
    public String key() {
        return "round(" + radius + ")";
    }
}
