/*
 * Saves and reads app settings as key-value pairs in one private SharedPreferences file, which is
 * looked up through the application instance on every access. Getters return fixed fallbacks when
 * a key is absent: 0, false, null, or 1.0f for font size. Each writer opens an editor, puts one
 * value and calls apply(), which updates memory at once and writes to disk in the background.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import com.cydelin.musicplayer.mp3player.baseapp.BaseApplication

object AppPrefs {
    private const val PREFS_NAME = "cydelin"
    /**
     * Read through BaseApplication.instance on each use, so it must already be set.
     */
    @JvmStatic
    val sharedPref: SharedPreferences
        get() = (BaseApplication.instance as BaseApplication).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Stored under "PREF_FONT_SIZE"; reads as 1.0f until something is saved.
     */
    var fontSize: Float
        get() = sharedPref.getFloat("PREF_FONT_SIZE", 1.0f)
        set(size) {
            val editor = sharedPref.edit()
            editor.putFloat("PREF_FONT_SIZE", size)
            editor.apply()
        }

    /**
     * Returns 0 when no playlist id has been stored.
     */
    fun getPlaylistId(): Int = sharedPref.getInt("pref_id_playlist", 0)

    fun getString(KEY_NAME: String): String? = sharedPref?.getString(KEY_NAME, null)
    fun getInt(KEY_NAME: String): Int = sharedPref?.getInt(KEY_NAME, 0) ?: 0
    /**
     * def is returned when KEY_NAME has never been written.
     */
    fun getIntWithDefault(KEY_NAME: String, def: Int): Int = sharedPref?.getInt(KEY_NAME, def) ?: 0
    fun getLong(KEY_NAME: String): Long = sharedPref?.getLong(KEY_NAME, 0) ?: 0
    fun getBoolean(KEY_NAME: String): Boolean = sharedPref?.getBoolean(KEY_NAME, false) ?: false



    fun putString(KEY_NAME: String, value: String) {
        val editor = sharedPref?.edit()
        editor?.putString(KEY_NAME, value)
        editor?.apply()
    }

    @JvmStatic
    fun putInt(KEY_NAME: String, value: Int) {
        val editor = sharedPref?.edit()
        editor?.putInt(KEY_NAME, value)
        editor?.apply()
    }

    @JvmStatic
    fun putBoolean(KEY_NAME: String, value: Boolean) {
        val editor = sharedPref?.edit()
        editor?.putBoolean(KEY_NAME, value)
        editor?.apply()
    }

    fun putLong(KEY_NAME: String, value: Long) {
        val editor = sharedPref?.edit()
        editor?.putLong(KEY_NAME, value)
        editor?.apply()
    }

}
