/*
 * Turns a click into a call to the static ActivitySearch.cancelSearch, passing the activity held
 * since construction; the clicked view is ignored.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final ActivitySearch search;

    public SearchClickListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override
    public final void onClick(View view) {
        ActivitySearch.cancelSearch(this.search);
    }
}
