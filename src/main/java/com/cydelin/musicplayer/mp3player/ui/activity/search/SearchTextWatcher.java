/*
 * Reacts to each edit of the search text. Non-empty text starts a new background thread, which
 * hands the text to the activity's searchHelper and runs it, and shows the close button. Empty
 * text hides that button and reports an empty result list straight to the activity.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import app.ui.ViewIds;

import app.library.query.SearchTask;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final ActivitySearch search;

    public SearchTextWatcher(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {
        if (charSequence.length() > 0) {
            // A new thread is made for every non-empty change, and its reference replaces the
            // previous one in searchThread; earlier threads are not stopped here.
            this.search.searchThread = new Thread(new Runnable(){

                @Override
                public final void run() {
                    SearchTask searchTask = SearchTextWatcher.this.search.searchHelper;
                    if (searchTask != null) {
                        searchTask.query = charSequence.toString();
                    }
                    // searchHelper is read again before execute, so a null at that point skips the
                    // run even if the query was set.
                    if ((searchTask = SearchTextWatcher.this.search.searchHelper) != null) {
                        searchTask.execute();
                    }
                }
            });
            Thread thread = this.search.searchThread;
            thread.start();
            ImageButton imageButton = (ImageButton)this.search._$_findCachedViewById(ViewIds.btn_closeSearch);
            imageButton.setVisibility(View.VISIBLE);
        } else {
            ImageButton imageButton = (ImageButton)this.search._$_findCachedViewById(ViewIds.btn_closeSearch);
            // INVISIBLE keeps the button's layout space, so the field does not shift when the
            // button hides.
            imageButton.setVisibility(View.INVISIBLE);
            this.search.onSearchCompleted(new ArrayList<>());
        }
    }
}
