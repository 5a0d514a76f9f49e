/*
 * Handles the search screen's clear control: each click empties the edtSearch field, then passes a
 * new empty list to the activity's onSearchCompleted.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import android.view.View;
import android.widget.EditText;

import app.ui.ViewIds;

import java.util.ArrayList;

public final class SearchClearClickListener implements View.OnClickListener {
    /**
     * Kept for the listener's lifetime; every click looks up edtSearch and reports results through
     * this activity.
     */
    public final ActivitySearch search;

    public SearchClearClickListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override
    public final void onClick(View view) {
        ((EditText)this.search._$_findCachedViewById(ViewIds.edtSearch)).setText("");
        // The results are cleared straight away with a new empty list.
        this.search.onSearchCompleted(new ArrayList<>());
    }
}
