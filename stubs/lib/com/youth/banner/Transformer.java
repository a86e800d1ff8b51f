package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Replacement of the Banner library's page animations, which no registry serves: the transformer
 * classes Banner.setBannerAnimation takes. They leave the pages as ViewPager slides them.
 */
public class Transformer {
    /**
     * Here the plain slide, unlike the Banner library, whose DepthPage fades and shrinks the
     * leaving page.
     */
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = Slide.class;

    /** The plain ViewPager slide, with no extra effect. */
    public static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
