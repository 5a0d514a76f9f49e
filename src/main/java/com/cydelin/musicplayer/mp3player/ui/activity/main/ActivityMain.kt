/*
 * Runs the music player's home screen: a five-page swipe pager of albums, artists, songs, folders
 * and playlists, switched by a bottom navigation bar, plus a side menu list and a mini player bar
 * bound to MusicPlayerService. onCreate builds the menu rows and the pages and wires the
 * listeners. onResume binds the service, rebuilds the exit dialog, applies the theme and refreshes
 * the visible page when it is flagged. Multi-select on songs runs through an ActionMode that locks
 * the nav bar and swiping until exitSelectionMode undoes both. Back presses step through folder
 * history on the folder page, and otherwise end in a rating prompt or an exit dialog that shows a
 * native ad.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydelin.musicplayer.mp3player.R
import com.cydelin.musicplayer.mp3player.model.Folder
import com.cydelin.musicplayer.mp3player.model.Setting
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer
import com.cydelin.musicplayer.mp3player.ui.activity.ringtone_maker.ActivityRingtoneMaker
import com.cydelin.musicplayer.mp3player.ui.activity.scanmusic.ActivityScanMusic
import com.cydelin.musicplayer.mp3player.ui.activity.theme.ActivityThemes
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.FragmentQueryFolder
import com.cydelin.musicplayer.mp3player.widget.PlayerView
import com.cydelin.musicplayer.mp3player.widget.SwipeViewPager
import com.cydelin.musicplayer.mp3player.widget.TimePickerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.event.FontChangeEvent
import app.event.LanguageChangeEvent
import app.ui.adapter.SettingAdapter
import app.ui.adapter.TabPagerAdapter
import app.ui.adapter.listener.DragListener
import app.ui.main.listeners.AdListenerAdapter
import app.ui.main.listeners.MainPageChangeListener
import app.ui.main.listeners.NavItemSelectListener
import app.ui.main.listeners.TimeShowAdsListener
import app.ui.base.BaseActivity
import app.ads.AdManager
import app.ads.AppPrefs
import app.ads.LocaleUtils
import app.ads.ThemeUtilsKt.getCurrentTheme
import app.dialog.timer.SleepTimerListener
import app.music.sort.FragmentSong
import album.unblock.AlbumsFragment
import app.artist.menu.ArtistListFragment
import app.playlist.dialog.FragmentPlaylist
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import java.util.Arrays
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the mini player's listener (root, play/pause and next clicks) and as the side menu's
 * DragListener, because onCreate passes itself to both SettingAdapter and PlayerView.
 */
class ActivityMain : BaseActivity(), PlayerView.PlayerListener, DragListener {





