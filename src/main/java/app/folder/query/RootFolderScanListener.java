/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package app.folder.query;

public interface RootFolderScanListener {
}
