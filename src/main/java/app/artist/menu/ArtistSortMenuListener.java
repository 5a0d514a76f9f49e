/*
 * Handles clicks in the artist list's popup menu. A sort-field or sort-order click saves its id to
 * AppPrefs, re-sorts the fragment's artists and filteredArtists lists in place, and pushes both
 * lists to the ArtistAdapter. An order click reads which sort-field item is checked in
 * fragment.sortPopupMenu, and a field click reads whether artistOrderAsc is checked, so the menu's
 * checked states are the state the two kinds of click share. On both paths a checked
 * artistOrderAsc selects the Desc-named comparators. The equalizer and blocked-artist items skip
 * sorting, and every path returns true.
 */
package app.artist.menu;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.ads.AdManager;
import app.ads.AppPrefs;
import app.ui.adapter.ArtistAdapter;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;

import androidx.appcompat.widget.PopupMenu;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/* Handles the artist list's popup menu: sort field, sort order, equalizer and blocked artists. */
public final class ArtistSortMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the popup menu whose checked items are read, the two lists that are sorted in
     * place, and the adapter that is refreshed; the listener keeps no other state of its own.
     */
    public final ArtistListFragment fragment;

    public ArtistSortMenuListener(ArtistListFragment artistListFragment) {
        this.fragment = artistListFragment;
    }

    /**
     * Consumes every click by returning true, including ids the switch does not match.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The clicked item is marked checked before anything else, so that a later click reading
        // this item sees it; none of the lookups below reads the item that was just clicked.
        menuItem.setChecked(true);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuEqualizer) {
            // The equalizer screen opens only from the ad callback, once onClose is called. Nothing
            // starts if it never is.
            AdManager.getInstance().showAd(this.fragment.requireActivity(), new AdManager.OnCloseListener() {
                @Override
                public final void onClose() {
                    // The fragment's context is taken when the ad closes, not when the item was
                    // clicked; requireContext throws if the fragment is no longer attached at that
                    // point.
                    ArtistSortMenuListener.this.fragment.startActivity(
                            new Intent(ArtistSortMenuListener.this.fragment.requireContext(), ActivityEqualizer.class));
                }
            });
        } else if (itemId != R.id.menuShowBlockArtist) {
            // Used by the third lookup in the order cases and the only lookup in the field cases.
            // It stays null when the popup, its menu or the item is missing, and the checkNotNull
            // after it then throws.
            Boolean bool = null;
            switch (itemId) {
                case R.id.artistOrderAsc: {
                    // The preference is written before any lookup, so it stays saved even if a
                    // later checkNotNull throws.
                    AppPrefs.INSTANCE.putInt("ARTIST_ORDER_BY", R.id.artistOrderAsc);
                    PopupMenu popupMenu = this.fragment.sortPopupMenu;
                    Menu menu;
                    MenuItem findItem;
                    Boolean byArtist;
                    // The lookup yields null if sortPopupMenu, its menu or the item is absent. The
                    // checkNotNull below then throws NullPointerException instead of moving on to
                    // the next field.
                    if (popupMenu != null && (menu = popupMenu.getMenu()) != null
                            && (findItem = menu.findItem(R.id.artistSortByArtist)) != null) {
                        byArtist = findItem.isChecked();
                    } else {
                        byArtist = null;
                    }
                    Intrinsics.checkNotNull(byArtist);
                    if (byArtist) {
                        // The main list uses comparator A, which requires a non-null name on the
                        // first argument. The filtered list uses B, which first puts an artist
                        // with an empty or null name after one with a name: comparing "" with
                        // "Abba" returns Boolean.compare(true, false) = 1.
                        CollectionsKt.sortWith(this.fragment.artists, ArtistNameDescComparatorA.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, ArtistNameDescComparatorB.INSTANCE);
                        break;
                    }
                    PopupMenu popupMenu2 = this.fragment.sortPopupMenu;
                    Menu menu2;
                    MenuItem findItem2;
                    Boolean bySongCount;
                    if (popupMenu2 != null && (menu2 = popupMenu2.getMenu()) != null
                            && (findItem2 = menu2.findItem(R.id.artistSortByCountSong)) != null) {
                        bySongCount = findItem2.isChecked();
                    } else {
                        bySongCount = null;
                    }
                    Intrinsics.checkNotNull(bySongCount);
                    // Reached only when the artist-name item is unchecked. The fields are tried in
                    // a fixed order: name, then song count, then album count.
                    if (bySongCount) {
                        CollectionsKt.sortWith(this.fragment.artists, SongCountDescComparatorA.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, SongCountDescComparatorB.INSTANCE);
                        break;
                    }
                    PopupMenu popupMenu3 = this.fragment.sortPopupMenu;
                    if (popupMenu3 != null) {
                        Menu menu3 = popupMenu3.getMenu();
                        if (menu3 != null) {
                            MenuItem findItem3 = menu3.findItem(R.id.artistSortAlbumCount);
                            if (findItem3 != null) {
                                bool = findItem3.isChecked();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(bool);
                    // If none of the three field items is checked, neither list is sorted, but the
                    // break still leads to the refresh below.
                    if (bool) {
                        CollectionsKt.sortWith(this.fragment.artists, AlbumCountDescComparatorC.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, AlbumCountDescComparatorD.INSTANCE);
                    }
                    break;
                }
                // Example: with song count checked, a click here stores artistOrderDesc, finds
                // artistSortByArtist unchecked and artistSortByCountSong checked, then sorts
                // artists with SongCountAscComparatorA and filteredArtists with
                // SongCountAscComparatorB.
                case R.id.artistOrderDesc: {
                    AppPrefs.INSTANCE.putInt("ARTIST_ORDER_BY", R.id.artistOrderDesc);
                    PopupMenu popupMenu = this.fragment.sortPopupMenu;
                    Menu menu;
                    MenuItem findItem;
                    Boolean byArtist;
                    if (popupMenu != null && (menu = popupMenu.getMenu()) != null
                            && (findItem = menu.findItem(R.id.artistSortByArtist)) != null) {
                        byArtist = findItem.isChecked();
                    } else {
                        byArtist = null;
                    }
                    Intrinsics.checkNotNull(byArtist);
                    if (byArtist) {
                        CollectionsKt.sortWith(this.fragment.artists, ArtistNameAscComparatorA.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, ArtistNameAscComparatorB.INSTANCE);
                        break;
                    }
                    PopupMenu popupMenu2 = this.fragment.sortPopupMenu;
                    Menu menu2;
                    MenuItem findItem2;
                    Boolean bySongCount;
                    if (popupMenu2 != null && (menu2 = popupMenu2.getMenu()) != null
                            && (findItem2 = menu2.findItem(R.id.artistSortByCountSong)) != null) {
                        bySongCount = findItem2.isChecked();
                    } else {
                        bySongCount = null;
                    }
                    Intrinsics.checkNotNull(bySongCount);
                    if (bySongCount) {
                        CollectionsKt.sortWith(this.fragment.artists, SongCountAscComparatorA.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, SongCountAscComparatorB.INSTANCE);
                        break;
                    }
                    PopupMenu popupMenu3 = this.fragment.sortPopupMenu;
                    if (popupMenu3 != null) {
                        Menu menu3 = popupMenu3.getMenu();
                        if (menu3 != null) {
                            MenuItem findItem3 = menu3.findItem(R.id.artistSortAlbumCount);
                            if (findItem3 != null) {
                                bool = findItem3.isChecked();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(bool);
                    if (bool) {
                        CollectionsKt.sortWith(this.fragment.artists, AlbumCountAscComparatorC.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, AlbumCountAscComparatorD.INSTANCE);
                    }
                    break;
                }
                // Field cases store ARTIST_SORT_BY and take the order only from artistOrderAsc. If
                // it is checked, the Desc-named pair is used; if it is unchecked, including when
                // artistOrderDesc is the checked one, the Asc-named pair is used.
                case R.id.artistSortAlbumCount: {
                    AppPrefs.INSTANCE.putInt("ARTIST_SORT_BY", R.id.artistSortAlbumCount);
                    PopupMenu popupMenu = this.fragment.sortPopupMenu;
                    if (popupMenu != null) {
                        Menu menu = popupMenu.getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.artistOrderAsc);
                            if (findItem != null) {
                                bool = findItem.isChecked();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(bool);
                    if (bool) {
                        CollectionsKt.sortWith(this.fragment.artists, AlbumCountDescComparatorA.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, AlbumCountDescComparatorB.INSTANCE);
                        break;
                    }
                    // For counts, the A and B comparators have identical bodies, so both lists get
                    // the same ordering rule.
                    CollectionsKt.sortWith(this.fragment.artists, AlbumCountAscComparatorA.INSTANCE);
                    CollectionsKt.sortWith(this.fragment.filteredArtists, AlbumCountAscComparatorB.INSTANCE);
                    break;
                }
                case R.id.artistSortByArtist: {
                    AppPrefs.INSTANCE.putInt("ARTIST_SORT_BY", R.id.artistSortByArtist);
                    PopupMenu popupMenu = this.fragment.sortPopupMenu;
                    if (popupMenu != null) {
                        Menu menu = popupMenu.getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.artistOrderAsc);
                            if (findItem != null) {
                                bool = findItem.isChecked();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(bool);
                    if (bool) {
                        // Name sorting uses a different rule per list: C on artists, and D on
                        // filteredArtists, where D adds the empty-name ordering.
                        CollectionsKt.sortWith(this.fragment.artists, ArtistNameDescComparatorC.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, ArtistNameDescComparatorD.INSTANCE);
                        break;
                    }
                    CollectionsKt.sortWith(this.fragment.artists, ArtistNameAscComparatorC.INSTANCE);
                    CollectionsKt.sortWith(this.fragment.filteredArtists, ArtistNameAscComparatorD.INSTANCE);
                    break;
                }
                case R.id.artistSortByCountSong: {
                    AppPrefs.INSTANCE.putInt("ARTIST_SORT_BY", R.id.artistSortByCountSong);
                    PopupMenu popupMenu = this.fragment.sortPopupMenu;
                    if (popupMenu != null) {
                        Menu menu = popupMenu.getMenu();
                        if (menu != null) {
                            MenuItem findItem = menu.findItem(R.id.artistOrderAsc);
                            if (findItem != null) {
                                bool = findItem.isChecked();
                            }
                        }
                    }
                    Intrinsics.checkNotNull(bool);
                    if (bool) {
                        CollectionsKt.sortWith(this.fragment.artists, SongCountDescComparatorC.INSTANCE);
                        CollectionsKt.sortWith(this.fragment.filteredArtists, SongCountDescComparatorD.INSTANCE);
                        break;
                    }
                    CollectionsKt.sortWith(this.fragment.artists, SongCountAscComparatorC.INSTANCE);
                    CollectionsKt.sortWith(this.fragment.filteredArtists, SongCountAscComparatorD.INSTANCE);
                    break;
                }
                // Ids outside the switch return here, so they skip both the preference write and
                // the refresh.
                default:
                    return true;
            }
            // Runs after every case that breaks, even one where no comparator was applied, so the
            // fragment is notified before the adapter receives the lists.
            this.fragment.onArtistsSorted();
            ArtistAdapter artistAdapter = this.fragment.getArtistAdapter();
            // The adapter receives the same list objects that were just sorted in place.
            artistAdapter.updateArtists(this.fragment.artists, this.fragment.filteredArtists);
        } else {
            // On the blocked-artist path no preference is written and no list is sorted.
            ArtistListFragment.showBlockedArtists(this.fragment);
        }
        return true;
    }
}
