package com.selnetix.cloudassistantclient.comment.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide-page pager: one full-size image per page, loaded with Picasso, with a row of dots at the
 * bottom for the current page. startMove turns the pages by itself; when it is due to turn past
 * the last page it stops and tells the OnPagerChange listener instead.
 */
public class CarouselFigure extends FrameLayout {

    /**
     * Told once, when the pages have run past the last one.
     */
    public interface OnPagerChange {
        void PagerChangeToEnd();
    }

    /**
     * The colours are ARGB: opaque white marks the current page, and half-transparent white (alpha
     * 0x80) marks the others.
     */
    private static final int DOT_ON = 0xFFFFFFFF;
    private static final int DOT_OFF = 0x80FFFFFF;

    private final ViewPager pager;
    private final List<String> images = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dotsGone;
    private int interval;
    private boolean ended;
    private OnPagerChange onPagerChange;

    /**
     * This runs on this view's handler. Each run turns one page and posts itself again.
     */
    private final Runnable move = new Runnable() {
        @Override
        public void run() {
            // With no pages, last is -1, so item 0 is already >= last and the run ends at once.
            int last = images.size() - 1;
            if (pager.getCurrentItem() >= last) {
                // The last page has been shown for a full interval (or there are no pages).
                ended = true;
                if (onPagerChange != null) {
                    onPagerChange.PagerChangeToEnd();
                }
                return;
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            // setCurrentItem calls onPageSelected, which posts move as well. Removing it here
            // keeps a single pending run.
            removeCallbacks(this);
            postDelayed(this, interval);
        }
    };

    public CarouselFigure(Context context) {
        this(context, null);
    }

    public CarouselFigure(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The id lets the ViewPager's state be saved and restored with the view hierarchy.
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
                // A page turned by hand gets a full interval before the next automatic turn.
                if (interval > 0 && !ended) {
                    removeCallbacks(move);
                    postDelayed(move, interval);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the pages' images, in order. A path not starting with "http" is taken as relative to
     * the server and gets Constants.BASE_URL in front.
     */
    public void setImage(List<String> list) {
        images.clear();
        // The list is copied, so later changes to the caller's list do not reach the pager.
        images.addAll(list);
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        invalidate();
    }

    /**
     * True hides the page dots, false shows them.
     */
    public void setDotsGone(boolean gone) {
        dotsGone = gone;
        invalidate();
    }

    /**
     * Turns to the next page every millis milliseconds, starting millis from now.
     */
    public void startMove(int millis) {
        // Zero or negative millis become 1.
        interval = Math.max(1, millis);
        // This clears the end mark, so a new call turns pages again even after the listener was
        // told.
        ended = false;
        removeCallbacks(move);
        postDelayed(move, interval);
    }

    public void setOnPagerChange(OnPagerChange onPagerChange) {
        this.onPagerChange = onPagerChange;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so a closed screen is not turned or told anything.
        removeCallbacks(move);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dots are drawn after the children, so they appear on top of the pages.
        super.dispatchDraw(canvas);
        int count = images.size();
        // A single page gets no dots.
        if (dotsGone || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3.5f * density;
        float gap = 10f * density;
        // This is the distance from the first to the last dot centre. With 5 dots at density 2:
        // radius 7, gap 20, width 4 x 34 = 136, so the first dot sits at (getWidth() - 136) / 2.
        float width = (count - 1) * (radius * 2 + gap);
        float x = (getWidth() - width) / 2f;
        // The dots sit 16 dp above the bottom edge.
        float y = getHeight() - 16f * density;
        int selected = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == selected ? DOT_ON : DOT_OFF);
            canvas.drawCircle(x + i * (radius * 2 + gap), y, radius, dotPaint);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = images.get(position);
            // A null or empty path leaves the page blank, and nothing is loaded.
            if (url != null && !url.isEmpty()) {
                if (!url.startsWith("http")) {
                    url = Constants.BASE_URL + url;
                }
                Picasso.with(container.getContext()).load(url).into(imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page when the image list changes.
            return POSITION_NONE;
        }
    }
}
