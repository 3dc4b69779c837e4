/*
 * Keeps a walkthrough's description text and dot indicators in step with a ViewPager2. During a
 * scroll the description fades with the swipe offset. When a page is selected, the title for that
 * page is shown and only its dot is marked selected. Any change of scroll state restores full
 * opacity.
 */
package com.melsavik.ui;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.widget.TypefaceTextView;

public final class WalkthroughPageListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    public final WalkthroughFragment binding;
    public final String[] titles;
    public final ImageView[] dots;

    public WalkthroughPageListener(WalkthroughFragment binding, String[] titles, ImageView[] dots) {
        this.binding = binding;
        this.titles = titles;
        this.dots = dots;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At or past the current item, alpha is 1 minus the offset, so the text fades as the swipe
        // goes forward. For example, an offset of 0.3 gives 0.7. Otherwise alpha equals the
        // offset.
        float value = (position >= ((ViewPager2) binding.binding.pagerOrClickListener).getCurrentItem()) ? (1 - positionOffset)
              : positionOffset;
        ((TypefaceTextView) binding.binding.descriptionOrIcons).setAlpha(value);
    }

    @Override
    public final void onPageSelected(int position) {

        ((TypefaceTextView) binding.binding.descriptionOrIcons).setText(titles[position]);

        // The loop clears exactly the first three dots, so dots must hold at least three entries,
        // and null entries are skipped.
        for (int i = 0; i < 3; i++) {
            ImageView dot = dots[i];
            if (dot != null) {
                dot.setSelected(false);
            }
        }

        // Titles and dots are indexed by page position, so each needs an entry for every page.
        ImageView dot = dots[position];
        if (dot != null) {
            dot.setSelected(true);
        }
    }

    /**
     * This resets any fade left partway when a scroll settles or starts.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        ((TypefaceTextView) binding.binding.descriptionOrIcons).setAlpha(1);
    }
}
