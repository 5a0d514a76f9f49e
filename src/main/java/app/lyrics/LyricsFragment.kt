/*
 * Shows lyrics for the song the bound music service is playing and lets the user search for them
 * online. On resume the fragment binds the service; once connected it registers itself there and
 * fetchLyrics runs, which waits 1.5 seconds, then reads lyrics in a background task from the audio
 * file's tag or from .lrc/.txt files beside it. The task stores the cleaned text on the service
 * and posts a view updater to the UI thread. The find buttons check connectivity and then either
 * queue a Volley request through the shared RequestQueueHolder or open ActivityBrowserLyrics with
 * a search URL; the keyboard's done action searches without that check. Every view lookup goes
 * through findViewById, whose cache is emptied on pause and when the view is destroyed, so later
 * lookups read the current layout again.
 */
package app.lyrics

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.ViewIds
import app.ui.base.BaseFragment
import app.event.LyricsSearchEvent
import app.event.ShowLyricEvent
import app.event.PageChangeEvent
import app.database.lyric.LyricDao
import app.database.lyric.LyricDatabaseHelper
import app.ads.PatternFileFilter
import app.callback.LyricsResultCallback
import app.network.RequestQueueHolder
import com.android.volley.Response
import com.cydelin.musicplayer.mp3player.R
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService
import com.cydelin.musicplayer.mp3player.ui.lyrics.ActivityBrowserLyrics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import shared.util.Utils
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

class LyricsFragment : BaseFragment() {
    @JvmField
    var musicService: MusicPlayerService? = null
    /**
     * Passed with serviceConnection to unbindMusicService in onDestroy; only the connection
     * callbacks change it.
     */
    var serviceBound = false
    var lyricsModel: LyricDatabaseHelper? = null
    /**
     * The last background lookup started; each timer finish cancels it with cancel(false), which
     * marks it cancelled but does not interrupt a doInBackground that is already running.
     */
    var lyricsTask: AsyncTask<*, *, *>? = null
    /**
     * View id to view, created on first lookup; entries can hold null for ids not found.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Kept so that each fetchLyrics call can cancel the pending timer of the previous call.
     */
    var countDownTimer: CountDownTimer? = null
    @JvmField
    var lyricsAdapter: LyricDao? = null
    /**
     * After connecting, the fragment registers itself on the service and then calls fetchLyrics on
     * whatever lyrics fragment the service hands back, so the first load only starts once a
     * service exists.
     */
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            musicService = (service as MusicPlayerService.LocalBinder).getService()
            serviceBound = true
            if (musicService != null) {
                musicService!!.setLyricsFragment(this@LyricsFragment)
                musicService!!.getLyricsFragment()?.fetchLyrics()
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            serviceBound = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding happens in onResume, so this releases it when the fragment is destroyed.
        unbindMusicService(serviceConnection, serviceBound)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views releases the old view hierarchy; the next findViewById looks
        // them up in the new one, or returns null while there is none.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * Sticky, so a reload request posted before this fragment registered is still delivered; only
     * events with reload true start a fetch, after which a LyricsSearchEvent with reload false is
     * posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lyricsSearchEvent: LyricsSearchEvent?) {
        if (lyricsSearchEvent != null && lyricsSearchEvent.reload) {
            fetchLyrics()
            EventBus.getDefault().post(LyricsSearchEvent(false))
        }
    }

    override fun onPauseHook() {
        // Clearing here means views are looked up again after the fragment comes back.
        viewCache?.clear()
    }

