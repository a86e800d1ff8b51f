package com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Vertical letter index A to Z drawn as text, each letter in an equal slice of the height. It
 * handles no touch itself: the screen sets a touch listener and maps the touch height to
 * GetAlphabet's index.
 */
public class SimpleSideBar extends View {
    private static final String[] ALPHABET = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = 0xFF666666;
    // Largest letter size in sp; short bars shrink the letters to fit their slices.
    private static final float MAX_TEXT_SP = 13f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleSideBar(Context context) {
        this(context, null);
    }

    public SimpleSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns a copy of the letters in drawing order, top to bottom, so callers cannot change
     * what is drawn.
     */
    public String[] GetAlphabet() {
        return ALPHABET.clone();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the bar is as wide as one letter plus a little room.
        int minWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SP,
                getResources().getDisplayMetrics()) * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(minWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        float slot = (float) height / ALPHABET.length;
        float maxText = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SP,
                getResources().getDisplayMetrics());
        paint.setTextSize(Math.min(maxText, slot * 0.8f));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Offset from a slot's centre to the baseline that centres the glyphs vertically.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < ALPHABET.length; i++) {
            float centerY = slot * i + slot / 2f;
            canvas.drawText(ALPHABET[i], x, centerY + baselineOffset, paint);
        }
    }
}
