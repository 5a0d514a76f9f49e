/*
 * Implements an audio trimming screen: it decodes one audio file into a scrollable waveform, plays
 * it with a MediaPlayer, lets the user drag, nudge or tap two markers to pick a range, and hands
 * that range to a save task. Loading starts two worker threads at once, one preparing the player
 * and one decoding into mSoundFile, and playback stays disabled until both are set. All positions
 * (mStartPos, mEndPos, mScrollOffset, mMaxPos) are waveform pixels. They are converted to
 * milliseconds, seconds or frames only at the edges. Touch, marker and zoom callbacks only change
 * these fields and then call updateDisplay, which copies them into the waveform view and lays out
 * the markers. A 100 ms handler loop, mTimerRunnable, keeps the time labels in step.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.soundeditor

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.loader.content.CursorLoader
import app.ui.ViewIds
import app.ui.base.BaseActivity
import app.editor.ringtone.SaveRingtoneTask
import app.editor.ringtone.atom.AudioEncoder
import app.music.player.core.utils.TouchListeners
import app.ads.ThemeUtilsKt.getCurrentTheme
import com.cydelin.musicplayer.mp3player.R
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget.MarkerView
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget.PlayPauseView
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget.WaveformView
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Serves as the listener for both marker views and the waveform view. The views report raw
 * gestures, and this class owns the selection, scroll and playback state they act on.
 */
