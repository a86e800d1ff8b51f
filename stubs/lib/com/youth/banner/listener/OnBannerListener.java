package com.youth.banner.listener;

/**
 * Replacement of the Banner library's click listener, which no registry serves: told the index of
 * the tapped page in the list given to setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
