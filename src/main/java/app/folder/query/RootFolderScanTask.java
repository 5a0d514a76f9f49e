/*
 * Reads audio rows from the MediaStore files table on a worker thread and groups each file's
 * folder path by the row's parent column. Each group becomes a Folder built from its first path,
 * that path's last segment and the row count. On the main thread, onPostExecute copies the result
 * into the fragment's scannedFolders, folderPaths and folderNames lists. It then rebuilds the
 * top-level list as internal storage, an optional secondary volume and possibly extraFolders, and
 * refreshes both RecyclerViews. If a path was requested while the scan ran, it finally rebuilds
 * the quick-access bar from that path and opens it. The fragment's fields are written directly,
 * and getString and getContext need the fragment attached when the task finishes.
 */
package app.folder.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.QueryFolderAdapter;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.QuickFolderAdapter;
import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.FragmentQueryFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Queries MediaStore for audio files off the main thread and groups them into one Folder per
 * parent entry. onPostExecute then fills the folder screen.
 */
public final class RootFolderScanTask extends AsyncTask<Void, Void, ArrayList<Folder>> {
    /**
     * Public and reassignable; doInBackground treats a null value as nothing to scan and returns
     * an empty list.
     */
    public Context context;
    public RootFolderScanListener scanListener;

    /**
     * Both arguments must be non-null. The listener must be a FragmentQueryFolder, or
     * onPostExecute fails on the cast.
     */
    public RootFolderScanTask(Context context, RootFolderScanListener scanListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(scanListener, "scanListener");
        this.context = context;
        this.scanListener = scanListener;
    }

