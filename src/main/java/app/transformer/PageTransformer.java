/*
 * Fades each page by its distance from the centre, as the opacity the pager applies while the
 * pages scroll.
 */
package app.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The player's pages fade as they slide away: fully shown in place (0), gone a whole page aside
 * (-1 or 1).
 */
public final class PageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // E.g. position -0.25 gives alpha 0.75; past a whole page aside, max holds the alpha at 0
        // instead of letting it go negative.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