    companion object {
        @JvmStatic
        fun selectNavItem(context: ActivityMain, id: Int) {
            // These are the text colours for each tab's checked item. The songs colour matches the
            // one onCreate applies at start, because songs is the default page.
            val colorSongs = "#00c9ff"
            val colorAlbums = "#ff512f"
            val colorArtists = "#00b09b"
            val colorFolder = "#ff8008"
            val colorPlaylist = "#1fa2ff"

            val color: String
            when (id) {
                R.id.nav_song -> {
                    context.findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 2
                    context.setNavTextColors(colorSongs)
                    context.findViewById<TextView>(R.id.tvTab).text = context.getString(R.string.title_songs)
                    return
                }
                R.id.nav_album -> {
                    context.findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 0
                    context.findViewById<TextView>(R.id.tvTab).text = context.getString(R.string.title_album)
                    color = colorAlbums
                }
                R.id.nav_artist -> {
                    context.findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 1
                    context.findViewById<TextView>(R.id.tvTab).text = context.getString(R.string.tit_artist)
                    color = colorArtists
                }

                R.id.nav_folder -> {
                    context.findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 3
                    context.findViewById<TextView>(R.id.tvTab).text = context.getString(R.string.title_folders)
                    color = colorFolder
                }

                R.id.nav_playlist -> {
                    context.findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 4
                    context.findViewById<TextView>(R.id.tvTab).text = context.getString(R.string.title_playlist)
                    color = colorPlaylist

                }

                else -> return
            }
            context.setNavTextColors(color)
        }

        /**
         * Binds a loaded NativeAd to the inflated NativeAdView. It registers each asset view,
         * fills it from the ad and hides the assets the ad lacks. setNativeAd comes last, so the
         * SDK sees the asset views that are already assigned.
         */
        @SuppressLint("ObsoleteSdkInt")
        private fun populateNativeAd(
            context: ActivityMain,
            ad: NativeAd,
            adView: NativeAdView
        ) {
            val vc = ad.mediaContent.videoController
            vc.videoLifecycleCallbacks = AdListenerAdapter()


            val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
            val adImage = adView.findViewById<ImageView>(R.id.ad_image)

            // When the ad has video, the MediaView is registered and the image is hidden.
            // Otherwise the first image, if there is one, is shown. With no images the ImageView
            // stays visible but empty.
            if (vc.hasVideoContent()) {
                adView.mediaView = adMedia
                adImage.visibility = ImageView.GONE
            } else {
                adView.imageView = adImage
                adMedia.visibility = MediaView.GONE
                val images = ad.images
                if (images.size > 0) {
                    adImage.setImageDrawable(images[0].drawable)
                }

            }
            // Headline, body and call-to-action are cast without checks below, so the layout must
            // declare them as TextView, TextView and Button.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as Button).text = ad.callToAction

            // A missing icon is set to GONE and frees its space. The optional fields below use
            // INVISIBLE instead, which keeps the layout's spacing fixed.
            if (ad.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                adView.iconView.visibility = View.VISIBLE
            }

            if (ad.price == null) {
                adView.priceView.visibility = View.INVISIBLE
            } else {
                adView.priceView.visibility = View.VISIBLE
                (adView.priceView as TextView).text = ad.price
            }

            if (ad.store == null) {
                adView.storeView.visibility = View.INVISIBLE
            } else {
                adView.storeView.visibility = View.VISIBLE
                (adView.storeView as TextView).text = ad.store
            }

            if (ad.starRating == null) {
                adView.starRatingView.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                adView.starRatingView.visibility = View.VISIBLE
            }

            if (ad.advertiser == null) {
                adView.advertiserView.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = ad.advertiser
                adView.advertiserView.visibility = View.VISIBLE
            }
            adView.setNativeAd(ad)
        }
    }


    /**
     * Holds the side menu rows. The order in which onCreate adds them lines up with the position
     * cases in onDragStarted, so reordering one requires reordering the other.
     */
    private lateinit var settingAdapter: SettingAdapter

    /**
     * Non-null only while song selection mode is active. setSelectionTitle starts a mode when this
     * is null.
     */
    private var actionMode: ActionMode? = null
    /**
     * These are the same instances that onCreate adds to pagerAdapter. onResume and onBackPressed
     * act on the pages through these fields.
     */
    lateinit var fragmentSong: FragmentSong
    private lateinit var fragmentPlaylist: FragmentPlaylist

    lateinit var fragmentFolder: FragmentQueryFolder
    lateinit var fragmentAlbum: AlbumsFragment
    lateinit var fragmentArtist: ArtistListFragment

    /**
     * Rebuilt by prepareExitDialog on every onResume. showRatingOrExit builds it on demand if it
     * is still null.
     */
    private var exitDialog: AlertDialog? = null
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Set when the service connects and cleared on disconnect. onDestroy passes it to
     * unbindSafely.
     */
    private var serviceBound = false
    private var musicService: MusicPlayerService? = null
    /**
     * Elapsed-realtime stamp of the last accepted mini-player click, used for the one-second
     * debounce in onRootClick.
     */
    private var lastClickTime: Long = 0
    var clickCounterA = 0
    var clickCounterB = 0
    var clickCounterC = 0
    /**
     * Set by changeLanguage and consumed in onResume, which then recreates the activity.
     */
    private var languageChanged = false

