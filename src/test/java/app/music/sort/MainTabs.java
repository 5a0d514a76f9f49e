/*
 * Helpers shared by the main-screen tests. start launches ActivityMain after the playback service
 * and keeps that service in a static field. row forces a layout so the RecyclerView has child
 * views to tap. choose finds the newest window's list to pick a popup item. lastStarted empties
 * the record of started intents. titles maps songs to their titles.
 */
package app.music.sort;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The main screen started as on a phone, its pages bound to a running playback service. */
public final class MainTabs {
    /** The service of the last start. */
    public static MusicPlayerService service;

    private MainTabs() {
    }

    public static ActivityMain start() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is started before the activity so its pages bind to it. Each start replaces
        // the static field.
        service = TestBaseApplication.runService();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs the main-thread work posted during setup, so the pages hold their data when start
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Row i of the list, laid out on a 480 x 2000 pixel screen. */
    public static View row(RecyclerView list, int i) {
        // A RecyclerView creates child views only on layout, hence the explicit measure and
        // layout. getChildAt counts laid-out children, so i equals the adapter position only while
        // the list is at its top, and an index past the last row gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(i);
    }

    /** Taps button, which opens a popup menu, and picks the item of that id in the popup. */
    public static void choose(View button, int item) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the window added last to the shadow window manager, so the last view in its
        // list is taken.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(button.getContext().getSystemService(WindowManager.class))).getViews();
        ListView menu = list(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
                // The item is clicked with a null view and with i as both position and id, then
                // the looper is idled so the item's action runs before this returns.
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no such item in the popup");
    }

    private static ListView list(View view) {
        // Searches depth first and returns the first ListView found. The loop does not descend
        // into a ListView or into views that are not groups. If there is none, the result is null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The last screen the app asked to open. */
    public static Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes one recorded intent per call, so the loop empties the
        // record and keeps the newest. It returns null if nothing was started, and a later call
        // sees only intents started after this one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    public static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }
}
