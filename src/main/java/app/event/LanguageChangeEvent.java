/*
 * Carries the chosen Locale in a public, mutable field; nothing here checks it for null.
 */
package app.event;

import java.util.Locale;

/** Posted when the user picked a language; null once it has been applied. */
public class LanguageChangeEvent {
    public Locale language;

    public LanguageChangeEvent(Locale language) {
        this.language = language;
    }
}