class ActivityEditorAudio : BaseActivity(), MarkerView.MarkerFocusListener, WaveformView.WaveformListener,
    View.OnClickListener {

    /**
     * The two loader threads are kept so each can be referred to after start; mSaveThread holds
     * the running save task.
     */
    private var mWaveformThread: Thread? = null
    private var mPlayerThread: Thread? = null
    private var mSaveThread: Thread? = null

    /**
     * Pixel offsets (13 dp, set in onCreate) that shift each marker's x so its visual tip lines up
     * with its selection pixel.
     */
    private var mStartMarkerMargin = 0
    private var mEndMarkerMargin = 0

    /**
     * Time of the last progress-bar update, so decoding progress is pushed to the dialog at most
     * once per 100 ms.
     */
    private var mLastProgressTime: Long = 0
    /**
     * Stays true while decoding should continue. The Cancel button clears it, the progress
     * listener returns it, and the decoder thread posts its result only while it is still true.
     */
    private var mIsLoading: Boolean = false
    /**
     * Shared between the loading and saving steps: the same field holds the loading dialog and
     * later the saving spinner.
     */
    @JvmField var mProgressDialog: ProgressDialog? = null
    /**
     * The decoded sound, written by the decoder thread and then read on the main thread. Playback
     * and the waveform both need it to be non-null.
     */
    @JvmField var mSoundFile: AudioEncoder? = null
    private var mAudioFile: File? = null
    private var mAudioPath: String? = null
    private var mWaveformView: WaveformView? = null
    private var mStartMarker: MarkerView? = null
    private var mEndMarker: MarkerView? = null
    private var mStartText: TextView? = null
    private var mEndText: TextView? = null
    /**
     * True while a marker is being nudged or stepped; onLayoutChanged then skips its easing redraw
     * so the view does not chase the marker.
     */
    private var mIsMarkerDragging: Boolean = false
    /**
     * Width in pixels of the waveform view, refreshed in onLayoutChanged and used to centre things
     * by subtracting half of it.
     */
    private var mVisibleWidth: Int = 0
    /**
     * Last pixel position in the waveform at the current zoom level; every clamp of positions and
     * offsets uses it as the upper bound.
     */
    private var mMaxPos: Int = 0
    /**
     * Selection bounds in pixels. They stay -1 until onSoundFileLoaded sets them to 0 and mMaxPos,
     * and animateMarkers returns early while both are still -1.
     */
    private var mStartPos: Int = -1
    private var mEndPos: Int = -1
    private var mIsStartMarkerVisible: Boolean = false
    private var mIsEndMarkerVisible: Boolean = false
    /**
     * Positions last written to the time labels. Setting them to -1 forces mTimerRunnable to
     * rewrite both labels on its next tick.
     */
    private var mLastStartPos: Int = 0
    private var mLastEndPos: Int = 0
    /**
     * Current horizontal scroll in pixels; updateDisplay moves it step by step toward
     * mTargetOffset, or along a fling.
     */
    private var mScrollOffset: Int = 0
    /**
     * Scroll position that updateDisplay eases toward. It is set only through setTargetOffset or
     * copied from mScrollOffset when a gesture ends.
     */
    private var mTargetOffset: Int = 0
    /**
     * Fling speed in pixels. updateDisplay turns it into per-frame movement and reduces it by 80
     * on each call until it reaches zero.
     */
    private var mFlingVelocity: Int = 0
    /**
     * Playback window in milliseconds, set by startPlayback. updateDisplay stops playback once the
     * player passes mPlaybackEndMs, and a tap only seeks while inside [start, end).
     */
    private var mPlaybackStartMs: Int = 0
    /**
     * Added to the player's position whenever it is converted to waveform time, and subtracted
     * when seeking.
     */
    private var mPlaybackOffset: Int = 0
    private var mPlaybackEndMs: Int = 0
    @JvmField var mHandler: Handler? = null
    private var mIsPlaying: Boolean = false
    var mediaPlayer: MediaPlayer? = null
    /**
     * True during a finger scroll or marker drag. While it is set, updateDisplay does no easing or
     * fling and setTargetOffset ignores requests.
     */
    private var mIsTouching = false
    /**
     * X of the finger when the current scroll or marker drag began; later moves are measured
     * against it.
     */
    private var mTouchStart: Float = 0.toFloat()
    /**
     * Snapshots taken when a gesture begins, so each move is applied to the starting state rather
     * than added up step by step.
     */
    private var mStartScrollOffset: Int = 0
    private var mTouchStartPos = 0
    private var mTouchEndPos = 0
    /**
     * Time of touch-down; onScrollEnd treats gestures shorter than 300 ms as taps.
     */
    private var mTouchDown: Long = 0
    private var mDensity: Float = 0.toFloat()
    @JvmField var cachedFile: File? = null
    /**
     * Extra 12 dp added to both markers' left margins, matching the waveform's 12 dp side margins
     * set in zoomIn and zoomOut.
     */
    private var paddingMarker = 0
    /**
     * Set when updateDisplay has pinned the scroll against the right end of the current level.
     * onLayoutChanged then stops issuing easing redraws for an unreachable target.
     */
    private var isAutoScrolledWaveform = false
    /**
     * Track length in whole seconds, taken from the player on every updateDisplay and passed to
     * the waveform view.
     */
    private var duration = 0

    private var audioManager: AudioManager? = null
    /**
     * Extensions accepted by loadSoundFile. The check uses a plain endsWith, so it is
     * case-sensitive and matches only these exact spellings.
     */
    private val audioExtensions = arrayOf(".aac", ".AMR", ".mp3", ".wav", ".m4a")

    companion object {
        // Turns a seconds string into "MM:SS" with hours dropped. For example, "75.25" gives 75.25
        // % 3600 / 60 = 1.25, so "01", and 75.25 % 60 = 15.25, so "15", for a result of "01:15".
        // For "3725", the result is "02:05".
        fun formatTime(s: String): String {
            var v = ""
            // An empty string, which formatSecondsAt returns before the waveform is ready, or a
            // string ending in "-" gives an empty result instead of being parsed.
            if (s.isNotEmpty()) {
                if (!s.endsWith("-")) {
                    val `val` = java.lang.Double.valueOf(s)
                    // Minutes within the hour; the hour part is removed by % 3600 before dividing.
                    var m = `val` % 3600 / 60

                    v = if (m < 10) {
                        "0" + m.toInt().toString()
                    } else {
                        m.toInt().toString()
                    }
                    // The same variable is reused for the seconds within the minute.
                    m = `val` % 60

                    var s_ = ""
                    s_ = if (m < 10) {
                        "0" + m.toInt().toString()
                    } else {
                        m.toInt().toString()
                    }

                    v = "$v:$s_"
                }
            }
            return v
        }

        // Runs on the main thread once decoding finishes. It attaches the sound to the waveform,
        // resets scroll and fling, and selects the whole track.
        private fun onSoundFileLoaded(that: ActivityEditorAudio) {
            that.mWaveformView?.setSoundFile(that.mSoundFile)
            that.mWaveformView?.let{
                it.density = that.mDensity
                it.textPaint.textSize = (12 * that.mDensity).toInt().toFloat()
                it.invalidate()
            }
            // mMaxPos has to come from the view after setSoundFile, because it depends on the
            // decoded length and the current zoom level.
            that.mMaxPos = that.mWaveformView!!.maxPos()
            // Forces mTimerRunnable to write both time labels on its next tick.
            that.mLastStartPos = -1
            that.mLastEndPos = -1

            that.mIsTouching = false
            that.mScrollOffset = 0
            that.mTargetOffset = 0
            that.mFlingVelocity = 0
            that.mStartPos = 0
            // The initial selection spans the whole track, from pixel 0 to mMaxPos.
            that.mEndPos = that.mMaxPos

            that.updateDisplay()

            // Dismissing the loading dialog fires its dismiss listener, set in loadSoundFile,
            // which makes both markers visible.
            that.mProgressDialog?.dismiss()
        }


        // Converts a pixel position to seconds rounded to hundredths, for formatTime to parse. It
        // returns an empty string until the waveform view is initialized.
        private fun formatSecondsAt(that: ActivityEditorAudio, pos: Int): String {
            if (that.mWaveformView != null) if (that.mWaveformView!!.initialized) {
                val sec = that.mWaveformView!!.pixelsToSeconds(pos)
                var intPart = sec.toInt()
                // Rounds the fractional part to the nearest hundredth. For sec = 2.05 this gives
                // (0.5 + 5.0).toInt() = 5, so "2.05".
                var fracPart = (0.5 + 100.0 * (sec - intPart)).toInt()
                // Rounding can reach 100, as with sec = 3.996: 0.5 + 99.6 gives 100. The carry
                // then makes intPart 4 and fracPart 0, so the result is "4.00".
                if (fracPart >= 100) {
                    intPart++
                    fracPart -= 100
                    if (fracPart < 10) fracPart *= 10
                }

                // A leading zero keeps hundredths below 10 in two digits, so 5 becomes ".05"
                // rather than ".5".
                return if (fracPart < 10) "$intPart.0$fracPart" else "$intPart.$fracPart"
            }

            return ""

        }

        // Builds a free output path in the public ringtones folder from the letters and digits of
        // s plus the given suffix. It returns null when the plain name and the names numbered 1 to
        // 99 all exist.
        @JvmStatic fun getRingtoneFile(that: ActivityEditorAudio, s: CharSequence, suffix: String): String? {
            val base = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
                "Example Ringtone"
            ).path

            val ringdroidDirFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
                "Example Ringtone"
            )
            // only the file system root ends with "/"
            val isBaseDirectoryRoot = ringdroidDirFile.endsWith("/")

            // Adds a trailing separator so the file name below can be appended by plain string
            // concatenation.
            val ringdroidPath = base.plus(if (isBaseDirectoryRoot) "" else "/")

            val f = File(ringdroidPath)
            // mkdirs result is ignored; the isDirectory check that follows decides which path is
            // used.
            f.mkdirs()
            val path: String
            if (f.isDirectory)
            {
                path = ringdroidPath
            } else
            {
                path = ringdroidDirFile.path
            }

            var f1: File?
            val strippedFilename = StringBuilder()
            // Drops every character that is not a letter or digit, so "My Song!" becomes "MySong".
            for (sl: Int in s.indices) {
                if (Character.isLetterOrDigit(s[sl])) {
                    strippedFilename.append(s[sl])
                }
            }

            // pick the first name that does not exist yet
            var numberToAppend = 0
            // Tries "MySong.mp3" first, then "MySong1.mp3" up to "MySong99.mp3".
            while (numberToAppend <= 99) {
                val suffixToAppend = if (numberToAppend > 0) numberToAppend.toString() else ""
                val outPath = "$path$strippedFilename$suffixToAppend$suffix"

                try {
                    f1 = File(outPath)

                    // Probes for existence by opening the file read-only. If the open succeeds the
                    // name is taken, so the next number is tried.
                    RandomAccessFile(f1, "r").close()
                    numberToAppend++
                    continue
                } catch (_: Exception) {}
                // Any exception from the probe, a missing file included, means this name is
                // treated as free.
                return outPath
            }

            return null
        }


        // Completion callback for the player; it resets the playing state through stopPlayback.
        private fun onPlaybackComplete(that: ActivityEditorAudio) {
            that.stopPlayback()
        }


        private fun refreshDisplay(that: ActivityEditorAudio) {
            that.updateDisplay()
        }
    }

    /**
     * Pauses on permanent audio-focus loss, clears the playback cursor and flips the play button.
     * Any exception during this is ignored.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                try {
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer?.let {
                            if (it.isPlaying) {
                                mediaPlayer!!.pause()
                            }
                        }
                        // -1 tells the waveform view to hide its playback cursor, the same value
                        // stopPlayback and onPause use.
                        mWaveformView!!.setPlayback(-1)
                        mIsPlaying = false
                        updatePlayButton()
                    }
                } catch (_: Exception) {
                }

            }
        }


    /**
     * Raises the waveform zoom level by one step. It rescales the view's selection and scroll by
     * the ratio of the level lengths, then copies the view's values back into this activity's
     * fields.
     */
    override fun zoomIn() {
        // When the view reports it can zoom out, it gets 12 dp side margins and a 20 dp bottom
        // margin.
        if (mWaveformView!!.canZoomOut()) {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                resources.displayMetrics
            )
            paddingMarker = px.toInt()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    resources.displayMetrics
                ).toInt(), 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    resources.displayMetrics
                ).toInt()
            )
            mWaveformView!!.layoutParams = params
        }

        // Does nothing at the highest level, numZoomLevels - 1.
        if (mWaveformView!!.zoomLevel < mWaveformView!!.numZoomLevels - 1) {
            mWaveformView!!.zoomLevel = mWaveformView!!.zoomLevel + 1
            // Ratio of the new level length to the old. For lengths 1000 and 2000 it is 2, so a
            // selection from 100 to 300 becomes 200 to 600.
            val scaleFactor =
                mWaveformView!!.lenByZoomLevel!![mWaveformView!!.zoomLevel].toFloat() / mWaveformView!!.lenByZoomLevel!![mWaveformView!!.zoomLevel - 1]

            mWaveformView!!.selectionStart = (mWaveformView!!.selectionStart * scaleFactor).toInt()
            mWaveformView!!.selectionEnd = (mWaveformView!!.selectionEnd * scaleFactor).toInt()
            // With scale 2, offset 100 and width 400: (100 + 200) * 2 - 200 = 400. The old centre,
            // pixel 300, maps to 600, and the new view centre is also 400 + 200 = 600.
            mWaveformView!!.scrollOffset = ((mWaveformView!!.scrollOffset + (mWaveformView!!.measuredWidth / scaleFactor).toInt()) * scaleFactor).toInt() - (mWaveformView!!.measuredWidth / scaleFactor).toInt()
            if (mWaveformView!!.scrollOffset < 0)
                mWaveformView!!.scrollOffset = 0
            mWaveformView!!.invalidate()
        }

        // Read back before updateDisplay, because updateDisplay writes mStartPos, mEndPos and
        // mScrollOffset into the view and would otherwise undo the rescale.
        mStartPos = mWaveformView!!.start
        mEndPos = mWaveformView!!.end
        mMaxPos = mWaveformView!!.maxPos()
        mTargetOffset = mWaveformView!!.offset
        mScrollOffset = mTargetOffset

        updateDisplay()
    }



    /**
     * Lowers the zoom level by one step when the view allows it. It divides the selection and
     * scroll by the level length ratio, then syncs the fields back the same way zoomIn does.
     */
    override fun zoomOut() {
        // Applies the same 12/12/20 dp margins as zoomIn, but here when the view reports it cannot
        // zoom out.
        if (!mWaveformView!!.canZoomOut()) {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f, resources.displayMetrics
            )
            paddingMarker = px.toInt()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, resources.displayMetrics
                ).toInt(), 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f, resources.displayMetrics
                ).toInt(), TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f, resources.displayMetrics
                ).toInt()
            )
            mWaveformView!!.layoutParams = params
        }

        if (mWaveformView!!.canZoomOut()) {
            mWaveformView!!.zoomLevel = mWaveformView!!.zoomLevel - 1
            val _scaleFactor =
                mWaveformView!!.lenByZoomLevel!![mWaveformView!!.zoomLevel + 1].toFloat() / mWaveformView!!.lenByZoomLevel!![mWaveformView!!.zoomLevel]
            // With a ratio of 2, a selection from 200 to 600 returns to 100 to 300.
            mWaveformView!!.selectionStart = (mWaveformView!!.selectionStart / _scaleFactor).toInt()
            mWaveformView!!.selectionEnd = (mWaveformView!!.selectionEnd / _scaleFactor).toInt()
            mWaveformView!!.scrollOffset = (((mWaveformView!!.scrollOffset + mWaveformView!!.measuredWidth / _scaleFactor).toInt() / _scaleFactor).toInt() - (mWaveformView!!.measuredWidth / _scaleFactor).toInt())
            if (mWaveformView!!.scrollOffset < 0)
                mWaveformView!!.scrollOffset = 0
            mWaveformView!!.invalidate()
        }

        // As in zoomIn, the view's rescaled values must replace the fields before updateDisplay
        // pushes the fields back into the view.
        mStartPos = mWaveformView!!.start
        mEndPos = mWaveformView!!.end
        mMaxPos = mWaveformView!!.maxPos()
        mTargetOffset = mWaveformView!!.offset
        mScrollOffset = mTargetOffset

        updateDisplay()
    }



    /**
     * Scrolls so the focused marker sits in the middle of the view, then refreshes 100 ms later
     * through the handler so the easing in updateDisplay can begin.
     */
    override fun onMarkerFocus(marker: MarkerView) {
        mIsMarkerDragging = false
        if (marker === mStartMarker) {
            setTargetOffset(mStartPos - mVisibleWidth / 2)
        } else {
            setTargetOffset(mEndPos - mVisibleWidth / 2)
        }
        mHandler?.postDelayed({ refreshDisplay(this@ActivityEditorAudio) }, 100)
    }

    /**
     * Both centre helpers only set the eased target; updateDisplay then moves the scroll one step
     * toward it.
     */
    fun centerOnEnd() {
        setTargetOffset(mEndPos - mVisibleWidth / 2)
        updateDisplay()
    }

    fun centerOnStart() {
        setTargetOffset(mStartPos - mVisibleWidth / 2)
        updateDisplay()
    }

    /**
     * Synchronized with startPlayback and stopPlayback, because it can itself stop playback. It
     * advances scrolling by one step, copies all state into the waveform view and positions both
     * markers.
     */
    @SuppressLint("NewApi")
    @Synchronized
    fun updateDisplay() {
        // Whole seconds only: player milliseconds are divided by 1000 with integer division.
        if (mediaPlayer != null) duration = mediaPlayer!!.duration / 1000

        // While playing, the cursor follows the player and the scroll target keeps the cursor
        // centred.
        if (mIsPlaying) {
            var now = 0f
            if (mediaPlayer != null)
            {
                val elapsed = mediaPlayer!!.currentPosition + mPlaybackOffset
                now = elapsed.toFloat()
            }
            var frames = mWaveformView!!.millisecsToPixels(now.toInt())
            mWaveformView!!.setPlayback(frames)

            setTargetOffset(frames - mVisibleWidth / 2)

            // Stops at the window end chosen by startPlayback, which can be the selection start,
            // the selection end or the end of the track.
            if (now >= mPlaybackEndMs) {
                stopPlayback()
            }
        }

        // During a touch the finger owns the scroll, so neither fling nor easing runs.
        if (!mIsTouching) {
            if (mFlingVelocity != 0) {
                // Each call moves velocity / 30 pixels and then reduces the velocity by 80. A
                // velocity of 400 moves 13 px and leaves 320, the next call moves 10 px and leaves
                // 240, and so on down to 0.
                val deltaV = mFlingVelocity / 30
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80
                } else {
                    mFlingVelocity = 0
                }

                mScrollOffset += deltaV
                // A fling stops when the view centre would pass mMaxPos or the offset would drop
                // below 0.
                if (mScrollOffset + mVisibleWidth / 2 > mMaxPos) {
                    mScrollOffset = mMaxPos - mVisibleWidth / 2
                    mFlingVelocity = 0
                }
                if (mScrollOffset < 0) {
                    mScrollOffset = 0
                    mFlingVelocity = 0
                }
                mTargetOffset = mScrollOffset
            } else {
                // Eases toward the target by a tenth of the remaining distance, with a minimum
                // step of 1 px. From 100 to a target of 250 the step is 15; with 5 px left the
                // step is 1.
                var delta = mTargetOffset - mScrollOffset
                if (delta > 10) {
                    delta /= 10

                } else if (delta > 0) {
                    delta = 1
                } else if (delta < -10) {
                    delta /= 10

                } else if (delta < 0) {
                    delta = -1
                } else {
                    delta = 0
                }
                mScrollOffset += delta
            }
        }

        // A non-zero current level length pins the right edge: the scroll cannot show past its
        // end.
        if (mWaveformView != null && mWaveformView!!.getcurrentmLevel() != 0) {
            if (mWaveformView!!.measuredWidth + mScrollOffset >= mWaveformView!!.getcurrentmLevel()) {
                mScrollOffset = mWaveformView!!.getcurrentmLevel() - mWaveformView!!.measuredWidth
                isAutoScrolledWaveform = true
            } else {
                isAutoScrolledWaveform = false
            }
        }

        // The fields are the source of truth; the view gets them each time updateDisplay runs.
        mWaveformView!!.selectionStart = mStartPos
        mWaveformView!!.selectionEnd = mEndPos
        mWaveformView!!.scrollOffset = mScrollOffset
        mWaveformView!!.durationSeconds = duration
        mWaveformView!!.invalidate()

        // The start marker's left edge in view coordinates. When it is scrolled fully off the
        // left, it is hidden and parked at x = 0.
        var startX = mStartPos - mScrollOffset - mStartMarkerMargin
        // A marker that comes back into view is shown by a posted MarkerFadeRunnable, which sets
        // its visible flag.
        if (startX + mStartMarker!!.width >= 0) {
            if (!mIsStartMarkerVisible) {
                mHandler?.postDelayed(MarkerFadeRunnable(0, this), 0)
            }
        } else {
            if (mIsStartMarkerVisible) {
                mStartMarker!!.alpha = 0f
                mIsStartMarkerVisible = false
            }
            startX = 0
        }

        // The end marker is offset by its own width, so its right side lines up with mEndPos, plus
        // its 13 dp margin.
        var endX = mEndPos - mScrollOffset - mEndMarker!!.width + mEndMarkerMargin
        if (endX + mEndMarker!!.width >= 0) {
            if (!mIsEndMarkerVisible) {
                mHandler?.postDelayed(MarkerFadeRunnable(1, this), 0)
            }
        } else {
            if (mIsEndMarkerVisible) {
                mEndMarker!!.alpha = 0f
                mIsEndMarkerVisible = false
            }
            endX = 0
        }

        var params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin is the waveform's measured height, so the marker is drawn below the
        // waveform.
        params.setMargins(
            startX + paddingMarker, mWaveformView!!.measuredHeight, 0, 0
        )
        mStartMarker!!.layoutParams = params

        params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // keep the end marker inside the waveform where possible
        params.setMargins(
            if (endX + paddingMarker <= mWaveformView!!.measuredWidth)
                endX + paddingMarker
            else if (endX <= mWaveformView!!.measuredWidth)
                mWaveformView!!.measuredWidth
            else
                endX,
            mWaveformView!!.measuredHeight,
            0, 0
        )
        mEndMarker!!.layoutParams = params

        mEndMarker!!.alpha
    }

    /**
     * Handles an audio item picked from another screen: it reads the title from the returned URI,
     * resolves a file path, shows the title and starts loading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val mUri = data?.data

            var filePath: String?


            val cursor = this@ActivityEditorAudio.managedQuery(
                mUri,
                arrayOf(MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST),
                null,
                null, null
            )

            // Every row is visited, but only the title of the last row is kept; the album art URI
            // built inside the loop is not stored.
            cursor.moveToFirst()

            var title: String
            do {
                title =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))

                val albumId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))

                val sArtworkUri = Uri.parse("content://media/external/audio/albumart")

                val albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId)

                albumArtUri.toString()
            } while (cursor.moveToNext())

            // Any failure while resolving the path or loading is caught and printed, and the
            // screen keeps its current state.
            try {
                // Get the real path from the URI
                assert(mUri != null)
                filePath = mUri!!.path!!
                // A URI path outside /storage/ is resolved through its DATA column.
                // loadInBackground is called directly, so the query runs on the calling thread.
                if (!filePath.startsWith("/storage/")) {
                    val projection = arrayOf(MediaStore.Video.Media.DATA)

                    val cursor = CursorLoader(applicationContext, data?.data!!, projection, null, null, null)
                        .loadInBackground()!!

                    val column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

                    var realPath: String? = null
                    if (cursor.count > 0) {
                        cursor.moveToFirst()
                        realPath = cursor.getString(column_index)
                    }
                    filePath = realPath
                }

                assert(filePath != null)

                val file = File(filePath!!)

                // A title ending in ".mp3" is replaced by the file name with ".mp3" removed; other
                // titles are shown as they are.
                var f_name = title

                if (f_name.endsWith(".mp3"))
                    f_name = file.name.replace(".mp3", "")
                val view = findViewById<TextView>(ViewIds.Editor_song_title)
                view.text = f_name
                mAudioPath = file.absolutePath

                // A decoded sound already in memory is only re-attached through the handler rather
                // than decoded again.
                if (mSoundFile == null) {
                    loadSoundFile()
                } else {
                    mHandler?.post { onSoundFileLoaded(this) }
                }

                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }


    /**
     * Matches the clicked view by identity against findViewById lookups, except the ring-tone
     * button, which is matched by id.
     */
    override fun onClick(v: View) {
        if (v === findViewById<View>(ViewIds.zoom_in)) {
            zoomIn()

        } else if (v === findViewById<View>(ViewIds.zoom_out)) {
            zoomOut()

        } else if (v === findViewById<View>(ViewIds.Play_Pause_View)) {
            // startPlayback stops playback when it is already playing, so this one button both
            // plays and stops.
            startPlayback(mStartPos)

        } else if (v === findViewById<View>(ViewIds.mark_start)) {
            // Both mark buttons act only during playback and set the marker to the player's
            // current position converted to pixels.
            if (mIsPlaying) {
                mStartPos = mWaveformView!!.millisecsToPixels(mediaPlayer!!.currentPosition + mPlaybackOffset)
                updateDisplay()
            }

        } else if (v === findViewById<View>(ViewIds.mark_end)) {
            if (mIsPlaying) {
                mEndPos = mWaveformView!!.millisecsToPixels(mediaPlayer!!.currentPosition + mPlaybackOffset)
                updateDisplay()
                // Setting the end also stops playback, after the new end has been drawn.
                stopPlayback()
            }
        }


        else if (v.id == R.id.btnSetRingTone) {
            // Converts the pixel selection to seconds, to milliseconds, and then to frames for the
            // save task.
            val startTime = mWaveformView!!.pixelsToSeconds(mStartPos)
            val endTime = mWaveformView!!.pixelsToSeconds(mEndPos)
            val startFrame = mWaveformView!!.pixelsToMillisecs(mStartPos)
            val endFrame = mWaveformView!!.pixelsToMillisecs(mEndPos)
            val startByte = mWaveformView!!.secondsToFrames(startFrame * 0.001)
            val endByte = mWaveformView!!.secondsToFrames(endFrame * 0.001)
            // Frame count of the selection; length1 is the frame count of a 5-second span.
            val length = endByte - startByte
            val length1 = mWaveformView!!.secondsToFrames(5.0)

            // Rounded to whole seconds: a selection from 3.2 s to 10.9 s gives (7.7 + 0.5).toInt()
            // = 8.
            val duration = (endTime - startTime + 0.5).toInt()

            // A non-cancelable spinner stays up while the save thread runs.
            mProgressDialog = ProgressDialog(this)
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            mProgressDialog!!.setTitle(getString(R.string.dialog_saving))
            mProgressDialog!!.isIndeterminate = true
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.show()

            // The task is stored in mSaveThread and started as a thread.
            var thread = SaveRingtoneTask(
                this, startByte, length, length1, duration, endTime
            )
            mSaveThread = thread
            mSaveThread!!.start()

        }
    }

    /**
     * Builds the screen, reads "path", "title" and "artist" from the intent extras, starts
     * loading, and wires up the waveform and markers.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        setContentView(R.layout.act_editor)

        // Lets the layout extend under the system bars while keeping insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val viewGroup = findViewById<CoordinatorLayout>(ViewIds.coordinator)
        viewGroup.setBackgroundResource(getCurrentTheme(this))

        findViewById<ImageButton>(ViewIds.btnBack).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        findViewById<View>(ViewIds.zoom_in).setOnClickListener(this)

        findViewById<View>(ViewIds.zoom_out).setOnClickListener(this)

        findViewById<View>(ViewIds.btnSetRingTone).setOnClickListener(this)

        findViewById<View>(ViewIds.btnSetRingTone)
                .setOnTouchListener(TouchListeners.pressEffect)


        // The play/pause view is hidden at first and shown 400 ms later through postDelayed.
        findViewById<View>(ViewIds.Play_Pause_View).visibility = View.INVISIBLE

        findViewById<PlayPauseView>(ViewIds.Play_Pause_View).setPlaying(!mIsPlaying)

        findViewById<View>(ViewIds.Play_Pause_View).setOnClickListener(this)

        findViewById<PlayPauseView>(ViewIds.Play_Pause_View).postDelayed({
            runOnUiThread {
                findViewById<View>(ViewIds.Play_Pause_View).visibility = View.VISIBLE
            }
        }, 400)

        // 12 dp in pixels, the same marker padding that zoomIn and zoomOut set.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f,
            resources.displayMetrics
        )
        paddingMarker = px.toInt()

        mediaPlayer = null
        mIsPlaying = false

        mSoundFile = null
        mIsMarkerDragging = false

        // The handler must exist before loadSoundFile, because the loader threads post their
        // results through it.
        mHandler = Handler()
        // Starts the label refresh loop, which keeps rescheduling itself every 100 ms until
        // onDestroy removes it.
        mHandler!!.postDelayed(mTimerRunnable, 100)

        val intent = this.intent
        val extras = intent.extras

        // Without "path" the screen only shows a toast. With it, "title" must also be present,
        // because it is dereferenced with !!.
        val filename: String? = extras?.getString("path", null)
        val f_name = extras?.getString("title", null)
        val album_art = extras?.getString("artist", "")
        // The "artist" extra is shown in the artist label and defaults to an empty string.
        findViewById<TextView>(ViewIds.tvArtist).text = album_art

        if (filename == null) {
            showToast(getString(R.string.cant_cut_this_song))
        } else {
            var newTitle = f_name!!
            if (newTitle.endsWith(".mp3")) newTitle = newTitle.replace(".mp3", "")
            findViewById<TextView>(ViewIds.Editor_song_title).text = newTitle
            mAudioPath = filename
            if (mSoundFile == null) {
                loadSoundFile()
            } else {
                mHandler?.post { onSoundFileLoaded(this) }
            }
        }


        // Screen density sets the 13 dp marker margins and the waveform text size.
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        mDensity = displayMetrics.density
        mEndMarkerMargin = (mDensity * 13).toInt()
        mStartMarkerMargin = (mDensity * 13).toInt()

        mStartText = findViewById(R.id.starttext)
        mEndText = findViewById(R.id.endtext)
        findViewById<View>(ViewIds.mark_start).setOnClickListener(this)
        findViewById<View>(ViewIds.mark_end).setOnClickListener(this)


        updatePlayButton()

        // The waveform view is looked up after loading starts. onSoundFileLoaded is always posted
        // to the main-thread handler, so it runs after onCreate has set this field.
        mWaveformView = findViewById(R.id.waveform)
        mWaveformView!!.setListener(this)

        // No selection range yet: updateDisplay clamps against 0 until the sound is decoded.
        mMaxPos = 0
        mLastStartPos = -1
        mLastEndPos = -1

        // Re-attaches a sound that is already decoded when the view has none.
        if (mSoundFile != null && mWaveformView!!.soundFile == null) {
            mWaveformView!!.setSoundFile(mSoundFile)
            mWaveformView!!.density = mDensity
            mWaveformView!!.textPaint.textSize = (12 * mDensity).toInt().toFloat()
            mWaveformView!!.invalidate()
            mMaxPos = mWaveformView!!.maxPos()
        }


        // Both markers start fully visible and can take focus, so onMarkerFocus and key nudges
        // reach them.
        mStartMarker = findViewById(R.id.startmarker)
        mStartMarker!!.setListener(this)
        mStartMarker!!.alpha = 1f
        mStartMarker!!.isFocusable = true
        mStartMarker!!.isFocusableInTouchMode = true
        mIsStartMarkerVisible = true


        mEndMarker = findViewById(R.id.endmarker)
        mEndMarker!!.setListener(this)
        mEndMarker!!.alpha = 1f
        mEndMarker!!.isFocusable = true
        mEndMarker!!.isFocusableInTouchMode = true
        mIsEndMarkerVisible = true

        updateDisplay()
    }


    /**
     * After a drag the nudge flag is cleared, so onLayoutChanged may ease the view again.
     */
    override fun onMarkerReleased() {
        mIsMarkerDragging = false
        updateDisplay()
    }

    /**
     * Every 100 ms, rewrites a time label whose marker has moved. A label that has focus is
     * skipped and its last position is left unchanged, so it is retried on the next tick.
     */
    private val mTimerRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mStartPos != mLastStartPos) {
                if (!mStartText!!.hasFocus()) {
                    mStartText!!.text = (formatTime(formatSecondsAt(this@ActivityEditorAudio, mStartPos)))
                    mLastStartPos = mStartPos
                }
            }

            if (mEndPos != mLastEndPos) {
                if (!mEndText!!.hasFocus()) {
                    mEndText!!.text = (formatTime(formatSecondsAt(this@ActivityEditorAudio, mEndPos)))
                    mLastEndPos = mEndPos
                }
            }
            mHandler?.postDelayed(this, 100)
        }
    }



    /**
     * Nudging subtracts delta. For the start marker the whole selection shifts by the amount the
     * start actually moved after clamping: start 100, end 300 and delta 30 give 70 and 270.
     */
    override fun onMarkerNudged(marker: MarkerView, delta: Int) {
        mIsMarkerDragging = true
        if (marker === mStartMarker) {
            val oldX = mStartPos
            mStartPos = clampToMax(mStartPos - delta)
            // Uses oldX - mStartPos rather than delta, so a start clamped at 0 does not move the
            // end further than the start moved.
            mEndPos = clampToMax(mEndPos - (oldX - mStartPos))
            centerOnStart()
        }

        if (marker === mEndMarker) {
            // When the selection is empty (end equals start), the end marker carries the start
            // along, keeping both on the same pixel.
            if (mEndPos == mStartPos) {
                mStartPos = clampToMax(mStartPos - delta)
                mEndPos = mStartPos
            } else {
                mEndPos = clampToMax(mEndPos - delta)
            }
            centerOnEnd()
        }
        updateDisplay()
    }



    /**
     * Positions come from the snapshot taken in onMarkerDragStart plus the finger's total
     * displacement, so repeated moves do not build up error.
     */
    override fun onMarkerDrag(marker: MarkerView, x: Float) {
        val delta = x - mTouchStart

        if (marker === mStartMarker) {
            // Keeps the selection at least one start-marker width wide: the start stops that far
            // before the end (but not before 0), and the end stops that far after the start.
            mStartPos = clampToMax((mTouchStartPos + delta).toInt())
            if (mStartPos + mStartMarker!!.width >= mEndPos) {
                mStartPos = clampToMax(mEndPos - mStartMarker!!.width)
            }
        } else {
            // The end has only a lower bound of start plus the start marker's width, applied after
            // the clamp to mMaxPos.
            mEndPos = clampToMax((mTouchEndPos + delta).toInt())

            if (mEndPos < mStartPos + mStartMarker!!.width) {
                mEndPos = mStartPos + mStartMarker!!.width
            }
        }

        updateDisplay()
    }

    /**
     * Flips the play/pause view on the UI thread, so it can be called from the audio focus
     * listener or any other thread. Each call inverts the view's current state.
     */
    private fun updatePlayButton() {

        runOnUiThread {
            findViewById<View>(ViewIds.Play_Pause_View)
                .let{
                    (it as PlayPauseView).toggle()
                }
        }
    }


    /**
     * Called when we've been touched and released
     */
    override fun onMarkerDragEnd(marker: MarkerView) {

        // Clearing the touch flag comes first, because setTargetOffset ignores requests while it
        // is set.
        mIsTouching = false
        if (marker === mStartMarker) {
            centerOnStart()
        } else {
            centerOnEnd()
        }
    }



    override fun onTouchIdle() {
    }

    override fun onMarkerTouch(marker: MarkerView) {
    }

    /**
     * Pauses rather than stops, so the player stays prepared and a later startPlayback can seek
     * and start again.
     */
    @Synchronized
    fun stopPlayback() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
        }
        mWaveformView!!.setPlayback(-1)
        mIsPlaying = false
        updatePlayButton()
    }

    /**
     * Called when we've been touched and dragged **/
    override fun onScrollStart(x: Float) {
        // Starts a waveform drag: it records the finger, the scroll and the time, and cancels any
        // fling still running.
        mIsTouching = true
        mTouchStart = x
        mStartScrollOffset = mScrollOffset
        mFlingVelocity = 0
        mTouchDown = System.currentTimeMillis()
    }

    /**
     * Called when we're scrolling within the waveform **/
    override fun onScrollMove(x: Float) {
        // Moving the finger left (x decreasing) scrolls right. The offset is clamped to the range
        // 0 to mMaxPos.
        val delta = mTouchStart - x
        mScrollOffset = clampToMax((delta + mStartScrollOffset).toInt())
        updateDisplay()
    }



    /**
     * Called when we're done scrolling within the waveform **/
    override fun onScrollEnd() {
        // Ending a scroll makes the current offset the new target, so no easing follows.
        mIsTouching = false
        mTargetOffset = mScrollOffset
        // A touch shorter than 300 ms counts as a tap on the waveform at pixel touchX + scroll
        // offset.
        if (System.currentTimeMillis() - mTouchDown < 300) {
            if (mIsPlaying) {
                val pos = mWaveformView!!.pixelsToMillisecs(((mTouchStart + mScrollOffset).toInt()))
                // While playing, a tap inside the playback window seeks there and a tap outside it
                // stops playback.
                if (pos in mPlaybackStartMs..(mPlaybackEndMs - 1)) {
                    mediaPlayer!!.seekTo(pos - mPlaybackOffset)
                } else {
                    stopPlayback()
                }
            } else {
                // While stopped, a tap starts playback from the tapped pixel.
                startPlayback(((mTouchStart + mScrollOffset).toInt()))
            }
        }
    }

    /** Called when we're in a fling gesture on the waveform **/
    override fun onFling(x: Float) {
        // The view's fling speed is negated to match scroll direction, then updateDisplay uses it
        // up over later frames.
        mIsTouching = false
        mTargetOffset = mScrollOffset
        mFlingVelocity = (-x).toInt()
        updateDisplay()
    }

    /**
     * Snapshots the finger and both positions; onMarkerDrag measures from these.
     */
    override fun onMarkerDragStart(marker: MarkerView, x: Float) {
        mIsTouching = true
        mTouchStart = x
        mTouchStartPos = mStartPos
        mTouchEndPos = mEndPos
    }

    /**
     * Animates both markers from their current times to a (start) and b (end) seconds, converting
     * each animated value back to pixels and redrawing.
     */
    @SuppressLint("SetTextI18n")
    override fun animateMarkers(a: Double, b: Double) {
        // Nothing to animate before onSoundFileLoaded has set the positions.
        if (mEndPos == -1 && mStartPos == -1) return

        // Animated values are in seconds, so the animation follows time rather than the pixel
        // scale of the current zoom level.
        val endVFloat = mWaveformView!!.pixelsToSeconds(mEndPos).toString().toFloat()
        val propertyValuesHolder = PropertyValuesHolder.ofFloat("phase", endVFloat, b.toString().toFloat())

        val startVFloat = mWaveformView!!.pixelsToSeconds(mStartPos).toString().toFloat()
        val propertyValuesHolder2 = PropertyValuesHolder.ofFloat("phase2", startVFloat, a.toString().toFloat())

        // The animator targets the properties "phase" and "phase2" on this activity; values are
        // read only through the update listener.
        val animator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolder, propertyValuesHolder2)
        animator.addUpdateListener { valueAnimator ->

            val phase = valueAnimator.getAnimatedValue(propertyValuesHolder.propertyName).toString()
                .toFloat()
            mEndPos = mWaveformView!!.secondsToPixels(phase.toDouble())

            val phase2 = valueAnimator.getAnimatedValue(propertyValuesHolder2.propertyName).toString()
                .toFloat()
            mStartPos = mWaveformView!!.secondsToPixels(phase2.toDouble())

            // Labels here are M:S without zero padding, so 65 seconds shows as "1:5".
            mStartText!!.text = "${((phase % 3600).toInt() / 60)}:${(phase % 60).toInt()}"
            mEndText!!.text = "${((phase2 % 3600).toInt() / 60)}:${(phase2 % 60).toInt()}"

            updateDisplay()


        }
        // The final positions and labels are set right after start, so the selection is correct
        // even before the animation's first frame.
        animator.start()
        mStartText!!.text = "${((a % 3600).toInt() / 60)}:${(a % 60).toInt()}"
        mEndText!!.text = "${((b % 3600).toInt() / 60)}:${(b % 60).toInt()}"


        mEndPos = mWaveformView!!.secondsToPixels(b)
        mStartPos = mWaveformView!!.secondsToPixels(a)
        updateDisplay()

    }

    /**
     * Called when the layout changes **/
    override fun onLayoutChanged() {
        // Keeps mVisibleWidth in step with the view, which every centring calculation uses.
        if (mWaveformView != null) {
            mVisibleWidth = mWaveformView!!.measuredWidth
        }

        // Redraws only while something is still moving: playback, a fling, or easing toward a
        // target. Easing is skipped during marker nudges and when the scroll is pinned to the
        // level end.
        if ((mTargetOffset != mScrollOffset && !mIsMarkerDragging && !isAutoScrolledWaveform)
            || mIsPlaying || mFlingVelocity != 0
        ) {
            updateDisplay()
        }
    }

    /**
     * Called when the marker is nudged **/
    override fun onMarkerStepped(marker: MarkerView, delta_: Int) {
        // Steps add delta, the opposite sign to onMarkerNudged. Only the upper bound mMaxPos is
        // applied.
        mIsMarkerDragging = true
        var delta = delta_
        val maxVal = mMaxPos

        // Moving the start moves the end by the same amount. Start 100, end 300 and delta 20 give
        // 120 and 320; with mMaxPos 310 the end is capped at 310.
        if (marker === mStartMarker) {
            val oldX = mStartPos
            mStartPos += delta

            if (mStartPos > maxVal) mStartPos = maxVal

            mEndPos += (mStartPos - oldX)
            if (mEndPos > maxVal) mEndPos = maxVal

            centerOnStart()
        }

        // The end marker moves alone.
        if (marker === mEndMarker) {

            mEndPos += delta

            if (mEndPos > maxVal) mEndPos = maxVal
            centerOnEnd()
        }

        updateDisplay()
    }



    /**
     * Sets where easing should go, clamped so the view centre stays between half a width and
     * mMaxPos. With mMaxPos 1000 and width 400, a target of 900 becomes 800.
     */
    private fun setTargetOffset(target: Int) {
        // A finger scroll or marker drag owns the offset, so centring requests are dropped while
        // it lasts.
        if (mIsTouching) return

        mTargetOffset = target
        if (mTargetOffset + mVisibleWidth / 2 > mMaxPos)
            mTargetOffset = mMaxPos - mVisibleWidth / 2
        if (mTargetOffset < 0) mTargetOffset = 0
    }

    /**
     * Checks the extension, shows a loading dialog, then starts two threads: one prepares a
     * MediaPlayer and the other decodes the file into mSoundFile.
     */
    private fun loadSoundFile() {
        mAudioFile = File(mAudioPath!!)
        val file = mAudioFile!!.name

        // A file that matches no entry in audioExtensions shows a toast and closes the screen
        // before any thread starts.
        var boo = false
        val iterator = audioExtensions.iterator()
        do {
            if (!iterator.hasNext()) {
                Toast.makeText(this, getString(R.string.unsupport_format), Toast.LENGTH_SHORT).show()
                finish()
                return
            }

            val element = iterator.next()
            if (file.endsWith(element)) {
                boo = true
                break
            }
        } while (!boo)

        mLastProgressTime = System.currentTimeMillis()
        mIsLoading = true

        // Horizontal progress dialog with a Cancel button that clears mIsLoading and closes the
        // screen.
        mProgressDialog = ProgressDialog(this)
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog!!.setTitle(getString(R.string.edit_loading_text))
        mProgressDialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel)
        ) { arg0, arg1 ->
            mIsLoading = false
            finish()
        }
        mProgressDialog!!.show()

        // Markers become visible when the dialog goes away, whether loading succeeded or failed.
        mProgressDialog!!.setOnDismissListener {
            runOnUiThread { mEndMarker!!.visibility = View.VISIBLE
                mStartMarker!!.visibility = View.VISIBLE }
        }

        // Prepares the player from a file URI. It runs alongside decoding, and startPlayback does
        // nothing until mediaPlayer is set.
        var thread: Thread = object : Thread() {
            override fun run() {
                try {
                    val player = MediaPlayer()
                    player.setDataSource(this@ActivityEditorAudio, Uri.fromFile(mAudioFile))
                    player.prepare()
                    mediaPlayer = player
                    mPlayerThread?.interrupt()
                } catch (e: IOException) {
                    // On failure an error dialog is shown on the UI thread. Its OK button closes
                    // the screen, while a second attempt continues in the background.
                    runOnUiThread {
                        Toast.makeText(this@ActivityEditorAudio,
                                this@ActivityEditorAudio.getString(R.string.change_file_name),
                                Toast.LENGTH_LONG).show()
                        AlertDialog.Builder(this@ActivityEditorAudio)
                                .setTitle(R.string.error)
                                .setMessage(R.string.error_cutter_msg)
                                .setPositiveButton(android.R.string.yes)
                                        { _, _ -> finish() }
                                .show()
                    }


                    // retry through a file descriptor
                    try {
                        // The second attempt hands the player a file descriptor instead of a URI;
                        // a further IOException is only printed.
                        val fis = FileInputStream(File(mAudioFile!!.absolutePath))
                        val player = MediaPlayer()
                        player.setDataSource(fis.fd)
                        player.prepare()
                        mediaPlayer = player
                        mPlayerThread?.interrupt()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                }
            }
        }
        mPlayerThread = thread
        mPlayerThread!!.start()

        // Progress callback for decoding: it scales the 0 to 1 fraction to the dialog's max, then
        // returns mIsLoading.
        val listener = AudioEncoder.ProgressListener { fractionComplete ->
            val now = System.currentTimeMillis()
            // Throttles updates: at most one every 100 ms.
            if (now - mLastProgressTime > 100) {
                mProgressDialog!!.progress = (mProgressDialog!!.max * fractionComplete).toInt()
                mLastProgressTime = now
            }
            mIsLoading
        }

        // Decodes the file off the main thread. Only a successful, non-cancelled result is handed
        // to onSoundFileLoaded on the main thread.
        thread = object : Thread() {
            override fun run() {
                try {
                    mSoundFile = AudioEncoder.encode(mAudioFile!!.absolutePath, listener)
                } catch (_: Exception) {
                    // Any exception from decoding dismisses the dialog and skips the result
                    // handling below.
                    mProgressDialog?.dismiss()
                    return
                }

                // After Cancel, mIsLoading is false and the result is neither shown nor reported.
                if (mIsLoading) {

                    mHandler?.post {
                        if (mSoundFile != null) {
                            runOnUiThread {
                                onSoundFileLoaded(this@ActivityEditorAudio)
                            }
                        } else {
                            mProgressDialog?.dismiss()
                            AlertDialog.Builder(this@ActivityEditorAudio)
                                    .setTitle(R.string.error)
                                    .setMessage(R.string.error_cutter_msg)
                                    .setPositiveButton(android.R.string.yes) { _, _ -> finish() }
                                    .show()
                        }
                    }
                }
                mWaveformThread?.interrupt()
            }
        }
        mWaveformThread = thread
        mWaveformThread!!.start()
    }

    /**
     * Plays from pixel pos to an end chosen by where pos falls, or stops if already playing. It
     * does nothing until both the player and the decoded sound exist.
     */
    @Synchronized
    private fun startPlayback(pos: Int) {

        if (mIsPlaying) {
            stopPlayback()
            return
        }

        if (mediaPlayer == null) {
            return
        }

        try {
            mPlaybackStartMs = mWaveformView!!.pixelsToMillisecs(pos)
            // Before the selection, playback ends at the selection start. After it, playback runs
            // to the end of the track. Inside it, playback ends at the selection end. With a
            // selection of 100 to 300, a tap at 50 plays up to 100.
            mPlaybackEndMs = when {
                pos < mStartPos -> mWaveformView!!.pixelsToMillisecs(mStartPos)
                pos > mEndPos -> mWaveformView!!.pixelsToMillisecs(mMaxPos)
                else -> mWaveformView!!.pixelsToMillisecs(mEndPos)
            }

            mPlaybackOffset = 0

            // nothing to play until the sound file has been decoded
            if (mWaveformView == null || mSoundFile == null) return

            // Set again on every start, so completion always returns the screen to the stopped
            // state through stopPlayback.
            mediaPlayer!!.setOnCompletionListener { onPlaybackComplete(this) }

            mIsPlaying = true


            if (mPlaybackOffset == 0) {
                mediaPlayer!!.seekTo(mPlaybackStartMs)
            }
            // Requests music audio focus; the player starts only when focus is granted.
            val result = audioManager!!.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            )

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer!!.start()
            }

            updateDisplay()
            updatePlayButton()
        } catch (_: Exception) {}

    }



    /**
     * Keeps a pixel value in the range 0 to mMaxPos; with mMaxPos 500, -3 becomes 0 and 700
     * becomes 500.
     */
    private fun clampToMax(value: Int): Int {
        if (value < 0) return 0
        return if (value > mMaxPos) mMaxPos else value
    }


    /**
     * Stops and releases the player, then drops the references to the sound and the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mProgressDialog = null
        finish()
        mSoundFile = null
        mWaveformView = null
        // Removing the timer callback ends the label loop, which otherwise reschedules itself
        // forever.
        mHandler?.removeCallbacks(mTimerRunnable)
    }

    /**
     * Leaving the screen pauses playback and resets the cursor and play button, matching the
     * stopped state.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            mWaveformView!!.setPlayback(-1)
            mIsPlaying = false
            updatePlayButton()
        }

    }

    /**
     * Posted by updateDisplay when a marker scrolls back into view. MARKER 0 is the start marker
     * and 1 is the end marker.
     */
    private inner class MarkerFadeRunnable  internal constructor(private val MARKER: Int, val audio: ActivityEditorAudio) : Runnable
    {
        override fun run() {
            // Any other marker code throws IllegalStateException.
            when (MARKER) {
                0 -> {

                    audio.mIsStartMarkerVisible = true
                    audio.mStartMarker!!.alpha = 1f
                    audio.mStartMarker!!.alpha = 1f
                }
                1 -> {
                    audio.mIsEndMarkerVisible = true
                    audio.mEndMarker!!.alpha = 1f
                }
                else -> throw IllegalStateException()
            }
        }
    }
}
