/*
 * Scans one directory level in the background and returns the direct children of folderPath that
 * lead toward any of the included paths. The result is sorted by name and handed to the callback
 * on the main thread. folderPath is not set by the constructor, so callers must assign it and call
 * setPaths before execute. foundPaths is cleared at the start of each scan and only prevents a
 * child from being added twice.
 */
package app.folder.query;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.FragmentQueryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FolderScanTask extends AsyncTask<Void, Void, ArrayList<Folder>> {
    public ArrayList<String> includedPaths;
    public ArrayList<String> excludedPaths;
    public String folderPath;
    public ArrayList<String> foundPaths;
    public FolderCallback callback;

    public FolderScanTask(Context context, FolderCallback callback) {
        includedPaths = new ArrayList<>();
        excludedPaths = new ArrayList<>();
        foundPaths = new ArrayList<>();

        this.callback = callback;
    }

    /**
     * Clears both lists before copying, so each call replaces the previous paths rather than
     * adding to them.
     */
    public void setPaths(ArrayList<String> included, ArrayList<String> excluded) {
        includedPaths.clear();
        excludedPaths.clear();
        excludedPaths.addAll(excluded);
        includedPaths.addAll(included);
    }

    @Override
    public ArrayList<Folder> doInBackground(Void[] params) {
        String PARENT_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        this.foundPaths.clear();
        ArrayList<Folder> folders = new ArrayList<>();
        folders.clear();
        // folderPath must be non-null here; new File(null) throws NullPointerException.
        File root = new File(this.folderPath);
        // A missing, unreadable or non-directory root skips the scan and yields an empty list.
        if (root.isDirectory() && root.canRead()) {
            File[] urls = root.listFiles();

            // listFiles returns null on an I/O error, which is treated like an empty folder.
            if (urls != null && urls.length > 0) {
                // get all files/folders in a folder
                for (File u : urls) {
                    String name = u.getName();
                    String path = u.getAbsolutePath();

                    // add to folder list if it is the parent path of any included path
                    for (int i = 0; i < this.includedPaths.size(); i++) {
                        // Both sides get a trailing slash so only whole path segments match. For
                        // example, "/sdcard/Music/Rock/" contains "/sdcard/Music/" but not
                        // "/sdcard/Mus/".
                        if ((this.includedPaths.get(i)  + "/").contains(path + "/")
                                && !foundPaths.contains(path)) {
                            this.foundPaths.add(path);
                            // A child whose path is contained in the storage root string, such as
                            // the root itself, is listed under the root's own name with the
                            // slash-terminated root path.
                            if (PARENT_ROOT_PATH.contains(path)) {
                                folders.add(new Folder(
                                        new File(PARENT_ROOT_PATH).getName(),
                                        0, PARENT_ROOT_PATH, 0));
                            }
                            else folders.add(new Folder(name, 0, path, 0));
                            // Stops at the first matching included path, so each child adds at
                            // most one entry.
                            break;
                        }
                    }
                }
            }
        }
        Collections.sort(folders, new FolderNameComparator());
        return folders;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(ArrayList<Folder> folders) {
        super.onPostExecute(folders);
        // The callback must actually be a FragmentQueryFolder, or this cast throws
        // ClassCastException.
        FragmentQueryFolder fs = ((FragmentQueryFolder)this.callback);
        fs.scanFolder(folders);
    }

    public class FolderNameComparator implements Comparator<Folder> {
        @Override
        public int compare(Folder o1, Folder o2) {
            // Uses String.compareTo, which is case-sensitive: "Zed" sorts before "alpha". A null
            // name throws.
            return (o1).name.compareTo((o2).name);
        }
    }
}
