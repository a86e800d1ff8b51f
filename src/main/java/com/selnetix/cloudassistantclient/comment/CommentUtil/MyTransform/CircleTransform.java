package com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the centre square of a picture into a circle, for head images.
 */
public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // This takes the centre square: a 400x300 picture gives size 300 at x 50, y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso requires the source to be recycled when another bitmap is returned.
        if (square != source) {
            source.recycle();
        }

        // ARGB_8888 so that the corners outside the circle stay transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // The square is recycled only after drawing, since the shader reads from it. When square
        // is the source itself, this is where the source gets recycled.
        square.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key is fixed because the output depends on no parameter, so Picasso can cache one
        // circle per picture.
        return "circle";
    }
}
