/*
 * Reads the language choice from AppPrefs on every call and applies it to the JVM default and to a
 * context's resources.
 */
package app.ads

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import lib.locale.data.lookup.LocaleLookup

/** The app's languages, and the one the user picked (PREF_LANGUAGE_CODE, PREF_COUNTRY_CODE). */
object LocaleUtils {
    /**
     * Order matters: getLanguageIndex returns positions in this list, so null or an unlisted code
     * such as ja gets indexOf's -1, raised to 0, which is en.
     */
    @JvmStatic
    val supportedLanguages: List<String> = listOf("en", "de", "es", "fr", "pt", "ru", "vi")

    /** Each language with its likely country (en_US, de_DE ...), as the settings screen shows it. */
    @JvmStatic
    fun getSupportedLocales(): List<Locale> =
        supportedLanguages.map { LocaleLookup.getLocalesForLanguage(it).firstOrNull() ?: Locale(it) }

    /** The place of the language in supportedLanguages; 0 (the first) when it is not there. */
    @JvmStatic
    fun getLanguageIndex(language: String?): Int = supportedLanguages.indexOf(language).coerceAtLeast(0)

    /** The picked language, or the device's when none was picked. */
    @JvmStatic
    fun getCurrentLocale(): Locale {
        val language = AppPrefs.getString("PREF_LANGUAGE_CODE") ?: return Locale.getDefault()
        // A saved language without a saved country gives a locale with an empty country, such as
        // fr alone.
        return Locale(language, AppPrefs.getString("PREF_COUNTRY_CODE") ?: "")
    }

    /** Makes the picked language the one of the context's resources. */
    @JvmStatic
    fun applyLocale(context: Context) {
        val locale = getCurrentLocale()
        // The locale is read before setDefault, so with no saved language the default is set to
        // itself and does not change.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
