/*
 * Builds the settings screen by filling switches, the font-size label and the language label from
 * AppPrefs, then wiring each row and button to a listener object that receives a numeric code and
 * this activity. The companion's static helpers open the font-size, shake-count and feedback
 * dialogs and send the feedback email. Each dialog helper builds a fresh Dialog, pre-checks its
 * radio buttons from stored preferences and only then attaches its listener. Switches get their
 * stored state the same way, before their change listeners are set, so loading values never
 * reaches those listeners.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.setting

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydelin.musicplayer.mp3player.R
import app.shared.util.sorting.CompareUtils
import app.ads.AppPrefs
import app.ads.LocaleUtils
import app.ads.ThemeUtilsKt
import app.ui.ViewIds
import app.ui.base.BaseActivity
import lib.locale.data.lookup.LocaleLookup
import java.util.Locale

class ActivitySetting : BaseActivity() {

    /**
     * The back dispatcher runs first, then the activity always finishes, whatever it did.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }

    /** The rows' click listener (SettingsClickListener) finds the switches here. */
    fun findViewCached(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_setting)
        // Draw the layout behind the system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The root background is whatever resource ThemeUtilsKt.getCurrentTheme returns for this
        // context.
        findViewById<LinearLayout>(ViewIds.rootSetting).setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this))
        findViewById<Toolbar>(ViewIds.toolbar).setTitleTextAppearance(this, R.style.ToolbarTheme)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(SettingBackClickListener(this))
        // On API 29 (Android 10) and above the garbeVikView row is hidden; below it, the row is
        // shown and gets the code-8 listener further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<ConstraintLayout>(ViewIds.garbeVikView).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(ViewIds.garbeVikView).visibility = View.VISIBLE
        }
        // These three switches are set from AppPrefs before their change listeners are attached
        // below, so this initial set does not reach them.
        findViewById<Switch>(ViewIds.swHeadphone).isChecked =
            AppPrefs.getBoolean("PREF_HEADPHONE")
        findViewById<Switch>(ViewIds.swEndCall).isChecked =
            AppPrefs.getBoolean("PREF_END_CALL")
        findViewById<Switch>(ViewIds.swLockScreen).isChecked =
            AppPrefs.getBoolean("PREF_LOCK_SCREEN")

        // Each row gets its own SettingsClickListener, and the int picks the action: 5 to 9 for
        // these rows and 0 to 4 for the buttons at the end of this method.
        findViewById<ConstraintLayout>(ViewIds.shakeView).setOnClickListener(SettingsClickListener(5, this))
        findViewById<ConstraintLayout>(ViewIds.headphoneView).setOnClickListener(SettingsClickListener(6, this))
        findViewById<Switch>(ViewIds.swHeadphone).setOnCheckedChangeListener(SwitchCheckedListener.HEADPHONE)
        findViewById<ConstraintLayout>(ViewIds.callEndView).setOnClickListener(SettingsClickListener(7, this))
        findViewById<Switch>(ViewIds.swEndCall).setOnCheckedChangeListener(SwitchCheckedListener.END_CALL)
        findViewById<ConstraintLayout>(ViewIds.garbeVikView).setOnClickListener(SettingsClickListener(8, this))
        findViewById<Switch>(ViewIds.swLockScreen).setOnCheckedChangeListener(SwitchCheckedListener.LOCK_SCREEN)
        findViewById<ConstraintLayout>(ViewIds.fontSizeView).setOnClickListener(SettingsClickListener(9, this))
        // Matching is exact float equality: a stored 0.7f shows the small label and 1.3f the large
        // one, while any other value, including one not exactly 1.0f, falls back to the normal
        // label.
        findViewById<TextView>(ViewIds.tvFontSizeContent).text =
            when (AppPrefs.fontSize) {
                0.7f -> getString(R.string.small_font)
                1.0f -> getString(R.string.normal_font)
                1.3f -> getString(R.string.large_font)
                else -> getString(R.string.normal_font)
            }
        findViewById<LinearLayout>(ViewIds.languageSetting).setOnClickListener(LanguageClickListener(this))
        findViewById<TextView>(ViewIds.btnDefaultLanguage).setOnClickListener(SettingsClickListener(0, this))
        // pos is the index LocaleUtils gives for the saved code, and it is used directly as the
        // position in the locale list built below.
        val codeLang = AppPrefs.getString("PREF_LANGUAGE_CODE")
        val pos = LocaleUtils.getLanguageIndex(codeLang)

        // Build one locale per supported language that has a known country
        findViewById<TextView>(ViewIds.tvLanguageContent).text = let {
            // Languages for which LocaleLookup returns no locale are skipped, so this list can be
            // shorter than supportedLanguages, and pos must be below its size or the indexing
            // throws IndexOutOfBoundsException. For example, with three supported languages of
            // which one has no locale, only pos 0 or 1 works.
            val result: MutableList<Locale> = mutableListOf()
            for (language in LocaleUtils.supportedLanguages) {
                val tempList = LocaleLookup.getLocalesForLanguage(language)
                if (tempList.isNotEmpty()) {
                    val temp = tempList[0]
                    // The country of the first locale found is paired with the language, and the
                    // label shows this locale's displayCountry, the country name in the device's
                    // default locale.
                    val locale = Locale(language, temp.country)
                    Log.e("Item Locale", locale.displayCountry)
                    result.add(locale)
                }
            }
            Log.e("Size", result.size.toString())
            result
        }[pos].displayCountry
        findViewById<TextView>(ViewIds.tvShare).setOnClickListener(SettingsClickListener(1, this))
        findViewById<TextView>(ViewIds.tvPolicy).setOnClickListener(SettingsClickListener(2, this))
        findViewById<TextView>(ViewIds.tvRate).setOnClickListener(SettingsClickListener(3, this))
        findViewById<TextView>(ViewIds.tvFeedback).setOnClickListener(SettingsClickListener(4, this))
    }


    companion object {
        /**
         * Builds an ACTION_SEND intent with one address in EXTRA_EMAIL, a second in CC, a fixed
         * subject and the given content as body, then shows it through a chooser.
         */
        @SuppressLint("QueryPermissionsNeeded")
        @JvmStatic
        fun sendEmail(view: ActivitySetting, content: String) {
            val emailDeveloper = "developer@mail.example"
            val emailMine = "support@mail.example"
            val rateIntent = Intent(Intent.ACTION_SEND)
            rateIntent.data = Uri.parse("mailto:")
            // setType clears the mailto data set just above, so the intent is matched by the
            // rfc822 MIME type alone.
            rateIntent.type = "message/rfc822"
            rateIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailDeveloper))
            rateIntent.putExtra(
                Intent.EXTRA_CC, arrayOf(emailMine)
            )
            rateIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Music Player SampleApps")
            rateIntent.putExtra(Intent.EXTRA_TEXT, content)
            // If starting the chooser throws ActivityNotFoundException, a short toast shows the
            // no_client_email string instead.
            try {
                view.startActivity(
                    Intent.createChooser(
                        rateIntent,
                        "Feedback Music Player SampleApps"
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(view, view.getString(R.string.no_client_email), Toast.LENGTH_SHORT)
                    .show()
            }
        }

        @JvmStatic
        fun showFontSizeDialog(view: ActivitySetting) {
            // A new dialog is built on every call, and the title feature must be requested before
            // setContentView or the framework throws.
            val dialogFontSize = Dialog(view)
            dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogFontSize.setContentView(R.layout.layout_dialog_font_size)
            // prepareDialogView is given the dialog, a transparent color, full width, wrap height
            // and the cancel button's id, and its result is cast to Button, so that id must name a
            // Button in this layout.
            val btnCancel = CompareUtils.prepareDialogView(
                dialogFontSize,
                android.R.color.transparent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                R.id.btnCancel
            ) as Button
            val groupFontSize = dialogFontSize.findViewById<View>(R.id.groupFontSize) as RadioGroup
            btnCancel.setOnClickListener(DialogDismissListener(dialogFontSize))
            // Exact float match again, but here 0.7f checks rdNormal, 1.0f rdLarge and 1.3f
            // rdExtraLarge, and any other value leaves no button checked. The check comes before
            // the listener is set, so it does not fire FontSizeCheckListener.
            when (AppPrefs.fontSize) {
                0.7f -> groupFontSize.check(R.id.rdNormal)
                1.0f -> groupFontSize.check(R.id.rdLarge)
                1.3f -> groupFontSize.check(R.id.rdExtraLarge)
            }
            groupFontSize.setOnCheckedChangeListener(
                FontSizeCheckListener(
                    view,
                    dialogFontSize
                )
            )
            dialogFontSize.show()
        }

        @JvmStatic
        fun showShakeDialog(view: ActivitySetting) {
            val dialogFontSize = Dialog(view)
            dialogFontSize.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogFontSize.setContentView(R.layout.layout_dialog_shake_cout)
            val btnCancel = CompareUtils.prepareDialogView(
                dialogFontSize,
                android.R.color.transparent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                R.id.btnCancel
            ) as Button
            // The shake layout's RadioGroup is also looked up by the groupFontSize id.
            val groupShake = dialogFontSize.findViewById<View>(R.id.groupFontSize) as RadioGroup
            btnCancel.setOnClickListener(DialogCancelListener(dialogFontSize))
            // A missing key reads as -1 and checks rdShakeOff, 1 and 2 check their own buttons,
            // and any other stored count checks none. As with font size, this runs before
            // ShakeModeCheckListener is attached.
            when (AppPrefs.sharedPref.getInt("PREF_SHAKE_COUNT", -1)) {
                -1 -> groupShake.check(R.id.rdShakeOff)
                1 -> groupShake.check(R.id.rdShakeOne)
                2 -> groupShake.check(R.id.rdShakeTwo)
            }
            groupShake.setOnCheckedChangeListener(
                ShakeModeCheckListener(
                    view,
                    dialogFontSize
                )
            )
            dialogFontSize.show()
        }

        @JvmStatic
        fun showFeedbackDialog(view: ActivitySetting) {
            val dialogFeedBack = Dialog(view)
            dialogFeedBack.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogFeedBack.setContentView(R.layout.layout_dialog_feedback)
            val btnCancel = CompareUtils.prepareDialogView(
                dialogFeedBack,
                android.R.color.transparent,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                R.id.btnCancel
            ) as Button
            // Both views are looked up in the dialog's own layout, and the casts require btnSend
            // to be a Button and edtFeedBack an EditText.
            val btnSend = dialogFeedBack.findViewById<View>(R.id.btnSend) as Button
            val edtFeedback = dialogFeedBack.findViewById<View>(R.id.edtFeedBack) as EditText
            // The send listener receives the activity, the text field and the dialog, so it can
            // read the typed text when clicked.
            btnSend.setOnClickListener(
                NameInputConfirmListener(
                    view, edtFeedback,
                    dialogFeedBack
                )
            )
            btnCancel.setOnClickListener(DialogCloseListener(dialogFeedBack))
            dialogFeedBack.show()
        }
    }
}
