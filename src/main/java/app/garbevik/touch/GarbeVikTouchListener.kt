/*
 * Lets the user drag a view sideways and, on release, animates it back to 0 or all the way to the
 * screen's right edge. Drag state lives on the activity: lastRawX holds the previous finger x,
 * dragOffset the running total, slideTo follows the finger and animateTo finishes the motion.
 * ACTION_DOWN must arrive first to reset both fields.
 */
package app.garbevik.touch

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.ads.ScreenMetrics
import com.cydelin.musicplayer.mp3player.ui.activity.garbevik.ActivityGarbeVik

class GarbeVikTouchListener(val activity: ActivityGarbeVik): View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.lastRawX = event.rawX
                activity.dragOffset = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: down at 100, then moves to 130 and 120, gives dragOffset 30, then 20.
                val xOffset = event.rawX - activity.lastRawX
                activity.dragOffset += xOffset
                activity.slideTo(activity.dragOffset)
                activity.lastRawX = event.rawX
            }
            MotionEvent.ACTION_UP -> {
                // These defaults mean snapping back to 0.
                var x1 = 0f
                var flag = false
                // The screen width is measured once and cached
                if(ScreenMetrics.width == 0) {
                    val wm =
                        activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = wm.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    ScreenMetrics.width = size.x
                }
                // Released past the middle of the screen: slide fully to the right edge
                if (activity.dragOffset > ScreenMetrics.width / 2f) {
                    if(ScreenMetrics.width == 0) {
                        val wm =
                            activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay
                        val size = Point()
                        display.getSize(size)
                        ScreenMetrics.width = size.x
                    }
                    x1 = ScreenMetrics.width.toFloat()
                    flag = true
                }
                activity.animateTo(x1, flag)
            }
        }
        // Returning true on ACTION_DOWN keeps the later MOVE and UP events coming to this
        // listener.
        return true
    }

}
