/*
 * Forwards a language row click to the adapter's listener, with the position and locale fixed when
 * the row was bound.
 */
package app.ui.adapter;

import android.view.View;

import java.util.Locale;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;
    public final Locale locale;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time and must be set by then.
        adapter.listener.onLangClick(position, locale);
    }

    public LanguageItemClickListener(LanguageAdapter adapter, int position, Locale locale) {
        this.adapter = adapter;
        this.position = position;
        this.locale = locale;
    }
}
