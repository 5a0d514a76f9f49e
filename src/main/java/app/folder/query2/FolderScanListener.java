package app.folder.query2;

/**
 * Has no methods. onPostExecute casts the listener to FragmentQueryFolder.
 */
public interface FolderScanListener {
}
