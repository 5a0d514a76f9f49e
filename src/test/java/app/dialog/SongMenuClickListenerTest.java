package app.dialog;

import static app.dialog.action.SongActionDialogTest.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import app.event.SongDeletedEvent;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A search result's popup menu (popup_search_item) for Bell, as the search screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SongMenuClickListenerTest {
    private final AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final MusicPlayerService service = Robolectric.setupService(MusicPlayerService.class);
    private final Song bell = song("Music/bell.wav");
    private final List<Object> heard = new ArrayList<>();
    private final SongActionsHelper search = new SongActionsHelper(screen, service, new SongActionsHelper.SongActionListener() {
        public void onSongDeleted(Song song) { heard.add("deleted " + song.title); }
        public void onSongRenamed(Song song) { heard.add("renamed " + song.title); }
        public void onSetRingtone(Song song) { heard.add("ringtone " + song.title); }
    });

    @Subscribe
    public void on(SongDeletedEvent event) {
        heard.add(event.song);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private void choose(int item, Song song, Song... songs) {
        PopupMenu popup = new PopupMenu(screen, new View(screen));
        popup.inflate(R.menu.popup_search_item);
        new SongMenuClickListener(search, song, new ArrayList<>(Arrays.asList(songs))).onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void deleteRemovesTheFileAndItsRowOnceConfirmed() {
        EventBus.getDefault().register(this);
        choose(R.id.menuDelete, bell, bell);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_create).performClick();

        assertFalse(new File(bell.path).exists());
        try (Cursor row = screen.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=?",
                new String[]{String.valueOf(bell.id)}, null)) {
            assertEquals(0, row.getCount());
        }
        assertEquals(Arrays.asList(bell, "deleted Bell"), heard);
        assertEquals(screen.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void addToQueueAppendsPlayNextGoesAfterTheCurrentSongAndSetRingtoneGoesToTheScreen() {
        Song walk = song("Music/morning_walk.wav");
        Song drive = song("Music/night_drive.wav");
        choose(R.id.menuAddQueue, walk, walk, drive);
        choose(R.id.menuPlayNext, bell, bell);
        List<String> queue = new ArrayList<>();
        for (Song song : service.songs) {
            queue.add(song.title);
        }
        assertEquals(Arrays.asList("Morning Walk", "Bell", "Night Drive"), queue);
        choose(R.id.menuSetRingtone, bell, bell);
        assertEquals(Arrays.asList("ringtone Bell"), heard);
    }
}
