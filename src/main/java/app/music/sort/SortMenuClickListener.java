/*
 * Handles clicks on the song screen's popup menu, working on the FragmentSong it is given: the
 * equalizer item, the shuffle item, two order items and four sort-key items. An order click saves
 * the order, then re-sorts songList by whichever sort-key item is checked. A sort-key click saves
 * the key, then re-sorts by whether songOrderAsc is checked. Both paths read checked state from
 * fragment.popupMenu and sort songList in place with one of the comparator singletons. They then
 * call refreshAdapter and pass the list to the song adapter.
 */
package app.music.sort;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.ads.AdManager;
import app.ads.AppPrefs;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.equalizer.ActivityEqualizer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.PopupMenu;

public final class SortMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The fragment whose popupMenu, songList, musicService and song adapter every branch reads or
     * changes; it is set once in the constructor.
     */
    public final FragmentSong fragment;

    public SortMenuClickListener(FragmentSong fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Menu menu;
        MenuItem findItem;
        Menu menu2;
        MenuItem findItem2;
        Menu menu3;
        MenuItem findItem3;
        Menu menu4;
        MenuItem findItem4;
        Menu menu5;
        MenuItem findItem5;
        Menu menu6;
        MenuItem findItem6;
        Menu menu7;
        MenuItem findItem7;
        // bool carries each checked-state lookup, and it is reset to null before every later
        // lookup so that a failed lookup can't reuse an earlier answer.
        Boolean bool = null;
        Intrinsics.checkNotNullParameter(item, "item");
        // The clicked item is marked checked before any lookup, so the menu state read below
        // already includes this click. Order clicks read only sort-key items, and sort-key clicks
        // read only songOrderAsc.
        item.setChecked(true);
        // The id is matched through three nested switches: equalizer and shuffle, then the two
        // order items, then the four sort-key items. Any other id falls through all three and only
        // gets checked and returns true.
        switch (item.getItemId()) {
            case R.id.menuEqualizer:
                // The equalizer activity is started from the OnCloseListener passed to showAd, not
                // here, so it opens only when AdManager calls onClose.
                AdManager.getInstance().showAd(this.fragment.requireActivity(), new AdManager.OnCloseListener() {
                    @Override
                    public final void onClose() {
                        SortMenuClickListener.this.fragment.launchActivity(new Intent(SortMenuClickListener.this.fragment.requireContext(), ActivityEqualizer.class));
                    }
                });
                break;
            case R.id.menuShuffle:
                // An empty songList shows the no_song_to_play toast. A non-empty one is played
                // shuffled only when musicService is non-null; otherwise the click does nothing
                // more.
                if (!this.fragment.songList.isEmpty()) {
                    MusicPlayerService musicPlayerService = this.fragment.musicService;
                    if (musicPlayerService != null) {
                        musicPlayerService.playShuffled(this.fragment.songList, this.fragment.requireContext());
                        break;
                    }
                } else {
                    String string = this.fragment.getString(R.string.no_song_to_play);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_song_to_play)");
                    this.fragment.showToast(string);
                    break;
                }
                break;
            default:
                switch (item.getItemId()) {
                    case R.id.songOrderAsc:
                        // The stored value is the clicked item's resource id itself, saved under
                        // the key SONG_ORDER_BY.
                        AppPrefs.putInt("SONG_ORDER_BY", R.id.songOrderAsc);
                        PopupMenu popupMenu = this.fragment.popupMenu;
                        // Sort-key items are tested in the order name, album, artist, duration,
                        // and the first checked one picks the comparator. popupMenu must be set
                        // and must contain each item tested, or bool stays null and
                        // Intrinsics.checkNotNull throws.
                        if (popupMenu != null && (menu7 = popupMenu.getMenu()) != null && (findItem7 = menu7.findItem(R.id.songSortByName)) != null) {
                            bool = Boolean.valueOf(findItem7.isChecked());
                        }
                        Intrinsics.checkNotNull(bool);
                        if (bool.booleanValue()) {
                            // In this branch songOrderAsc pairs with the Desc-named comparators.
                            // CollectionsKt.sortWith sorts the list in place with a stable sort,
                            // so songs that compare equal keep their previous relative order.
                            CollectionsKt.sortWith(this.fragment.songList, SortByNameDescComparator.INSTANCE);
                        } else {
                            bool = null;
                            PopupMenu popupMenu2 = this.fragment.popupMenu;
                            if (popupMenu2 != null && (menu6 = popupMenu2.getMenu()) != null && (findItem6 = menu6.findItem(R.id.songSortByAlbum)) != null) {
                                bool = Boolean.valueOf(findItem6.isChecked());
                            }
                            Intrinsics.checkNotNull(bool);
                            if (bool.booleanValue()) {
                                CollectionsKt.sortWith(this.fragment.songList, SortByAlbumDescComparator.INSTANCE);
                            } else {
                                bool = null;
                                PopupMenu popupMenu3 = this.fragment.popupMenu;
                                if (popupMenu3 != null && (menu5 = popupMenu3.getMenu()) != null && (findItem5 = menu5.findItem(R.id.songSortByArtist)) != null) {
                                    bool = Boolean.valueOf(findItem5.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByArtistDescComparator.INSTANCE);
                                } else {
                                    bool = null;
                                    PopupMenu popupMenu4 = this.fragment.popupMenu;
                                    if (popupMenu4 != null && (menu4 = popupMenu4.getMenu()) != null && (findItem4 = menu4.findItem(R.id.songSortByDuration)) != null) {
                                        bool = Boolean.valueOf(findItem4.isChecked());
                                    }
                                    Intrinsics.checkNotNull(bool);
                                    if (bool.booleanValue()) {
                                        // If no sort-key item is checked, the list keeps its
                                        // current order, but the adapter is still refreshed below.
                                        CollectionsKt.sortWith(this.fragment.songList, SortByDurationDescComparator.INSTANCE);
                                    }
                                }
                            }
                        }
                        // refreshAdapter runs before setSongs receives the sorted list, and both
                        // run whether or not a sort happened.
                        this.fragment.refreshAdapter();
                        this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                        break;
                    case R.id.songOrderDesc:
                        // Mirrors the songOrderAsc branch: it saves songOrderDesc and uses the
                        // Asc-named comparators, testing name, album, artist and duration in the
                        // same order.
                        AppPrefs.putInt("SONG_ORDER_BY", R.id.songOrderDesc);
                        PopupMenu popupMenu5 = this.fragment.popupMenu;
                        if (popupMenu5 != null && (menu3 = popupMenu5.getMenu()) != null && (findItem3 = menu3.findItem(R.id.songSortByName)) != null) {
                            bool = Boolean.valueOf(findItem3.isChecked());
                        }
                        Intrinsics.checkNotNull(bool);
                        if (bool.booleanValue()) {
                            CollectionsKt.sortWith(this.fragment.songList, SortByNameAscComparator.INSTANCE);
                        } else {
                            bool = null;
                            PopupMenu popupMenu6 = this.fragment.popupMenu;
                            if (popupMenu6 != null && (menu2 = popupMenu6.getMenu()) != null && (findItem2 = menu2.findItem(R.id.songSortByAlbum)) != null) {
                                bool = Boolean.valueOf(findItem2.isChecked());
                            }
                            Intrinsics.checkNotNull(bool);
                            if (bool.booleanValue()) {
                                CollectionsKt.sortWith(this.fragment.songList, SortByAlbumAscComparator.INSTANCE);
                            } else {
                                bool = null;
                                PopupMenu popupMenu7 = this.fragment.popupMenu;
                                if (popupMenu7 != null && (menu = popupMenu7.getMenu()) != null && (findItem = menu.findItem(R.id.songSortByArtist)) != null) {
                                    bool = Boolean.valueOf(findItem.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByArtistAscComparator.INSTANCE);
                                } else {
                                    bool = null;
                                    PopupMenu popupMenu8 = this.fragment.popupMenu;
                                    // The menu4 and findItem4 locals are reused here, and the
                                    // lookup overwrites both before reading them.
                                    if (popupMenu8 != null && (menu4 = popupMenu8.getMenu()) != null && (findItem4 = menu4.findItem(R.id.songSortByDuration)) != null) {
                                        bool = Boolean.valueOf(findItem4.isChecked());
                                    }
                                    Intrinsics.checkNotNull(bool);
                                    if (bool.booleanValue()) {
                                        CollectionsKt.sortWith(this.fragment.songList, SortByDurationAscComparator.INSTANCE);
                                    }
                                }
                            }
                        }
                        this.fragment.refreshAdapter();
                        this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                        break;
                    default:
                        switch (item.getItemId()) {
                            case R.id.songSortByAlbum:
                                // Sort-key clicks save the clicked id under SONG_SORT_BY and then
                                // consult only songOrderAsc. If it is checked the DescSet
                                // comparator is used, otherwise the AscSet one, so songOrderDesc
                                // is never read here.
                                AppPrefs.putInt("SONG_SORT_BY", R.id.songSortByAlbum);
                                PopupMenu popupMenu9 = this.fragment.popupMenu;
                                if (popupMenu9 != null && (menu6 = popupMenu9.getMenu()) != null && (findItem6 = menu6.findItem(R.id.songOrderAsc)) != null) {
                                    bool = Boolean.valueOf(findItem6.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                // Example: with songOrderAsc checked, an album click sorts with
                                // SortByAlbumDescSetComparator; with it unchecked, the same click
                                // sorts with SortByAlbumAscSetComparator.
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByAlbumDescSetComparator.INSTANCE);
                                } else {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByAlbumAscSetComparator.INSTANCE);
                                }
                                this.fragment.refreshAdapter();
                                this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                                break;
                            case R.id.songSortByArtist:
                                // Same pattern as the album case, using the artist comparators and
                                // storing songSortByArtist under SONG_SORT_BY.
                                AppPrefs.putInt("SONG_SORT_BY", R.id.songSortByArtist);
                                PopupMenu popupMenu10 = this.fragment.popupMenu;
                                if (popupMenu10 != null && (menu5 = popupMenu10.getMenu()) != null && (findItem5 = menu5.findItem(R.id.songOrderAsc)) != null) {
                                    bool = Boolean.valueOf(findItem5.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByArtistDescSetComparator.INSTANCE);
                                } else {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByArtistAscSetComparator.INSTANCE);
                                }
                                this.fragment.refreshAdapter();
                                this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                                break;
                            case R.id.songSortByDuration:
                                // The duration comparators parse each duration string with
                                // Integer.parseInt, so a non-numeric duration in songList ends the
                                // sort with NumberFormatException before the adapter calls.
                                AppPrefs.putInt("SONG_SORT_BY", R.id.songSortByDuration);
                                PopupMenu popupMenu11 = this.fragment.popupMenu;
                                if (popupMenu11 != null && (menu4 = popupMenu11.getMenu()) != null && (findItem4 = menu4.findItem(R.id.songOrderAsc)) != null) {
                                    bool = Boolean.valueOf(findItem4.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByDurationDescSetComparator.INSTANCE);
                                } else {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByDurationAscSetComparator.INSTANCE);
                                }
                                this.fragment.refreshAdapter();
                                this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                                break;
                            case R.id.songSortByName:
                                // The name comparators throw through Intrinsics.checkNotNull when
                                // the song they dereference has a null title, which ends this
                                // click before the adapter calls.
                                AppPrefs.putInt("SONG_SORT_BY", R.id.songSortByName);
                                PopupMenu popupMenu12 = this.fragment.popupMenu;
                                if (popupMenu12 != null && (menu3 = popupMenu12.getMenu()) != null && (findItem3 = menu3.findItem(R.id.songOrderAsc)) != null) {
                                    bool = Boolean.valueOf(findItem3.isChecked());
                                }
                                Intrinsics.checkNotNull(bool);
                                if (bool.booleanValue()) {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByNameDescSetComparator.INSTANCE);
                                } else {
                                    CollectionsKt.sortWith(this.fragment.songList, SortByNameAscSetComparator.INSTANCE);
                                }
                                this.fragment.refreshAdapter();
                                this.fragment.getSongAdapter().setSongs(this.fragment.songList);
                                break;
                        }
                }
        }
        // Returning true tells PopupMenu the click was handled, for every id, including ids that
        // match no case.
        return true;
    }
}
