/*
 * Lists the country locales of one language, with ICU's likely country for that language first.
 */
package lib.locale.data.lookup;

import android.icu.util.ULocale;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the locales the platform has for a language.
 */
public final class LocaleLookup {
    private LocaleLookup() {
    }

    /**
     * The available locales of the language that name a country (no script, no variant), the
     * language's most likely country first (en: US, pt: BR), then the others by country code.
     * Empty when the platform has none.
     */
    public static List<Locale> getLocalesForLanguage(String language) {
        String likely = ULocale.addLikelySubtags(new ULocale(language)).getCountry();
        List<Locale> locales = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            // Keeps only plain language-country locales with a two-letter country. This drops
            // numeric region codes and script or variant forms.
            if (locale.getLanguage().equals(language) && locale.getCountry().length() == 2
                    && locale.getScript().isEmpty() && locale.getVariant().isEmpty()) {
                locales.add(locale);
            }
        }
        // false sorts before true, so the likely country leads. Example: en with [GB, US, AU]
        // becomes [US, AU, GB].
        locales.sort(Comparator.comparing((Locale locale) -> !locale.getCountry().equals(likely))
                .thenComparing(Locale::getCountry));
        return locales;
    }
}
