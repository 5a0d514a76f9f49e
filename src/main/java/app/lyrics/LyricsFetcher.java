/*
 * Pulls lyrics markup out of a fetched HTML page with Jsoup, saving the parsed page to external
 * storage first. Parsing, saving and selection share one try block, so a failure at any step,
 * including a missing element, reports not found.
 */
package app.lyrics;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.callback.LyricsResultCallback;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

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
            Document mainElement = Jsoup.parse(html);
            // The copy is written before selection, so it exists even when no lyrics are found.
            saveToHtml("Lyric", mainElement.outerHtml());
            // Jsoup's Elements extends ArrayList<Element>, so the result fits this variable; the
            // chained selector matches only elements that carry all three classes.
            ArrayList<Element> listElements = mainElement.select(".SALvLe.farUxc.mJ2Mod");
            Element firstELement = listElements.isEmpty() ? null : listElements.get(0);
            ArrayList<Element> listElements2 = firstELement.select(".PZPZlf");
            Node lyricElements = listElements2.isEmpty() ? null : listElements2.get(0);
            // An element whose outer HTML is empty also counts as not found.
            if(TextUtils.isEmpty(lyricElements.outerHtml())){
                callback.onNotFound();
            }else {
                callback.onFound(lyricElements.outerHtml());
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
            file = new File(root.getPath(), fileName+".html");

            // FileWriter replaces any file of the same name, so each call keeps only the latest
            // page.
            FileWriter writer = new FileWriter(file);
            writer.write(sourceString);
            writer.close();

        } catch (IOException e) {

            return;
        }

    }
}
