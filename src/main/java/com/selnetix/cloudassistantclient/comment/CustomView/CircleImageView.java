package com.selnetix.cloudassistantclient.comment.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to the largest circle centred in the view; everything
 * outside the circle stays transparent.
 */
public class CircleImageView extends ImageView {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // INVERSE_WINDING fills everything outside the circle, so drawing the path clears only the
        // corners.
        outside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outside.reset();
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        // The radius is half the shorter side, e.g. a 200x120 view gets a circle of radius 60 at
        // (100, 60).
        outside.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is nothing to draw before the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The image is drawn into its own layer and the area outside the circle is cleared there,
        // which keeps the circle's edge anti-aliased and the background behind untouched.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawPath(outside, clearPaint);
        // Restoring draws the layer, with its corners cleared, onto the canvas below.
        canvas.restoreToCount(count);
    }
}
