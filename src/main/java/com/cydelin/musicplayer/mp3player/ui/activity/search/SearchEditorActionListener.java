/*
 * Handles editor actions on the search field. An empty field shows a toast and consumes the event.
 * A submitted non-empty query only hides the keyboard, since this listener starts no query itself.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.R;

import app.ui.ViewIds;
import shared.util.Utils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ActivitySearch search;

    public SearchEditorActionListener(ActivitySearch activitySearch) {
        this.search = activitySearch;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        EditText editText = (EditText) this.search._$_findCachedViewById(ViewIds.edtSearch);
        CharSequence charSequence = editText.getText();
        // Empty text is checked before the action type, so any action or key on an empty field
        // shows the toast and returns true.
        if (charSequence.length() > 0) {
            // 3 = search action, 6 = done action, 66 = enter key pressed down
            if (actionId != 3 && actionId != 6 && (keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66)) {
                // Returning false leaves any other action, such as an Enter key release, to the
                // default handling.
                return false;
            }
            // The event is consumed only after the field has been passed to Utils.hideKeyboard.
            Utils.hideKeyboard((EditText) this.search._$_findCachedViewById(ViewIds.edtSearch));
        } else {
            this.search.showToastResource(R.string.input_name_song);
        }
        return true;
    }
}