    @Override // android.os.AsyncTask
    public ArrayList<Folder> doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        ArrayList<Folder> folders = new ArrayList<>();
        // Audio file folders grouped by the id of their parent entry
        Map<Integer, List<String>> mapPaths = new LinkedHashMap<>();
        Cursor cursor;
        try {
            // Above API 29 the is_music filter is dropped, so every audio file counts.
            String selectionClause = "is_music != 0 AND media_type = 2";
            if (Build.VERSION.SDK_INT > 29) {
                selectionClause = "media_type = 2";
            }
            ContentResolver contentResolver;
            // A null context or resolver gives a null cursor, so nothing is scanned and the list
            // stays empty.
            cursor = (this.context == null || (contentResolver = this.context.getContentResolver()) == null) ? null : contentResolver.query(MediaStore.Files.getContentUri("external"), null, selectionClause, null, null);
        } catch (Exception e) {
            // A failing query returns an empty list instead of throwing.
            return folders;
        }
        if (cursor != null) {
            try {
                // Each row adds one path to its parent's group, so a folder holding five audio
                // files ends with a list of five equal paths.
                while (cursor.moveToNext()) {
                    // A null _data value fails the not-null check.
                    String stringPath = cursor.getString(cursor.getColumnIndex("_data"));
                    Intrinsics.checkNotNullExpressionValue(stringPath, "cursor.getString(cursor.….Files.FileColumns.DATA))");
                    // Rows of files in the same directory share this parent value, which makes it
                    // the grouping key.
                    int parentId = cursor.getInt(cursor.getColumnIndex("parent"));
                    if (Build.VERSION.SDK_INT >= 29) {
                        String uriPath = cursor.getString(cursor.getColumnIndex("relative_path"));
                        Intrinsics.checkNotNullExpressionValue(uriPath, "cursor.getString(cursor.…leColumns.RELATIVE_PATH))");
                    }
                    // Keeps the text before the last slash: "/storage/emulated/0/Music/a.mp3"
                    // gives "/storage/emulated/0/Music". A path without a slash makes substring
                    // throw. The catch below then returns the list still empty, because folders
                    // are only added after this loop.
                    String pathSpecific = stringPath.substring(0, stringPath.lastIndexOf("/"));
                    Intrinsics.checkNotNullExpressionValue(pathSpecific, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    // The first file for a parent starts a new ArrayList. A singletonList alone is
                    // immutable, so the later add would throw.
                    if (!mapPaths.containsKey(parentId)) {
                        List<String> singletonList = Collections.singletonList(pathSpecific);
                        Intrinsics.checkNotNullExpressionValue(singletonList, "java.util.Collections.singletonList(element)");
                        mapPaths.put(parentId, new ArrayList<>(singletonList));
                    } else {
                        List<String> list = mapPaths.get(parentId);
                        Intrinsics.checkNotNull(list);
                        list.add(pathSpecific);
                    }
                }
                // LinkedHashMap keeps parents in the order the cursor first returned them, so
                // folders come out in that order.
                for (Map.Entry<Integer, List<String>> entry : mapPaths.entrySet()) {
                    // The key is the parent id; it is passed on as the Folder's last argument.
                    int i = entry.getKey().intValue();
                    List<String> pathCurrent = entry.getValue();
                    Intrinsics.checkNotNull(pathCurrent);
                    // The first file's path stands for the whole group. The count is the number of
                    // files with this parent.
                    String path = pathCurrent.get(0);
                    List<String> folderPaths = mapPaths.get(i);
                    Intrinsics.checkNotNull(folderPaths);
                    // Always true, because every list is created with one element.
                    if (folderPaths.size() > 0) {
                        // Takes the last segment as the display name: "/storage/emulated/0/Music"
                        // gives "Music".
                        String path_temp = path.substring(path.lastIndexOf("/") + 1, path.length());
                        Intrinsics.checkNotNullExpressionValue(path_temp, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        List<String> folderPathsForSize = mapPaths.get(i);
                        Intrinsics.checkNotNull(folderPathsForSize);
                        int size = folderPathsForSize.size();
                        // Arguments are the last path segment, the file count, the folder path and
                        // the parent id.
                        folders.add(new Folder(path_temp, size, path, i));
                    }
                }
            } catch (Throwable th) {
                // An Exception ends the scan with the folders built so far. An Error is not caught
                // and propagates.
                try {
                    CloseableKt.closeFinally(cursor, th);
                    // closeFinally has already closed the cursor, so rethrowing here only routes
                    // an Exception to the catch below.
                    throw th;
                } catch (Exception e) {
                    return folders;
                }
            }
        }
        // Reached after a normal loop or a null cursor; the failure path returned above, so the
        // cursor is closed once either way.
        try {
            // Also reached with a null cursor, in which case g.p gets null.
            CloseableKt.closeFinally(cursor, null);
        } catch (Exception e) {
            // a failure while closing the cursor is ignored
        }
        return folders;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(ArrayList<Folder> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onPostExecute(result);
        // Fails with ClassCastException if the listener is any other implementation.
        FragmentQueryFolder fragment = (FragmentQueryFolder) this.scanListener;
        Intrinsics.checkNotNull(fragment);
        if (!result.isEmpty()) {
            fragment.emptyView.setVisibility(View.GONE);
            // The top-level list is about to be shown, so the adapter is told it is not inside a
            // folder.
            fragment.queryFolderAdapter.isInsideFolder = false;
            // Cleared before refilling so repeated scans do not accumulate entries.
            fragment.folderPaths.clear();
            fragment.folderNames.clear();
            fragment.scannedFolders.clear();
            fragment.scannedFolders.addAll(result);
            // folderPaths and folderNames are filled in scan order, so index n of each matches
            // scannedFolders at n.
            for (Folder folder : fragment.scannedFolders) {
                fragment.folderPaths.add(folder.path);
                fragment.folderNames.add(folder.name);
            }
            ArrayList<Folder> folders = new ArrayList<>();
            // The top-level list starts with internal storage, then adds the external volume when
            // one is found.
            folders.add(new Folder(fragment.getString(R.string.internal), 0, FragmentQueryFolder.internalStoragePath, 0));
            Context contextActivity = fragment.getContext();
            // Throws if the fragment has no context, which happens when it is detached before the
            // scan ends.
            Intrinsics.checkNotNullParameter(contextActivity, "context");
            // getExternalFilesDirs gives one app directory per storage volume; the loop below
            // searches it for a secondary volume.
            File[] extFilesDirs = contextActivity.getExternalFilesDirs(null);
            File extFilesDir = contextActivity.getExternalFilesDir(null);
            // Root of the first storage volume that is not the primary one
            String storagePathExternal = null;
            int length = extFilesDirs.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                File extFilesDir2 = extFilesDirs[i];
                // Null entries are volumes that are not available. The entry equal to
                // getExternalFilesDir is the primary volume and is skipped.
                if (extFilesDir2 != null && !Intrinsics.areEqual(extFilesDir2, extFilesDir)) {
                    String path2 = extFilesDir2.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path2, "extFilesDir.absolutePath");
                    // An app directory like "/storage/sdcard1/Android/data/app/files" gives index
                    // 16, so the root taken is "/storage/sdcard1".
                    int indexPathEnd = path2.lastIndexOf("/Android/data");
                    // A negative index skips this volume. Otherwise the text before it is taken as
                    // the volume root.
                    if (indexPathEnd >= 0) {
                        String path3 = extFilesDir2.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(path3, "extFilesDir.absolutePath");
                        storagePathExternal = path3.substring(0, indexPathEnd);
                        Intrinsics.checkNotNullExpressionValue(storagePathExternal, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                        try {
                            // Canonicalizing resolves symbolic links and relative parts; on
                            // IOException the plain prefix stays in use.
                            String canonicalPath = new File(storagePathExternal).getCanonicalPath();
                            Intrinsics.checkNotNullExpressionValue(canonicalPath, "File(path).canonicalPath");
                            storagePathExternal = canonicalPath;
                        } catch (IOException e) {
                            // the path is used as it is
                        }
                        // Only the first matching volume is used.
                        break;
                    }
                }
                i++;
            }
            // TextUtils.isEmpty is true for null, so when no secondary volume was found the list
            // holds only internal storage.
            if (!TextUtils.isEmpty(storagePathExternal)) {
                folders.add(new Folder(fragment.getString(R.string.external), 0, storagePathExternal, 0));
            }
            // Extra folders are appended only while the quick bar holds a single entry.
            if (fragment.folderAdapter.getItemCount() == 1 && fragment.extraFolders.size() > 0) {
                folders.addAll(fragment.extraFolders);
            }
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(fragment.getContext(), R.anim.layout_animation_album);
            fragment.rvFolder.setLayoutAnimation(animation);
            fragment.rvFolder.scheduleLayoutAnimation();
            QueryFolderAdapter queryFolderAdapter = fragment.queryFolderAdapter;
            // The adapter's list is replaced as a whole, and notifyDataSetChanged redraws every
            // row.
            queryFolderAdapter.folders.clear();
            queryFolderAdapter.folders.addAll(folders);
            queryFolderAdapter.notifyDataSetChanged();
            // Shows the top of the new list and moves the quick bar to its last entry, the deepest
            // folder shown.
            fragment.rvFolder.scrollToPosition(0);
            fragment.rvQuickFolder.smoothScrollToPosition(fragment.folderAdapter.getItemCount() - 1);
            if (!result.isEmpty()) {
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            // A pending path request is handled once, after the list is rebuilt. The flag is
            // cleared at the end.
            if (fragment.openPathPending && !TextUtils.isEmpty(fragment.pathToOpen)) {
                // The name is null; only the path of this Folder is used below and by openFolder.
                Folder srcFolder = new Folder(null, 0, fragment.pathToOpen, 0);
                String path4 = srcFolder.path;
                String[] infoPath = path4.split("/");
                // One quick-access entry for every part of the path
                ArrayList<Folder> foldersCurrent = new ArrayList<>();
                // Starts at 1 because an absolute path splits with an empty first part. Parts
                // containing "emulated" get no entry. For example, "/storage/emulated/0/Music"
                // gives entries storage, 0 and Music.
                for (int i2 = 1; i2 < infoPath.length; i2++) {
                    String info = infoPath[i2];
                    if (!info.contains("emulated")) {
                        // Pattern.quote keeps characters in folder names from acting as regex
                        // syntax.
                        String pathSub = (path4 + '/').split(Pattern.quote(info + '/'))[0];
                        String string = pathSub + info + "/";
                        foldersCurrent.add(new Folder(info, 0, string, 0));
                    }
                }
                QuickFolderAdapter quickFolderAdapter = fragment.folderAdapter;
                // The quick bar now holds one entry per path part, replacing the entries it had
                // before.
                quickFolderAdapter.folders.clear();
                quickFolderAdapter.folders.addAll(foldersCurrent);
                quickFolderAdapter.notifyDataSetChanged();
                fragment.currentFolder = srcFolder;
                fragment.queryFolderAdapter.isInsideFolder = true;
                fragment.openFolder(srcFolder);
                fragment.openPathPending = false;
            }
            // Ends the non-empty case so the empty view below stays hidden.
            return;
        }
        // Reached only when the scan found nothing.
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