    /**
     * Offers the rating dialog only if the user has not opted out and more than 30 minutes have
     * passed since the stored time; every other case shows the exit dialog. Example: stored 10:00,
     * now 10:20 gives 20 minutes, which is under the limit, so the exit dialog appears.
     */
    private fun showRatingOrExit() {
        // 30 × 60 × 1000 = 1,800,000 ms, which fits in an Int. It is compared against a Long
        // difference.
        val timeOut = 30 * 60 * 1000
        val lastShowDialogRate = AppPrefs.getLong("com.cydelin.musicplayer.mp3player.time_30min")
        val isRating = AppPrefs.getBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate")

        if (!isRating) {
            if (System.currentTimeMillis() - lastShowDialogRate > timeOut) {
                ratingDialog = Dialog(this)
                ratingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                ratingDialog?.setContentView(R.layout.layout_dialog_rating)
                ratingDialog?.setCancelable(false)
                ratingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                ratingDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val btnRating: TextView? = ratingDialog?.findViewById(R.id.btn_rating)
                val btnCancelRating: TextView? = ratingDialog?.findViewById(R.id.btn_cancel)

                // The same listener class serves both buttons. Its first argument selects rate (0)
                // or cancel (1).
                btnRating?.setOnClickListener(RateDialogClickListener(0, this))

                btnCancelRating?.setOnClickListener(RateDialogClickListener(1, this))

                ratingDialog?.show()

            } else {
                // Builds the exit dialog only when none exists yet, then shows it.
                if (exitDialog == null) {
                    prepareExitDialog()
                    exitDialog?.show()
                } else {
                    exitDialog?.show()
                }
            }
        } else {
            if (exitDialog == null) {
                prepareExitDialog()
                exitDialog?.show()
            } else {
                exitDialog?.show()
            }
        }
    }

    /**
     * Undoes startSelectionMode: it re-enables every nav item and pager swiping. It can be called
     * with no active mode. When mode.finish() triggers onDestroyActionMode, the nested call finds
     * actionMode null and only repeats the enable steps.
     */
    fun exitSelectionMode() {
        // Cleared before finish, so that the next selection starts a new mode and finish's
        // onDestroyActionMode does not finish it again.
        val mode = actionMode
        actionMode = null
        mode?.finish()
        val menu: Menu = findViewById<BottomNavigationView>(R.id.nav_Main).menu
        for (item in menu) {
            item.isEnabled = true
        }

        findViewById<SwipeViewPager>(R.id.viewPager).setSwipeEnable(true)

        val currentPagerPosition = findViewById<SwipeViewPager>(R.id.viewPager).currentItem
        // Only the songs page has a selection adapter to reset. Index 2 is FragmentSong because
        // onCreate adds it third.
        when (currentPagerPosition) {
            2 -> {
                (pagerAdapter.fragments[2] as FragmentSong).songAdapter?.setSelectionMode(false)
            }
        }

    }

