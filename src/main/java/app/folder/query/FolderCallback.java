package app.folder.query;

/**
 * Marker for the component that receives the folders found by {@link FolderScanTask}.
 */
public interface FolderCallback {
}
