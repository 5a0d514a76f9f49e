/*
 * Handles clicks in the album popup menu by reordering the album lists of the fragment it was
 * built with, then saving and showing the new order. The order items (ascending, descending) and
 * the sort-by items (album, artist, count, year) depend on each other: clicking one reads the
 * checked state of the other group from the fragment's sortMenu to pick a pair of comparators, one
 * for albums and one for albumSubset. Each sort branch stores the clicked id in AppPrefs, sorts
 * both lists in place, calls saveSortOrder and passes both lists to the adapter. Two other items
 * open the equalizer behind an ad or call AlbumsFragment.showBlockFolder.
 */
package album.unblock;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.ads.AdManager;
import app.ads.AppPrefs;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumSortMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Holds all the state the listener reads and writes: sortMenu for checked states, albums and
     * albumSubset for the lists to sort, and the adapter to refresh. Each sort branch reorders
     * these lists in place, so any other holder of the same list objects sees the new order as
     * well.
     */
    public final AlbumsFragment albumFragment;

    /**
     * Returns true on every path, so each click counts as handled, including ids this switch does
     * not know. The clicked item is checked first for every id, including the equalizer and
     * block-folder items.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        PopupMenu albumSortMenu;
        Menu menu;
        MenuItem findItem;
        Boolean checked;
        // Later clicks in the other group read this checked state to choose a direction or a
        // criterion, so without this line those lookups would see the previous selection.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.albumOrderAsc:
                AppPrefs.INSTANCE.putInt("ALBUM_ORDER_BY", R.id.albumOrderAsc);
                // The sort-by items are tested in a fixed order: album, then count, then artist,
                // with year as the fallback when none of the three is checked. For example, with
                // count checked and album unchecked, albums gets AlbumCountAscending and
                // albumSubset gets AlbumCountAscendingAlt.
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByAlbum)) == null) {
                    checked = null;
                } else {
                    checked = Boolean.valueOf(findItem.isChecked());
                }
                // checkNotNull throws when sortMenu is null or has no albumSortByAlbum item. The
                // order items therefore need the popup built with its sort-by items before they
                // can be clicked. By this point the preference is already written.
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    // CollectionsKt.sortWith sorts each list in place. Each list has its own
                    // comparator, so albums and albumSubset can come out in different orders for
                    // the same menu choice.
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumTitleAscending.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumTitleAscendingEmptyLast.INSTANCE);
                } else {
                    albumSortMenu = this.albumFragment.sortMenu;
                    if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByCount)) == null) {
                        checked = null;
                    } else {
                        checked = Boolean.valueOf(findItem.isChecked());
                    }
                    Intrinsics.checkNotNull(checked);
                    if (checked.booleanValue()) {
                        CollectionsKt.sortWith(this.albumFragment.albums, AlbumCountAscending.INSTANCE);
                        CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumCountAscendingAlt.INSTANCE);
                    } else {
                        // The fallback below uses the same pair as the albumSortByYear branch when
                        // ascending is checked, so ascending year order is the same whichever item
                        // leads to it.
                        checked = null;
                        albumSortMenu = this.albumFragment.sortMenu;
                        if (!(albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByArtist)) == null)) {
                            checked = Boolean.valueOf(findItem.isChecked());
                        }
                        Intrinsics.checkNotNull(checked);
                        if (checked.booleanValue()) {
                            CollectionsKt.sortWith(this.albumFragment.albums, AlbumNameKeyComparator.INSTANCE);
                            CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumNameNonEmptyComparator.INSTANCE);
                        } else {
                            CollectionsKt.sortWith(this.albumFragment.albums, AlbumYearDescComparator.INSTANCE);
                            CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumYearAscendingSubset.INSTANCE);
                        }
                    }
                }
                // saveSortOrder runs only after both lists are sorted. The adapter then gets the
                // same list objects that were just reordered.
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.albumOrderDesc:
                // Works like the ascending branch and follows the same album, count, artist, year
                // order. Its year fallback uses AlbumYearComparator with AlbumYearComparatorB, the
                // pair albumSortByYear uses when ascending is unchecked.
                AppPrefs.INSTANCE.putInt("ALBUM_ORDER_BY", R.id.albumOrderDesc);
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByAlbum)) == null) {
                    checked = null;
                } else {
                    checked = Boolean.valueOf(findItem.isChecked());
                }
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumTitleKeyReversedComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumTitleComparator.INSTANCE);
                } else {
                    albumSortMenu = this.albumFragment.sortMenu;
                    if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByCount)) == null) {
                        checked = null;
                    } else {
                        checked = Boolean.valueOf(findItem.isChecked());
                    }
                    Intrinsics.checkNotNull(checked);
                    if (checked.booleanValue()) {
                        CollectionsKt.sortWith(this.albumFragment.albums, AlbumCountDescending.INSTANCE);
                        CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumCountDescendingAlt.INSTANCE);
                    } else {
                        checked = null;
                        albumSortMenu = this.albumFragment.sortMenu;
                        if (!(albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumSortByArtist)) == null)) {
                            checked = Boolean.valueOf(findItem.isChecked());
                        }
                        Intrinsics.checkNotNull(checked);
                        if (checked.booleanValue()) {
                            CollectionsKt.sortWith(this.albumFragment.albums, AlbumNameKeyReversedComparator.INSTANCE);
                            CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumNameComparator.INSTANCE);
                        } else {
                            CollectionsKt.sortWith(this.albumFragment.albums, AlbumYearComparator.INSTANCE);
                            CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumYearComparatorB.INSTANCE);
                        }
                    }
                }
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.albumSortByAlbum:
                // Sort-by items store their own id under ALBUM_SORT_BY, separate from the
                // ALBUM_ORDER_BY key. They read only albumOrderAsc: when it is unchecked, the
                // other comparator pair is used, so albumOrderDesc itself is never looked up.
                AppPrefs.INSTANCE.putInt("ALBUM_SORT_BY", R.id.albumSortByAlbum);
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu != null && (menu = albumSortMenu.getMenu()) != null && (findItem = menu.findItem(R.id.albumOrderAsc)) != null) {
                    checked = Boolean.valueOf(findItem.isChecked());
                } else {
                    checked = null;
                }
                // As in the order branches, a missing sortMenu or albumOrderAsc item makes
                // checkNotNull throw before either list is touched.
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    // With ascending checked, albumSubset uses NonEmptyArtistDescendingComparator,
                    // which puts titleless albums last. With it unchecked, albums uses
                    // ArtistAscendingComparator.
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumTitleKeyComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, NonEmptyArtistDescendingComparator.INSTANCE);
                } else {
                    CollectionsKt.sortWith(this.albumFragment.albums, ArtistAscendingComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, NonEmptyArtistAscendingComparator.INSTANCE);
                }
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.albumSortByArtist:
                AppPrefs.INSTANCE.putInt("ALBUM_SORT_BY", R.id.albumSortByArtist);
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu != null && (menu = albumSortMenu.getMenu()) != null && (findItem = menu.findItem(R.id.albumOrderAsc)) != null) {
                    checked = Boolean.valueOf(findItem.isChecked());
                } else {
                    checked = null;
                }
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    // Both comparators chosen here compare the artist field; the albumSubset one
                    // puts albums with an empty artist last.
                    CollectionsKt.sortWith(this.albumFragment.albums, TitleDescendingComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, NonEmptyTitleDescendingComparator.INSTANCE);
                } else {
                    CollectionsKt.sortWith(this.albumFragment.albums, TitleAscendingComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, NonEmptyTitleAscendingComparator.INSTANCE);
                }
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.albumSortByCount:
                AppPrefs.INSTANCE.putInt("ALBUM_SORT_BY", R.id.albumSortByCount);
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumOrderAsc)) == null) {
                    checked = null;
                } else {
                    checked = Boolean.valueOf(findItem.isChecked());
                }
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    // Ascending pairs AlbumIntKeyComparator for albums with
                    // AlbumTrackAltComparator for albumSubset. Otherwise
                    // AlbumIntKeyReversedComparator is paired with AlbumTrackComparator.
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumIntKeyComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumTrackAltComparator.INSTANCE);
                } else {
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumIntKeyReversedComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumTrackComparator.INSTANCE);
                }
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.albumSortByYear:
                AppPrefs.INSTANCE.putInt("ALBUM_SORT_BY", R.id.albumSortByYear);
                albumSortMenu = this.albumFragment.sortMenu;
                if (albumSortMenu == null || (menu = albumSortMenu.getMenu()) == null || (findItem = menu.findItem(R.id.albumOrderAsc)) == null) {
                    checked = null;
                } else {
                    checked = Boolean.valueOf(findItem.isChecked());
                }
                Intrinsics.checkNotNull(checked);
                if (checked.booleanValue()) {
                    // These are the same pairs as the year fallback in the two order branches, so
                    // both ways of reaching a year sort give the same result.
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumYearDescComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumYearAscendingSubset.INSTANCE);
                } else {
                    CollectionsKt.sortWith(this.albumFragment.albums, AlbumYearComparator.INSTANCE);
                    CollectionsKt.sortWith(this.albumFragment.albumSubset, AlbumYearComparatorB.INSTANCE);
                }
                this.albumFragment.saveSortOrder();
                this.albumFragment.getAdapter().updateAlbums(this.albumFragment.albums, this.albumFragment.albumSubset);
                break;
            case R.id.menuEqualizer:
                // The equalizer starts from the OnCloseListener given to showAd, not right after
                // the call. It opens only when AdManager invokes onClose, using the fragment's
                // context at that moment.
                AdManager adManager = AdManager.getInstance();
                adManager.showAd(this.albumFragment.requireActivity(), new AdManager.OnCloseListener() {
                    @Override
                    public final void onClose() {
                        AlbumSortMenuListener.this.albumFragment.startActivity(new Intent(AlbumSortMenuListener.this.albumFragment.getContext(), ActivityEqualizer.class));
                    }
                });
                break;
            case R.id.menuShowBlockFolder:
                // Passes the fragment to a static helper on AlbumsFragment; this listener does no
                // sorting or preference work here.
                AlbumsFragment.showBlockFolder(this.albumFragment);
                break;
            default:
                // For unknown ids nothing changes beyond the item being checked, yet the click is
                // still reported as consumed.
                return true;
        }
        return true;
    }

    /**
     * Every branch dereferences this fragment, so it must be non-null for the life of the
     * listener.
     */
    public AlbumSortMenuListener(AlbumsFragment albumFragment) {
        this.albumFragment = albumFragment;
    }
}