    /**
     * Dispatches a side menu row by its position. Rows 1–4 go through AdManager.showAd, and their
     * action runs later in MenuAction.onClose with index position − 1. Positions outside 0–9 do
     * nothing.
     */
    override fun onDragStarted(position: Int) {
        when (position) {
            0 -> {
                // Ringtone cutter opens directly, without going through AdManager.
                val intent = Intent(this, ActivityRingtoneMaker::class.java)
                startActivity(intent)
            }

            1 -> {
                AdManager.getInstance().showAd(this, MenuAction(0, this))
            }

            2 -> {
                AdManager.getInstance().showAd(this, MenuAction(1, this))
            }

            3 -> {
                AdManager.getInstance().showAd(this, MenuAction(2, this))
            }

            4 -> {
                AdManager.getInstance().showAd(this, MenuAction(3, this))
            }
            5 -> {
                // The privacy row opens a fixed web page through openUrl.
                val url = "https://sites.google.com/view/exampledevpolicy/home"
                openUrl(url)
            }
            6 -> {
                // Shares a text that ends with this app's store page, built from packageName,
                // through a system chooser.
                val subject = getString(R.string.subject_share)
                val contentShare = getString(R.string.content_share) + " https://play.google.com/store/apps/details?id=$packageName"
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, contentShare)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
            }
            7->{
                // Tries the market: scheme first. When no app handles it,
                // ActivityNotFoundException falls back to the web search URL.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Sample Apps")
                        )
                    )
                } catch (anf: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:" + "Sample Apps")
                        )
                    )
                }

            }
            8 -> {
                // Rating from the menu also sets the opt-out flag, so showRatingOrExit no longer
                // offers the rating dialog.
                openAppStore()
                AppPrefs.putBoolean("com.cydelin.musicplayer.mp3player.dont_show_rate", true)
            }
            9->{
                // The exit row takes the same rating-or-exit path as a back press.
                showRatingOrExit()
            }
        }
    }






    /**
     * Builds a new non-cancelable exit dialog on each call and replaces the previous reference.
     * Its frame receives a native ad that loads in the background.
     */
    private fun prepareExitDialog() {

        val builder = AlertDialog.Builder(this)
        // Inflated without a parent; the AlertDialog supplies the container when the view is set.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_warning_close_app, null)
        val frAds = view.findViewById<FrameLayout>(R.id.native_ads)
        builder.setView(view)
        builder.setCancelable(false)
        val tvNo = view.findViewById<TextView>(R.id.tv_no)
        val tvYes = view.findViewById<TextView>(R.id.tv_yes)

        // "No" closes the dialog and requests another native ad into the same frame, so that frame
        // is reused the next time this dialog shows.
        tvNo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                exitDialog?.dismiss()
                loadNativeAd(this@ActivityMain, frAds)
            }
        })

        tvYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                exitDialog?.dismiss()
                // finishAffinity closes every activity in this task below and including this one.
                finishAffinity()
            }
        })

       // The ad request starts before the dialog exists. The frame stays hidden until an ad
       // arrives.
       loadNativeAd(this@ActivityMain, frAds)

        exitDialog = builder.create()

    }

    /**
     * Hides the frame, requests one native ad with muted video and, on load, inflates the ad
     * layout, fills it and puts it into the frame as its only child. No failure callback is set,
     * so a failed load leaves the frame hidden.
     */
    private fun loadNativeAd(activity: Activity, adFrame: FrameLayout) {
        var adID =activity.getString(R.string.ads_native_id)

        val builder = AdLoader.Builder(activity, adID)
        adFrame.visibility = FrameLayout.GONE
        builder.forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
            // Runs asynchronously, possibly after the dialog is already shown or dismissed.
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                val adView: NativeAdView = activity.layoutInflater
                    .inflate(R.layout.ad_native_unified, null) as NativeAdView
                populateNativeAd(this@ActivityMain, nativeAd, adView)

                adFrame.removeAllViews()
                adFrame.addView(adView)
                adFrame.visibility = FrameLayout.VISIBLE
            }
        })

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        // Test device IDs
        val testDeviceIds = Arrays.asList(
            "FBC598FCD45CE746DDFA36F5F7DC853C",
            "AC2824121D1D6E6359CDD8F17544A032",
            "5A8167409A32C7D3AB959286717678D3",
            "55ECB36F8A4DE2D4BD04AF5B9C6171B2",
            "1898043E9C40FB409D52C3DF62F075D4",
            "3505EA52E91C5C9B7F48B6875AAB5D44"
        )
        // MobileAds.setRequestConfiguration is process-wide, so these test IDs apply to every
        // later ad request, including the banner.
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }


    /**
     * Starts the framework ActionMode and sets its first title. actionMode is already non-null by
     * then, so setSelectionTitle does not start a second mode. Nav items and swiping are locked so
     * the page cannot change during selection.
     */
    private fun startSelectionMode() {
        actionMode = startActionMode(actionModeCallback)
        setSelectionTitle("1")

        val menu: Menu = findViewById<BottomNavigationView>(R.id.nav_Main).menu
        for (item in menu) {
            item.isEnabled = false
        }
        findViewById<SwipeViewPager>(R.id.viewPager).setSwipeEnable(false)
    }


    /**
     * Opens the full player only if the service has a media player. Clicks within 1000 ms of the
     * last accepted one are dropped. Example: accepted at 5000 ms, 5600 ignored, 6200 accepted.
     * The stamp updates after the toast path too.
     */
    override fun onRootClick() {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return

        if (musicService?.mediaPlayer != null) {
            val intent = Intent(this, ActivityPlayer::class.java)
            startActivity(intent)
        } else {
            showToast(getString(R.string.no_song_play))
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Play/pause and next are sent to the service as action strings through sendServiceAction.
     */
    override fun onPlayPauseClick() {
        sendServiceAction("com.cydelin.musicplayer.mp3player.action_toggle_play")
    }

    override fun onNextClick() {
        sendServiceAction("com.cydelin.musicplayer.mp3player.action_next")
    }

    /**
     * On connection, hands the service the mini player, the sleep-timer countdown text and the
     * progress bar, so the service updates them directly. updatePlayerProgress then syncs them at
     * once.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            // The cast assumes the service runs in this process and returns its LocalBinder.
            val binder = service as MusicPlayerService.LocalBinder
            musicService = binder.getService()
            serviceBound = true
            if (musicService != null) {
                val prView = findViewById<PlayerView>(R.id.playerViewMain)
                val countDownView = findViewById<TextView>(R.id.timerProgramCountdown)
                musicService?.setPlayerView(prView)
                musicService?.sleepTimerView = countDownView
                musicService?.progressBar =
                    prView.findCachedViewById(R.id.progressTimer) as ProgressBar

            }


            musicService?.updatePlayerProgress()


        }

        // Only the flag is cleared. musicService keeps the old reference.
        override fun onServiceDisconnected(arg0: ComponentName) {
            serviceBound = false
        }
    }


    /**
     * Only found views are stored. A lookup that returns null is repeated on every call.
     */
    private val viewCache = HashMap<Int, View>()

    // Looks views up once and keeps them by id; the page listeners read nav_Main and tvTab here.
    fun findViewCached(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Builds a two-state text colour list for the bottom nav: unchecked enabled items get the
     * fixed grey and the checked item gets the given colour. Color.parseColor throws
     * IllegalArgumentException on a malformed string.
     */
    private fun setNavTextColors(color: String) {
        // Cập nhật màu văn bản khi trạng thái thay đổi
        val colors = intArrayOf(
            Color.parseColor("#c1cbcf"),
            Color.parseColor(color)
        )
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        )
        val csl = ColorStateList(states, colors)
        findViewById<BottomNavigationView>(R.id.nav_Main).itemTextColor = csl
    }

    /**
     * Starts selection mode if none is active, then sets the title. "0" hides every action item so
     * nothing can run on an empty selection; any other value shows them all. Example: "3" shows
     * the items and sets the title to 3.
     */
    @SuppressLint("RestrictedApi")
    fun setSelectionTitle(selectionModeTitle: String) {
        if (actionMode == null) {
            startSelectionMode()
        }
        if (actionMode != null) {
            if (selectionModeTitle == "0") {

                var i = 0
                val sz = actionMode?.menu?.size()!!
                while (i < sz) {
                    actionMode!!.menu.getItem(i).isVisible = false
                    i++
                }

            } else {
                var i = 0
                val sz = actionMode?.menu?.size()!!
                while (i < sz) {
                    actionMode!!.menu.getItem(i).isVisible = true
                    i++
                }

            }
        }
        actionMode?.title = selectionModeTitle
    }


    /**
     * Handles the song selection menu. Play ends the mode after starting playback. Share,
     * add-to-playlist and delete keep the mode open. Unknown items return false.
     */
    private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            val inflater = actionMode.menuInflater
            inflater.inflate(R.menu.actionmode_menu, menu)
            return true
        }

        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menuPlay -> {
                    //play selected songs

                    fragmentSong.playSelectedSongs()
                    exitSelectionMode()
                    return true
                }
                R.id.menuShare -> {
                    fragmentSong.shareSelectedSongs()
                    return true
                }

                R.id.menuAddToPlaylist -> {
                    fragmentSong.addSeletedSongstoPlaylist()
                    return true
                }

                R.id.menuDelete -> {
                    fragmentSong.deleteSelectedSongs()
                    return true
                }

                else -> { }
            }
            return false
        }

        // Reached both when the user closes the mode and when exitSelectionMode calls finish().
        override fun onDestroyActionMode(p0: ActionMode?) {
            exitSelectionMode()
        }
    }


    @SuppressLint("NonConstantResourceId", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_main)

        // Lays out content behind the status bar, keeping insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val frAds = findViewById<FrameLayout>(R.id.ad_view_container)
        loadBannerAd(frAds)

        // Ten rows in a fixed order: ringtone cutter, timer, scan, theme, equalizer, privacy,
        // share, more apps, rate, exit. This order must stay aligned with onDragStarted.
        settingAdapter = SettingAdapter(this, this)
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.ringtone_cutter),
                R.drawable.ic_nav_ringtone_cutter
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.timer_stop_music),
                R.drawable.ic_nav_timer
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.scan_media),
                R.drawable.ic_scaner
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.theme),
                R.drawable.ic_theme_primary_40dp
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.title_equalizer),
                R.drawable.ic_equalizer_primary_40dp
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.privacy),
                R.drawable.ic_privacy
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.share),
                R.drawable.ic_share_primary_40dp
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.more_app),
                R.drawable.ic_app
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.text_rate),
                R.drawable.ic_rate
            )
        )
        settingAdapter.settings.add(
            Setting(
                settingAdapter.context?.getString(R.string.exit_app),
                R.drawable.ic_exit
            )
        )

        findViewById<RecyclerView>(R.id.rvMenu).setHasFixedSize(true)

        findViewById<RecyclerView>(R.id.rvMenu).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.rvMenu).adapter = settingAdapter

        // The addFragment order below fixes the page indexes used elsewhere: album 0, artist 1,
        // songs 2, folders 3, playlists 4.
        pagerAdapter = TabPagerAdapter(supportFragmentManager)

        // A shortcut can pass a folder path. The folder page then starts at that path and becomes
        // the opening page.
        val folderPath = intent.getStringExtra("SHORTCUT_FOLDER_PATH")
        fragmentFolder = if (!TextUtils.isEmpty(folderPath)) {
            FragmentQueryFolder(folderPath!!)
        } else {
            FragmentQueryFolder()
        }

        fragmentAlbum = AlbumsFragment()
        fragmentArtist = ArtistListFragment()
        fragmentSong = FragmentSong()
        fragmentPlaylist =FragmentPlaylist()

        pagerAdapter.addFragment(fragmentAlbum, getString(R.string.title_album))
        pagerAdapter.addFragment(fragmentArtist, getString(R.string.title_artists))
        pagerAdapter.addFragment(fragmentSong, getString(R.string.title_songs))
        pagerAdapter.addFragment(fragmentFolder, getString(R.string.title_folders))
        pagerAdapter.addFragment(fragmentPlaylist, getString(R.string.title_playlist))

        findViewById<SwipeViewPager>(R.id.viewPager).adapter = pagerAdapter
        // A limit of count − 1 = 4 keeps all five pages alive, so the fragment fields always refer
        // to live pages.
        findViewById<SwipeViewPager>(R.id.viewPager).offscreenPageLimit =
            pagerAdapter.count - 1
        if (!TextUtils.isEmpty(folderPath)) {
            findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 3
            findViewById<BottomNavigationView>(R.id.nav_Main).selectedItemId = R.id.nav_folder
            findViewById<TextView>(R.id.tvTab).text = getString(R.string.title_folders)
        } else {
            findViewById<SwipeViewPager>(R.id.viewPager).currentItem = 2
            findViewById<BottomNavigationView>(R.id.nav_Main).selectedItemId = R.id.nav_song
        }

        OverScrollDecoratorHelper.setUpOverScroll(findViewById<SwipeViewPager>(R.id.viewPager))

        findViewById<ImageButton>(R.id.btnSetting).setOnClickListener(MainButtonClickListener(0, this))

        findViewById<ImageButton>(R.id.btnMoreMain).setOnClickListener(MainButtonClickListener(1, this))

        // A null tint keeps the icons' own colours instead of the nav's tint.
        findViewById<BottomNavigationView>(R.id.nav_Main).itemIconTintList = null
        setNavTextColors("#00c9ff")
        findViewById<BottomNavigationView>(R.id.nav_Main).setOnNavigationItemSelectedListener(
            NavItemSelectListener(this)
        )
        findViewById<SwipeViewPager>(R.id.viewPager).addOnPageChangeListener(
            MainPageChangeListener(this)
        )

        findViewById<ImageButton>(R.id.btnSearch).setOnClickListener(MainButtonClickListener(2, this))

        findViewById<PlayerView>(R.id.playerViewMain).setListener(this)
        findViewById<PlayerView>(R.id.playerViewMain).setActivity(this)

        // Remote config fetches at most once an hour, falls back to XML defaults, and passes the
        // fetch result to TimeShowAdsListener.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        val updateUI = TimeShowAdsListener(remoteConfig)

        remoteConfig.fetchAndActivate().addOnCompleteListener(this, updateUI)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only according to the flag that the connection callbacks maintain.
        unbindSafely(serviceConnection, serviceBound)

    }

    override fun onResume() {
        super.onResume()
        // Binds on every resume. Because prepareExitDialog also runs here, each resume also starts
        // a new native ad load.
        bindPlayerService(serviceConnection)
        prepareExitDialog()
        findViewById<CoordinatorLayout>(R.id.coordinator).setBackgroundResource(getCurrentTheme(this))
        findViewById<ImageView>(R.id.navigationMain).setImageResource(getCurrentTheme(this))
        // Refreshes only the visible page, and only when that page is flagged. The playlist page
        // has no case here. Folders reload before their flag is cleared; the other pages clear it
        // first.
        when (findViewById<SwipeViewPager>(R.id.viewPager).currentItem) {
            0 -> if (fragmentAlbum.needsRefresh) {
                fragmentAlbum.needsRefresh = false
                fragmentAlbum.refresh()
            }
            1 -> if (fragmentArtist.needsRefresh) {
                fragmentArtist.needsRefresh = false
                fragmentArtist.refresh()
            }
            2 -> if (fragmentSong.needsRefresh) {
                fragmentSong.needsRefresh = false
                fragmentSong.refresh()
            }
            3 -> if (fragmentFolder.needsRefresh) {
                fragmentFolder.reloadFolders()
                fragmentFolder.needsRefresh = false
            }
        }

        // Recreates last, after the rest of resume has run, so the new locale from changeLanguage
        // takes effect.
        if (languageChanged) {
            languageChanged = false
            recreate()
        }

    }
    override fun onStart() {
        super.onStart()
        // The storage permission check runs on every start, not only on the first one.
        checkStoragePermission()
    }

    // Nothing is saved: onCreate gives the pager new pages, which the fields hold, and saved ones would
    // be restored and shown in their place (after recreate, for a language change)
    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onStop() {
        super.onStop()
        // Closes an open exit dialog when the activity stops, so it is not left showing.
        if (exitDialog?.isShowing == true) {
            exitDialog?.dismiss()
        }


    }

    /**
     * A folder history with one entry, on any page, goes straight to rating-or-exit. On the folder
     * page, two entries pop back to the root and reload it. More entries pop one level, make the
     * last remaining folder current, show the back button unless one entry is left, and load that
     * folder. Every other page, or a null adapter, falls through to rating-or-exit.
     */
    override fun onBackPressed() {
        if (fragmentFolder.folderAdapter != null && fragmentFolder.folderAdapter.itemCount == 1) {
            showRatingOrExit()
        } else {
            var handled = false
            val currentFragmentPosition: Int =
                findViewById<SwipeViewPager>(R.id.viewPager).currentItem
            when (currentFragmentPosition) {
                3 -> if (fragmentFolder.folderAdapter != null) {
                    if (fragmentFolder.folderAdapter.itemCount == 2) {
                        fragmentFolder.folderAdapter.removeLastFolder()
                        fragmentFolder.reloadFolders()
                    } else {
                        val previousFolders: List<Folder> =
                            fragmentFolder.folderAdapter.removeLastFolder()
                        // Takes the last folder of the list that removeLastFolder returns as the
                        // folder to return to.
                        fragmentFolder.setCurrentFolder(previousFolders[previousFolders.size - 1])
                        fragmentFolder.setShouldShowBackButton(
                            fragmentFolder.folderAdapter.itemCount != 1
                        )
                        fragmentFolder.getFolders(fragmentFolder.getCurrentFolder().path)
                    }
                    handled = true
                }
            }
            if (!handled) {
                showRatingOrExit()
            }
        }
    }

    /**
     * Sticky, so a change posted before registration is still delivered. After applying the locale
     * it posts a sticky event with a null language, which replaces the old one, so later
     * registrations see null and skip it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun changeLanguage(languageChangeEvent: LanguageChangeEvent) {
        if (languageChangeEvent.language != null) {
            LocaleUtils.applyLocale(this)
            languageChanged = true
            EventBus.getDefault().postSticky(LanguageChangeEvent(null))
        }
    }

    /**
     * Sticky as well. It resizes fonts only when the event reports a change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun updateFont(fontChangeEvent: FontChangeEvent) {
        if (fontChangeEvent.changed) {
            validateFontSize()
        }
    }

}

/**
 * Runs a side menu action after AdManager's close callback. Index 0 is the sleep timer dialog, 1
 * is scan, 2 is themes and 3 is equalizer, each being the onDragStarted position minus one.
 */
class MenuAction(private val index : Int, private val activity: ActivityMain): AdManager.OnCloseListener {
    override fun onClose() {
        when(index){
            0->{
                // Builds a non-cancelable, centred, full-width dialog around the time picker. The
                // picker's listener receives both the activity and this dialog.
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.layout_dialog_picktime)
                val window = dialog.window
                val windowAttributes = window!!.attributes
                windowAttributes.gravity = Gravity.CENTER
                dialog.setCancelable(false)
                window.setAttributes(windowAttributes)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                val timePickerView = dialog.findViewById<TimePickerView>(R.id.timePicker)

                timePickerView.setTimePickerListener(
                    SleepTimerListener(
                        activity,
                        dialog
                    )
                )
                dialog.show()

            }
            1 -> activity.startActivity(Intent(activity, ActivityScanMusic::class.java))
            2 -> activity.startActivity(Intent(activity, ActivityThemes::class.java))
            3 -> activity.startActivity(Intent(activity, ActivityEqualizer::class.java))
            else -> throw NullPointerException()
        }
    }
}
