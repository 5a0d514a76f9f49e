/*
 * Robolectric tests of the sound editor on a generated tone: loading the waveform, tap-to-play
 * with playback stopping at the end marker, marker drags and zoom, saving the selection as a
 * ringtone, the case where no file name is free, and refusal of an unsupported file. The editor
 * loads and saves on its own threads while the main looper runs on a paused clock, so idleUntil
 * alternates real sleeps with looper time. Where playback progress depends on drawing, frames
 * steps the clock in 16 ms steps and draws the waveform after each. touch synthesises a down, any
 * moves and an up.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.soundeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.baseapp.TestBaseApplication;
import com.cydelin.musicplayer.mp3player.ui.activity.soundeditor.widget.WaveformView;

import app.editor.ringtone.atom.AudioEncoder;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The sound editor on a 3 s tone (8 kHz, 16-bit mono) that each test writes to Music/. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditorAudioTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by text, frames and the tests, so every test must open the editor
     * first.
     */
    private ActivityEditorAudio editor;
    private WaveformView waveform;

    /** A WAV file of seconds of rising tone, known to MediaPlayer. */
    public static File tone(File file, int seconds) throws IOException {
        // The tone is written, then ShadowMediaPlayer learns its duration, seconds * 1000 ms (3000
        // for 3 s), with no preparation delay, so a MediaPlayer given this file can prepare.
        TestBaseApplication.tone(file, seconds);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file;
    }

    /** Runs the main looper 10 ms of its clock at a time while the editor's threads work, until done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms of looper time and 5 ms of real sleep, about 2.5 s of wall
        // time; it returns quietly on timeout, leaving the asserts that follow to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Advancing the looper clock does not run the editor's worker threads, so a real sleep
            // gives them time.
            Thread.sleep(5);
        }
    }

    private void open(String path) throws InterruptedException {
        Intent intent = new Intent(context, ActivityEditorAudio.class).putExtra("path", path)
                .putExtra("title", "Test Tone").putExtra("artist", "Anna Berg");
        editor = Robolectric.buildActivity(ActivityEditorAudio.class, intent).setup().get();
        waveform = editor.findViewById(R.id.waveform);
        // Waits until the waveform has loaded or the editor has given up and is finishing, as for
        // the unsupported file.
        idleUntil(() -> waveform.initialized || editor.isFinishing());
        // A further 200 ms of looper time for work posted after loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void openTone() throws Exception {
        open(tone(new File(Environment.getExternalStorageDirectory(), "Music/Test Tone.wav"), 3).getPath());
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static void touch(View view, float... xs) {
        // All events share one down time and are 1 ms apart; the first is DOWN, the last UP and
        // any between MOVE, so two x values make a tap and three make a drag.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y is always 10 and the meta state 0; only x varies.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, xs[i], 10, 0));
        }
    }

    @Test
    public void aSongOpensWithItsWaveformTitleAndTheWholeFileSelected() throws Exception {
        openTone();
        assertEquals("Test Tone", text(R.id.Editor_song_title));
        assertEquals("Anna Berg", text(R.id.tvArtist));
        assertEquals("00:00", text(R.id.starttext));
        // The selection opens over the whole 3 s file.
        assertEquals("00:03", text(R.id.endtext));
        // The latest dialog, shown while loading, has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.endmarker).getVisibility());
        int[] gains = waveform.soundFile.getFrameGains();
        // Compares a gain near the start with one near the end of the frame list.
        assertTrue("the tone rises", gains[gains.length - 2] > 4 * gains[2]);
    }

    /** Runs ms of the main looper's clock a frame at a time, drawing the waveform as the screen would. */
    private void frames(long ms) {
        // An offscreen bitmap the size of the waveform view, so draw runs the view's drawing code
        // each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(waveform.getWidth(), waveform.getHeight(), Bitmap.Config.ARGB_8888));
        // t goes 0, 16, 32 … so 100 ms is seven frames (0 to 96) and 1500 ms is 94 frames (0 to
        // 1488).
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            waveform.draw(canvas);
        }
    }

    @Test
    public void playingFromATappedPointStopsAtTheSelectionsEndAndThePlayButtonPauses() throws Exception {
        openTone();
        // Clock time before the tap, so the position check can add the time played since.
        long tapped = SystemClock.uptimeMillis();
        // A tap at a third of maxPos on the 3 s tone starts playback at 1 s.
        touch(waveform, waveform.maxPos() / 3f, waveform.maxPos() / 3f);
        frames(100);
        assertTrue(editor.getMediaPlayer().isPlaying());
        // Expected position is 1000 ms plus the looper time since the tap, within 50 ms; seven 16
        // ms frames give about 1112.
        assertEquals(1000 + SystemClock.uptimeMillis() - tapped, editor.getMediaPlayer().getCurrentPosition(), 50);
        editor.findViewById(R.id.Play_Pause_View).performClick();
        assertFalse(editor.getMediaPlayer().isPlaying());

        // With the end marker at 2 s, playback from 1 s stops there.
        touch(editor.findViewById(R.id.endmarker), 300, 300 - waveform.maxPos() / 3f, 300 - waveform.maxPos() / 3f);
        touch(waveform, waveform.maxPos() / 3f, waveform.maxPos() / 3f);
        // 1500 ms of frames runs well past the 1 s of play up to the end marker, so playback must
        // have stopped by itself.
        frames(1500);
        assertFalse(editor.getMediaPlayer().isPlaying());
        assertEquals(2000, editor.getMediaPlayer().getCurrentPosition(), 50);
    }

    @Test
    public void draggedMarkersAndZoomKeepTheSelectedTimes() throws Exception {
        openTone();
        int length = waveform.maxPos();
        // Each drag moves its marker by length / 3, one second of the 3 s tone: the start from 0
        // to 1 s, the end from 3 to 2 s.
        touch(editor.findViewById(R.id.startmarker), 100, 100 + length / 3f, 100 + length / 3f);
        touch(editor.findViewById(R.id.endmarker), 300, 300 - length / 3f, 300 - length / 3f);
        // Lets posted updates to the time labels run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:01", text(R.id.starttext));
        assertEquals("00:02", text(R.id.endtext));

        editor.findViewById(R.id.zoom_in).performClick();
        // Zooming in doubles the waveform's length in pixels.
        assertEquals(2 * length, waveform.maxPos());
        // The selection start scales with it, to 2 * length / 3 within 2 pixels; a length of 600
        // gives 400.
        assertEquals(2 * length / 3, waveform.selectionStart, 2);
        editor.findViewById(R.id.zoom_out).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Zooming out restores the length and the same 1 s and 2 s labels, so the times survive
        // the round trip.
        assertEquals(length, waveform.maxPos());
        assertEquals("00:01", text(R.id.starttext));
        assertEquals("00:02", text(R.id.endtext));
    }

    @Test
    public void theSelectionIsSavedAsAWavRingtoneAndSetAsTheDefault() throws Exception {
        openTone();
        int length = waveform.maxPos();
        // Moves the end marker to 2 s, so the selection is 0 to 2 s.
        touch(editor.findViewById(R.id.endmarker), 300, 300 - length / 3f, 300 - length / 3f);
        editor.findViewById(R.id.btnSetRingTone).performClick();
        // Saving finishes the editor, so the test waits for that.
        idleUntil(() -> editor.isFinishing());

        // No AAC encoder here: the .mp3 attempt fails and the code falls back to .wav.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES),
                "Example Ringtone/TestTone.wav");
        // The failed .mp3 attempt leaves no file behind.
        assertFalse(new File(saved.getParent(), "TestTone.mp3").exists());
        // Decodes the saved WAV; its duration is frames × samples per frame ÷ sample rate, which
        // must be 2.0 s within 0.05 for the 0 to 2 s selection.
        AudioEncoder sound = AudioEncoder.encode(saved.getPath(), null);
        assertEquals(2.0, (double) sound.getNumFrames() * sound.getSamplesPerFrame() / sound.getSampleRate(), 0.05);
        assertEquals("Ringtone set\nSongs: Test Tone", ShadowToast.getTextOfLatestToast());
        // Finds the saved file in the media store by path: it must be flagged is_ringtone = 1, and
        // the system ringtone setting must be its content URI, the audio URI followed by its _id.
        try (Cursor row = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "is_ringtone"}, "_data = ?", new String[]{saved.getPath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(1));
            assertEquals(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getString(0)).toString(),
                    Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
        }
    }

    @Test
    public void withNoFreeNameLeftTheSavingDialogStillCloses() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "Example Ringtone");
        folder.mkdirs();
        // Empty files TestTone and TestTone1 to TestTone99, each as .mp3 and .wav, so none of
        // those names is free.
        for (int i = 0; i < 100; i++) {
            new File(folder, "TestTone" + (i == 0 ? "" : i) + ".mp3").createNewFile();
            new File(folder, "TestTone" + (i == 0 ? "" : i) + ".wav").createNewFile();
        }
        openTone();
        editor.findViewById(R.id.btnSetRingTone).performClick();
        // Waits for the saving dialog to close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With nothing saved, the editor stays open.
        assertFalse(editor.isFinishing());
        // The existing TestTone.wav is still empty, so nothing was written into it.
        assertEquals(0, new File(folder, "TestTone.wav").length());
    }

    @Test
    public void anUnsupportedFileIsRefused() throws Exception {
        // The .ogg path is never written by the test; the editor refuses it with a toast and
        // finishes.
        open(new File(Environment.getExternalStorageDirectory(), "Music/voice.ogg").getPath());
        assertEquals("This file format is not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }
}
