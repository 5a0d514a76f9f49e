package app.lyrics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.callback.LyricsResultCallback;

import c0.d.e.f;
import c0.d.e.h;
import c0.d.e.l;
import e.h.b.e.d0.g;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class LyricsFetcher {
    public Context context;

    public LyricsFetcher(Context context){
        this.context = context;
    }

    // Parses the page and reports the first lyrics block to the callback; any failure counts as not found.
    public static void fetchLyrics(LyricsResultCallback callback, String html) {

        try {
            f mainElement = g.g0(html);
            // Runs on every call, so each fetch overwrites Lyric.html; a write failure is
            // swallowed inside saveToHtml and does not stop the lookup.
            saveToHtml("Lyric", mainElement.r());
            ArrayList<h> listElements = mainElement.L(".SALvLe.farUxc.mJ2Mod");
            // An empty match leaves null here. The next call on it then throws, and the catch
            // below turns that into onNotFound.
            h firstELement = listElements.isEmpty() ? null : listElements.get(0);
            ArrayList<h> listElements2 = firstELement.L(".PZPZlf");
            l lyricElements = listElements2.isEmpty() ? null : listElements2.get(0);
            // A match whose text is empty also counts as not found.
            if(TextUtils.isEmpty(lyricElements.r())){
                callback.onNotFound();
            }else {
                callback.onFound(lyricElements.r());
            }
        } catch (Exception e) {
            callback.onNotFound();
        }

    }

    // Writes the source to <external storage>/<fileName>.html, ignoring write errors.
    public static void saveToHtml(String fileName, String sourceString) {
        File file;
        File root = new File(Environment.getExternalStorageDirectory().getPath());
        root.mkdirs();
        try {
            // FileWriter truncates an existing file, so the newest source replaces the old one.
            file = new File(root.getPath(), fileName+".html");

            FileWriter writer = new FileWriter(file);
            writer.write(sourceString);
            writer.close();

        } catch (IOException e) {

            return;
        }

    }
}
