/*
 * Shows the app's supported locales in a bottom sheet list and lets the user pick one. When the
 * view is created, the locales are copied into the adapter and the list scrolls to the current
 * language. A row click stores the language and country codes in AppPrefs, applies the locale,
 * dismisses the sheet and passes the locale to the LanguageListener. Views are found through an
 * id-keyed cache that onDestroyView empties.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.ViewIds;
import app.ads.AppPrefs;
import app.ads.LocaleUtils;
import app.ui.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class LanguageBottomSheet extends BottomSheetDialogFragment {
    public HashMap viewCache;
    public LanguageAdapter adapter;
    /**
     * Filled from LocaleUtils in onViewCreated and then copied into the adapter's own list.
     */
    public ArrayList<Locale> languages;
    public LanguageListener listener;

    public interface LanguageListener {
        void onLanguageSelected(Locale locale);
    }

    public LanguageBottomSheet(LanguageListener languageListener) {
        this.listener = languageListener;
        this.languages = new ArrayList<>();
    }

    @Override
    public int getTheme() {
        return com.cydelin.musicplayer.mp3player.R.style.CustomBottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.cydelin.musicplayer.mp3player.R.layout.layout_bottom_sheet_language, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.languages.addAll(LocaleUtils.getSupportedLocales());
        Context context = requireContext();
        LanguageAdapter.LanguageClickListener clickListener = new LanguageAdapter.LanguageClickListener() {
            @Override
            public void onLangClick(int i, Locale locale) {
                String language = locale.getLanguage();
                // Both codes are saved before applyLocale is called, so it runs after both
                // preferences are written.
                AppPrefs.INSTANCE.putString("PREF_LANGUAGE_CODE", language);
                String country = locale.getCountry();
                AppPrefs.INSTANCE.putString("PREF_COUNTRY_CODE", country);
                // requireContext throws IllegalStateException if the sheet is no longer attached
                // when the row is clicked.
                Context context = LanguageBottomSheet.this.requireContext();
                LocaleUtils.applyLocale(context);
                // The sheet is dismissed before the listener hears of the choice.
                LanguageBottomSheet.this.dismiss();
                LanguageBottomSheet.this.listener.onLanguageSelected(locale);
            }
        };
        this.adapter = new LanguageAdapter(context, clickListener);
        ((RecyclerView) findCachedView(ViewIds.rvLanguage)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvLanguage);
        requireContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rvLanguage);
        recyclerView2.setAdapter(this.adapter);
        // The adapter's list is replaced, not added to, before the adapter is notified.
        this.adapter.languages.clear();
        this.adapter.languages.addAll(this.languages);
        this.adapter.notifyDataSetChanged();
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.rvLanguage);
        // Scrolls to the index LocaleUtils gives for the current locale's language code.
        recyclerView3.scrollToPosition(LocaleUtils.getLanguageIndex(LocaleUtils.getCurrentLocale().getLanguage()));
    }

    // Looks each view up once and keeps it by id until the view is destroyed.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            // Before the view exists or after it is destroyed, getView is null, so null is
            // returned and nothing is cached.
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            // A null from findViewById is stored too, but a later call reads null and looks the
            // view up again.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a recreated view is not served stale
        // ones.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