    /**
     * Wires the screen: btnFindLyrics (action 0) queues an online search, btnFindOtherLyric
     * (action 1) opens the browser, the cancel button posts PageChangeEvent(1), and tapping
     * tvLyrics posts ShowLyricEvent(true).
     */
    override fun initViews() {
        lyricsModel = LyricDatabaseHelper(context)
        lyricsAdapter = LyricDao(
            lyricsModel!!
        )
        (findViewById(ViewIds.btnFindLyrics) as TextView).setOnClickListener(
            FindLyricsClickListener(
                0,
                this
            )
        )
        (findViewById(ViewIds.btnCancelFindLyrics) as TextView).setOnClickListener(
            LyricsEventClickListener.cancelFindLyricsListener
        )
        (findViewById(ViewIds.btnFindOtherLyric) as TextView).setOnClickListener(
            FindLyricsClickListener(
                1,
                this
            )
        )
        (findViewById(ViewIds.edtNameSong) as EditText).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                var result = true
                // Only the done action is consumed; returning false for any other action lets the
                // editor apply its default handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    searchLyrics(this@LyricsFragment, true)
                } else {
                    result = false
                }
                return result
            }
        })
        (findViewById(ViewIds.tvLyrics) as TextView).setOnClickListener(LyricsEventClickListener.lyricsClickListener)
        (findViewById(ViewIds.btnFindOtherLyric) as TextView).text =
            if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(
                "<u>" + getString(R.string.find_on_gg) + "</u>",
                63
            ) else Html.fromHtml("<u>" + getString(R.string.find_on_gg) + "</u>")
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changePage(pageChangeEvent: PageChangeEvent) {
        // Page changes need no handling in this fragment
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.frag_lyrics, viewGroup, false)
    }

    @SuppressLint("StaticFieldLeak")
    fun fetchLyrics() {
        // The lyrics layout must be present; before the view exists findViewById returns null and
        // nothing happens.
        if (findViewById(ViewIds.lyricsSearchView) != null) {
            (findViewById(ViewIds.lyricsSearchView) as ConstraintLayout).visibility = View.GONE
            (findViewById(ViewIds.loadingView) as LinearLayout).visibility = View.VISIBLE
            (findViewById(ViewIds.scrollView) as NestedScrollView).visibility = View.GONE
            (findViewById(ViewIds.edtNameSong) as EditText).setText(musicService?.getCurrentSong()?.title)
            // Cancelling the previous timer means that, of several calls within 1.5 seconds, only
            // the last reaches onFinish; the 500 ms ticks are ignored.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            // Delay the lookup so quick song changes only load the last one
            countDownTimer = object : CountDownTimer(1500, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (lyricsTask != null) {
                        lyricsTask!!.cancel(false)
                    }
                    // The song is read when the timer finishes, not when fetchLyrics was called.
                    val mySong = musicService?.getCurrentSong()
                    lyricsTask = object :
                        AsyncTask<Void?, Void?, LyricProvider?>() {
                        override fun doInBackground(vararg params: Void?): LyricProvider? {
                            var lyricProvider: LyricProvider? = null
                            var lyric: String? = null
                            if (mySong != null) {
                                val file = File(mySong.path)
                                // Synced lyrics win; otherwise the last non-blank text found is used
                                var lyricsText: String? = try {
                                    val audioFile = AudioFileIO.read(file)
                                    val tag = audioFile.tag
                                    tag.getFirst(FieldKey.LYRICS)
                                } catch (exception2: Exception) {
                                    exception2.printStackTrace()
                                    null
                                }

                                // Tag text is accepted at once only if it is non-blank and
                                // tryProviders accepts it; otherwise it is kept in lyricsText as a
                                // fallback.
                                if (lyricsText != null && lyricsText.trim { it <= ' ' }.isNotEmpty() &&
                                    LyricProvider.tryProviders(lyricsText)
                                ) {
                                    lyric = lyricsText
                                }
                                if (lyric == null) {
                                    val parent = file.absoluteFile.parentFile
                                    if (parent != null && parent.exists() && parent.isDirectory()) {
                                        // Example: for a file named Song (Live).mp3 titled Hello,
                                        // the patterns become .*\QSong (Live)\E.*\.(lrc|txt) and
                                        // .*\QHello\E.*\.(lrc|txt), so a file named song (live)
                                        // v2.LRC matches; quoting keeps the parentheses literal,
                                        // and a name without a dot is used whole.
                                        val fileName = Pattern.quote(file.name.substringBeforeLast('.'))
                                        val assetsTitle =
                                            Pattern.quote(mySong.title)
                                        val patters = ArrayList<Pattern>()
                                        patters.add(Pattern.compile(".*%s.*\\.(lrc|txt)".format(
                                                fileName
                                            ),
                                            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                                        )
                                        )
                                        patters.add(Pattern.compile(".*%s.*\\.(lrc|txt)".format(
                                                assetsTitle
                                            ),
                                            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
                                        )
                                        )
                                        val tagRegexFileFilter = PatternFileFilter(patters)
                                        // listFiles returns null when the folder cannot be read;
                                        // that case and an empty result leave lyric unset.
                                        val matchingFiles = parent.listFiles(tagRegexFileFilter)
                                        if (matchingFiles != null && matchingFiles.isNotEmpty()) {
                                            for (lyricsFile in matchingFiles) {
                                                try {
                                                    // A file that fails to read is logged and skipped,
                                                    // and the loop moves on to the next match.
                                                    val data = Utils.readFile(lyricsFile)
                                                    if (data.trim { it <= ' ' }.isNotEmpty()) {
                                                        if (LyricProvider.tryProviders(data)) {
                                                            lyric = data
                                                            break
                                                        }
                                                        lyricsText = data
                                                    }
                                                } catch (exception: Exception) {
                                                    exception.printStackTrace()
                                                }
                                            }
                                        }
                                    }
                                    if (lyric == null) {
                                        lyric = lyricsText
                                    }
                                }
                            }
                            // TextUtils.isEmpty treats both null and an empty string as no lyrics,
                            // which clears the service's lyrics and shows the empty state.
                            if (!TextUtils.isEmpty(lyric)) {
                                // Each provider class is created by reflection; the first whose
                                // resolve() returns true is used, and an exception in creation or
                                // resolve is logged before the next class is tried.
                                for (provider in LyricProvider.providers) {
                                    try {
                                        val candidate = provider.newInstance() as LyricProvider
                                        candidate.song = mySong
                                        candidate.text = lyric
                                        if (candidate.resolve()) {
                                            lyricProvider = candidate.markFound(false)
                                            break
                                        }
                                    } catch (exception3: Exception) {
                                        exception3.printStackTrace()
                                    }
                                }
                                // When no provider resolves the text, a plain LyricProvider still
                                // carries the raw text, so the service always receives lyrics once
                                // some text was found.
                                if (lyricProvider == null) {
                                    lyricProvider = LyricProvider()
                                    lyricProvider.song = mySong
                                    lyricProvider.text = lyric
                                    lyricProvider.markFound(false)
                                }
                                if (musicService != null) {
                                    // The karaoke HTML is reset so that it never belongs to the
                                    // previous song.
                                    musicService!!.lyrics = lyricProvider!!.cleanText()
                                    musicService!!.lyricsHTMLKaraoke = null
                                }
                                // doInBackground runs off the main thread, so view changes are
                                // posted to the UI thread; activity?. skips the update when the
                                // fragment is no longer attached.
                                activity?.runOnUiThread(LyricsViewUpdater(this@LyricsFragment))
                            } else {
                                if (musicService != null) {
                                    musicService!!.lyrics = null
                                    musicService!!.lyricsHTMLKaraoke = null
                                }
                                activity?.runOnUiThread(EmptyLyricsViewUpdater(this@LyricsFragment))
                            }

                            return lyricProvider
                        }
                    }.execute()
                }
            }.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Binds on every resume; the connection callback then starts a lookup.
        bindMusicService(serviceConnection)
    }

    /**
     * Used by the find-on-web button: hides the search results area, fills an empty query with the
     * current title, and opens ActivityBrowserLyrics with the search URL and the current song as
     * extras.
     */
    fun openLyricsInBrowser() {
        Utils.hideKeyboard(findViewById(ViewIds.edtNameSong) as EditText?)
        (findViewById(ViewIds.scrollView) as NestedScrollView).visibility = View.GONE
        if (TextUtils.isEmpty((findViewById(ViewIds.edtNameSong) as EditText).text)) {
            (findViewById(ViewIds.edtNameSong) as EditText).setText(
                musicService?.getCurrentSong()?.title
            )
        }
        val find = (findViewById(ViewIds.edtNameSong) as EditText).text.toString()
        (findViewById(ViewIds.loadingView) as LinearLayout).visibility = View.GONE
        (findViewById(ViewIds.lyricsSearchView) as ConstraintLayout).visibility = View.VISIBLE
        // URLEncoder turns spaces into +, so the query Hello Adele is appended as Hello+Adele.
        val url = searchPage(requireContext()) + URLEncoder.encode(find, "UTF-8")
        startActivity(
            Intent(
                activity,
                ActivityBrowserLyrics::class.java
            ).putExtra("URL_LYRIC", url).putExtra("SONG", musicService?.getCurrentSong())
        )
    }

    /**
     * The fragment is passed in explicitly; both callers pass the fragment itself. The success
     * listener hands the response body to LyricsFetcher.fetchLyrics, and errors reach the same
     * callback through ListenerForwarder.
     */
    fun searchLyrics(fragment: LyricsFragment, notifyResult: Boolean) {
        var url: String?
        Utils.hideKeyboard(fragment.findViewById(ViewIds.edtNameSong) as EditText?)
        // As in fetchLyrics, nothing is sent while the layout is not present.
        if (fragment.findViewById(ViewIds.lyricsSearchView) != null) {
            (fragment.findViewById(ViewIds.lyricsSearchView) as ConstraintLayout).visibility =
                View.GONE
            (fragment.findViewById(ViewIds.scrollView) as NestedScrollView).visibility = View.GONE
            (fragment.findViewById(ViewIds.loadingView) as LinearLayout).visibility = View.VISIBLE
            val searchClient = LyricsFetcher(fragment.context)
            val trim = (fragment.findViewById(ViewIds.edtNameSong) as EditText).text.toString()
            val callback: LyricsResultCallback = LyricsSearchCallback(fragment, trim, notifyResult)
            url = try {
                searchPage(fragment.requireContext()) + URLEncoder.encode(
                    trim,
                    "UTF-8"
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                null

            }
            val request = LyricsStringRequest(
                searchClient,
                0,
                url,
                Response.Listener<String> { response -> LyricsFetcher.fetchLyrics(callback, response) },
                ListenerForwarder(callback)
            )
            // Shared request queue, created on first use
            val requestQueueHolder = synchronized(RequestQueueHolder::class.java) {
                if (RequestQueueHolder.instance == null) {
                    RequestQueueHolder.instance = RequestQueueHolder(searchClient.context)
                }
                RequestQueueHolder.instance
            }
            // The request queue is created lazily, outside the lock, from the holder's application
            // context.
            if (requestQueueHolder.requestQueue == null) {
                requestQueueHolder.requestQueue =
                    Utils.newRequestQueue(RequestQueueHolder.context.applicationContext)
            }
            requestQueueHolder.requestQueue.add(request)
        }
    }

    // Looks up a view of the fragment's layout once and caches it
    fun findViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds nothing stores null, so the next call for that id searches the view
        // again.
        var pId = viewCache!![i]
        if (pId == null) {
            if (view == null) {
                return null
            }
            pId = view!!.findViewById(i)
            viewCache!![i] = pId
        }
        return pId
    }

    /**
     * The private constructor limits instances to the two shared listeners below; action 0 posts
     * PageChangeEvent(1), and any other value posts ShowLyricEvent(true).
     */
    class LyricsEventClickListener private constructor(private val action: Int) : View.OnClickListener {
        companion object {
            val cancelFindLyricsListener = LyricsEventClickListener(0)
            val lyricsClickListener = LyricsEventClickListener(1)
        }

        override fun onClick(view: View) {
            if (this.action != 0) {
                EventBus.getDefault().post(ShowLyricEvent(true))
            } else {
                EventBus.getDefault().post(PageChangeEvent(1))
            }
        }
    }

    /**
     * owner is cast to LyricsFragment on each click; action 0 searches online, and any other value
     * opens the browser search.
     */
    class FindLyricsClickListener(private val action: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            val lyricsFragment = owner as LyricsFragment
            val connectivityManager =
                lyricsFragment.context?.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Without an active, connected network neither search runs and a no_internet toast is
            // shown instead.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                if (this.action != 0) {
                    lyricsFragment.openLyricsInBrowser()
                } else {
                    lyricsFragment.searchLyrics(lyricsFragment, true)
                }
            } else {
                lyricsFragment.showToast(lyricsFragment.getString(R.string.no_internet))
            }
        }
    }

    companion object {
        private const val GOOGLE_SEARCH = "https://www.google.com/search?q=lyric+"

        // The search page: the setting lyrics_search_url when it is set (this machine in runs and
        // tests), else GOOGLE_SEARCH
        fun searchPage(context: Context): String =
            context.getString(R.string.lyrics_search_url).ifEmpty { GOOGLE_SEARCH }
    }
}
