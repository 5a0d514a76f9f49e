/*
 * Searches songs and acts on the results. onCreate builds a SearchTask (passing this activity
 * twice) sorted by title_key and seeds it with the trimmed field text; editor, text-change and
 * clear listeners drive it from there. Results come back through onSearchCompleted, which moves to
 * the UI thread, refills songList and the adapter, and toggles the empty view. songList shares its
 * indices with the adapter, so onSongClick can play from a clicked position. MusicPlayerService is
 * bound on each resume and unbound on destroy. Until it connects, musicService is null and
 * playback or rename is skipped. onSongMoreClick opens a per-song popup whose SongActionsHelper
 * callbacks delete, rename or set a ringtone.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import app.ui.ViewIds;
import app.ui.adapter.SongAdapter;
import app.ui.adapter.listener.SongListener;
import app.ui.base.ActivityRingtoneListener;
import app.ui.base.BaseActivity;
import app.music.player.core.callback.search.SearchCallback;
import app.event.SongRenamedEvent;
import app.library.query.SearchTask;
import app.dialog.SongActionsHelper;
import app.dialog.SongMenuClickListener;
import app.ads.ThemeUtilsKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import shared.util.Utils;

public final class ActivitySearch extends BaseActivity implements SearchCallback, SongListener {
    public HashMap _$_findViewCache;
    /**
     * Set by the connection callbacks and passed to unbindSafely so teardown knows whether a
     * binding is live.
     */
    public boolean isBound;
    public SongAdapter resultsAdapter;
    public SearchTask searchHelper;
    public Thread searchThread;

    /**
     * Null until onServiceConnected runs, which is why every use below checks for null first.
     */
    public MusicPlayerService musicService;
    /**
     * Holds the latest results in the same order as the adapter, so a click position indexes the
     * same song in both.
     */
    public ArrayList<Song> songList = new ArrayList<>();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Relies on the service returning its LocalBinder from onBind; the cast fails for any
            // other binder.
            musicService = ((MusicPlayerService.LocalBinder) iBinder).getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            isBound = false;
        }
    };

    /**
     * Goes through the back dispatcher, so registered back callbacks run first and otherwise the
     * activity finishes, as with a hardware back press.
     */
    public static final void cancelSearch(ActivitySearch activitySearch) {
        activitySearch.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onSearchCompleted(ArrayList<Song> arrayList) {
        // runOnUiThread runs at once if already on the main thread and otherwise posts, so views
        // and the adapter are only touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // songList is refilled in place rather than replaced, so it keeps the same order
                // as the list handed to the adapter.
                songList.clear();
                songList.addAll(arrayList);
                if (resultsAdapter != null) {
                    resultsAdapter.setSongs(arrayList);
                }
                TextView textView;
                int visibility;
                // The values 0 and 8 are View.VISIBLE and View.GONE: no results shows the empty
                // view, and any result hides it.
                if (arrayList.size() == 0) {
                    textView = (TextView) _$_findCachedViewById(ViewIds.emptyView);
                    visibility = 0;
                } else {
                    textView = (TextView) _$_findCachedViewById(ViewIds.emptyView);
                    visibility = 8;
                }
                textView.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onSearchProgress(int i) {
    }

    /**
     * Same lazy id-to-view cache as the other screens; a null result is searched again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_search);
        Window mWindow = getWindow();
        View decorView = mWindow.getDecorView();
        // Stable full-screen layout drawn behind the status bar
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The task is stored in searchHelper so the listeners attached below can reach it through
        // the activity.
        SearchTask searchTask = new SearchTask(this, this);
        this.searchHelper = searchTask;
        searchTask.sortOrder = "title_key";
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.edtSearch);
        // Trims characters up to ' ' from both ends: "  abc " gives "abc", an all-blank field "".
        searchTask.query = editText.getText().toString().trim();
        ((EditText) _$_findCachedViewById(ViewIds.edtSearch)).requestFocus();
        ((CoordinatorLayout) _$_findCachedViewById(ViewIds.coordinator)).setBackgroundResource(ThemeUtilsKt.getCurrentTheme(this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btnBack)).setOnClickListener(new SearchClickListener(this));
        this.resultsAdapter = new SongAdapter(this, this, UnitIntLambda.INSTANCE);
        this.resultsAdapter.longClickEnabled = false;
        ((RecyclerView) _$_findCachedViewById(ViewIds.rv_search)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_search);
        // An orientation of 1 is LinearLayoutManager.VERTICAL, and false keeps items in normal
        // top-to-bottom order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.rv_search);
        recyclerView2.setAdapter(this.resultsAdapter);
        ((EditText) _$_findCachedViewById(ViewIds.edtSearch)).setOnEditorActionListener(new SearchEditorActionListener(this));
        ((EditText) _$_findCachedViewById(ViewIds.edtSearch)).addTextChangedListener(new SearchTextWatcher(this));
        ((ImageButton) _$_findCachedViewById(ViewIds.btn_closeSearch)).setOnClickListener(new SearchClearClickListener(this));
    }

    /**
     * As a sticky main-thread subscriber, it also receives a rename posted before registration.
     * The rename is dropped if the service has not connected yet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onRename(SongRenamedEvent songRenamedEvent) {
        if (this.musicService != null) {
            this.musicService.renameSong(songRenamedEvent.song, songRenamedEvent.newName);
        }
    }

    @Override
    public void onSongClick(Song song, int i) {
        if (this.musicService != null) {
            this.musicService.playSongs(this, this.songList, i);
        }
        finish();
    }

    @Override
    public void onSongMoreClick(Song song, int i, View view) {
        // The keyboard is hidden first so it does not cover the popup anchored to the row.
        Utils.hideKeyboard((EditText) _$_findCachedViewById(ViewIds.edtSearch));
        SongActionsHelper songActionsHelper = new SongActionsHelper(this, this.musicService, new SongActionsHelper.SongActionListener() {
            @Override
            public void onSongDeleted(Song song) {
                if (resultsAdapter != null) {
                    resultsAdapter.removeSong(song);
                }
                songList.remove(song);
            }

            @Override
            public void onSongRenamed(Song song) {
                // Patches the title and path of the row at the clicked index i, captured when the
                // menu opened, then redraws the whole list.
                if (resultsAdapter != null) {
                    resultsAdapter.songs.get(i).title = song.title;
                    resultsAdapter.songs.get(i).path = song.path;
                    resultsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSetRingtone(Song song) {
                ActivitySearch activitySearch = ActivitySearch.this;
                File file = new File(song.path);
                if (Build.VERSION.SDK_INT >= 29) {
                    File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
                    if (!externalStoragePublicDirectory.exists()) {
                        externalStoragePublicDirectory.mkdirs();
                    }
                    // The copy keeps the original file name inside the ringtone folder.
                    File file2 = new File(externalStoragePublicDirectory, file.getName());
                    try {
                        // A failed copy is not reported here; the size check below catches it
                        // instead.
                        activitySearch.copyFile(file, file2);
                    } catch (Exception unused) {
                    }
                    String path = file2.getPath();
                    File file3 = new File(path);
                    // File.length returns 0 for a missing file, so a copy that never happened
                    // falls into the delete branch below.
                    long length = file3.length();
                    // A copy this small is treated as failed and discarded
                    if (length <= 512) {
                        file3.delete();
                    } else {
                        // The MIME type is chosen by extension with a case-sensitive match, so
                        // "a.m4a" gets audio/mp4a-latm while "a.M4A" and any other extension fall
                        // back to audio/mpeg.
                        String str = "audio/mpeg";
                        if (StringsKt.endsWith(path, ".m4a", false)) {
                            str = "audio/mp4a-latm";
                        } else if (StringsKt.endsWith(path, ".wav", false)) {
                            str = "audio/wav";
                        }
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("_data", path);
                        contentValues2.put("title", song.title);
                        contentValues2.put("_size", Long.valueOf(length));
                        contentValues2.put("mime_type", str);
                        contentValues2.put("artist", "Tunefield Audio");
                        contentValues2.put("duration", song.duration);
                        // The row is flagged as a ringtone only, not as a notification, alarm or
                        // music.
                        contentValues2.put("is_ringtone", Boolean.TRUE);
                        contentValues2.put("is_notification", Boolean.FALSE);
                        contentValues2.put("is_alarm", Boolean.FALSE);
                        contentValues2.put("is_music", Boolean.FALSE);
                        try {
                            Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(path);
                            Uri insert = activitySearch.getContentResolver().insert(contentUriForPath, contentValues2);
                            // Below API 30 the inserted URI is set as the default ringtone
                            // directly. From API 30 the copy's bytes are written into the new row
                            // and the file is scanned instead.
                            if (Build.VERSION.SDK_INT < 30) {
                                // 1 = RingtoneManager.TYPE_RINGTONE
                                RingtoneManager.setActualDefaultRingtoneUri(activitySearch, 1, insert);
                            } else {
                                try {
                                    OutputStream stream = activitySearch.getContentResolver().openOutputStream(insert);
                                    try {
                                        // The whole copy is read into one array sized to its
                                        // length with a single read call, then written to the
                                        // row's output stream.
                                        int length2 = (int) file3.length();
                                        byte[] bArr = new byte[length2];
                                        try {
                                            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file3));
                                            bufferedInputStream.read(bArr, 0, length2);
                                            bufferedInputStream.close();
                                            stream.write(bArr);
                                            stream.close();
                                            stream.flush();
                                        } catch (IOException unused2) {
                                        }
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(stream, th);
                                        throw th;
                                    }
                                    CloseableKt.closeFinally(stream, null);
                                } catch (Exception unused3) {
                                }
                                try {
                                    // Scans the copied file; ActivityRingtoneListener is built
                                    // with this song and is called when the scan finishes.
                                    MediaScannerConnection.scanFile(activitySearch, new String[]{file3.getPath()}, null, new ActivityRingtoneListener(activitySearch, song));
                                } catch (Exception unused4) {
                                }
                            }
                        } catch (Exception unused5) {
                        }
                        // The toast joins the success text, a newline, and the songs label with
                        // the title.
                        activitySearch.showToast(activitySearch.getString(R.string.set_ringtone_success) + "\n" + activitySearch.getString(R.string.songs) + ": " + song.title);
                    }
                } else {
                    // This path edits the song's own MediaStore row in place and makes no copy.
                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put("_data", file.getAbsolutePath());
                    contentValues3.put("title", song.title);
                    contentValues3.put("_display_name", song.title);
                    contentValues3.put("mime_type", "audio/mp3");
                    contentValues3.put("_size", Long.valueOf(file.length()));
                    contentValues3.put("is_ringtone", Boolean.TRUE);
                    Uri contentUriForPath2 = MediaStore.Audio.Media.getContentUriForPath(song.path);
                    // The row is matched on its _data path equal to the song's path.
                    Cursor query = activitySearch.getContentResolver().query(contentUriForPath2, null, "_data=?", new String[]{song.path}, null);
                    // The ringtone is only set when a matching row exists; if none does, no toast
                    // is shown.
                    if (query != null && query.moveToFirst() && query.getCount() > 0) {
                        // The first column's value is parsed with Long.valueOf and appended to the
                        // content URI as the row id.
                        String string = query.getString(0);
                        contentValues3.put("is_ringtone", Boolean.TRUE);
                        activitySearch.getContentResolver().update(contentUriForPath2, contentValues3, "_data=?", new String[]{song.path});
                        Uri withAppendedId = ContentUris.withAppendedId(contentUriForPath2, Long.valueOf(string));
                        try {
                            // 1 = RingtoneManager.TYPE_RINGTONE
                            RingtoneManager.setActualDefaultRingtoneUri(activitySearch, 1, withAppendedId);
                            activitySearch.showToast(activitySearch.getString(R.string.set_ringtone_success) + "\n" + activitySearch.getString(R.string.songs) + ": " + song.title);
                        } catch (Throwable th2) {
                            // Failures from setActualDefaultRingtoneUri are printed and reported
                            // with the generic error toast.
                            th2.printStackTrace();
                            activitySearch.showToast(activitySearch.getString(R.string.error));
                        }
                        query.close();
                    }
                }
            }
        });
        // Wraps the single song in a list for SongMenuClickListener.
        ArrayList arrayList = new ArrayList();
        arrayList.add(song);
        Context context = songActionsHelper.context;
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_search_item, popupMenu.getMenu());
        // Rename is hidden on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            MenuItem findItem = popupMenu.getMenu().findItem(R.id.menuRename);
            findItem.setVisible(false);
        }
        MusicPlayerService musicPlayerService2 = songActionsHelper.service;
        if (musicPlayerService2 != null) {
            Song currentSong = musicPlayerService2.getCurrentSong();
            if (currentSong != null) {
                // Delete is hidden when this song's id matches the service's current song. This
                // check only happens while the service is bound.
                if (currentSong.id == song.id) {
                    MenuItem findItem2 = popupMenu.getMenu().findItem(R.id.menuDelete);
                    findItem2.setVisible(false);
                }
            }
        }
        popupMenu.setOnMenuItemClickListener(new SongMenuClickListener(songActionsHelper, song, arrayList));
        popupMenu.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindSafely receives isBound so it knows whether the connection was ever established.
        unbindSafely(this.serviceConnection, this.isBound);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds on every resume; the connection callbacks then set musicService and isBound.
        bindPlayerService(this.serviceConnection);
    }

    @Override
    public void onSelectionModeChanged(boolean enabled) {
    }

    @Override
    public void onSongRemoved(int i) {
    }
}
