/*
 * Keeps the main screen's bottom navigation bar and tab title in step with the view pager, and
 * refreshes a tab's content when it comes into view. Each selected page index from 0 to 4 maps to
 * one navigation item and one title string. For indices 0 to 3, the matching fragment is read from
 * the activity; if its needsRefresh flag is set, the flag is cleared and the fragment is reloaded.
 * After every selection, the activity is asked to show its rating dialog.
 */
package app.ui.main.listeners;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.ui.activity.main.ActivityMain;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.FragmentQueryFolder;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import album.unblock.AlbumsFragment;
import app.artist.menu.ArtistListFragment;
import app.music.sort.FragmentSong;
import app.ui.ViewIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * Change navigation item when view pager page change
 */
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Host activity that owns the navigation bar, the tab title view and the tab fragments read on
     * each selection.
     */
    public final ActivityMain activity;

    public MainPageChangeListener(ActivityMain activityMain) {
        this.activity = activityMain;
    }

    /**
     * Scroll progress is ignored; only a settled page selection changes the navigation.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page indices map to tabs in this order: 0 albums, 1 artists, 2 songs, 3 folders, 4
        // playlists. An index outside 0 to 4 matches no case, so only the rating dialog call below
        // runs.
        switch (position) {
            case 0: {
                NavigationBarView bottomNavigationView = (BottomNavigationView) this.activity.findViewCached(ViewIds.nav_Main);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "nav_Main");
                bottomNavigationView.setSelectedItemId(R.id.nav_album);
                TextView textView = (TextView) this.activity.findViewCached(ViewIds.tvTab);
                Intrinsics.checkNotNullExpressionValue(textView, "tvTab");
                textView.setText(this.activity.getString(R.string.title_album));


                AlbumsFragment albumFragment = activity.fragmentAlbum;
                // A null fragmentAlbum means the activity has not set it yet. The Kotlin intrinsic
                // then throws UninitializedPropertyAccessException naming the field, so the throw
                // null after it is never reached.
                if (albumFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentAlbum");
                    throw null;
                }
                // The flag is cleared before refresh(), so each set flag causes one refresh. Later
                // selections of this page skip the refresh until something sets needsRefresh
                // again.
                if (albumFragment.needsRefresh) {
                    albumFragment.needsRefresh = false;
                    albumFragment.refresh();
                }
                break;
            }
            case 1: {
                NavigationBarView bottomNavigationView2 = (BottomNavigationView) this.activity.findViewCached(ViewIds.nav_Main);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView2, "nav_Main");
                bottomNavigationView2.setSelectedItemId(R.id.nav_artist);
                TextView textView2 = (TextView) this.activity.findViewCached(ViewIds.tvTab);
                Intrinsics.checkNotNullExpressionValue(textView2, "tvTab");
                textView2.setText(this.activity.getString(R.string.tit_artist));

                ArtistListFragment artistFragment = this.activity.fragmentArtist;
                if (artistFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentArtist");
                    throw null;
                }
                if (artistFragment.needsRefresh) {
                    artistFragment.needsRefresh = false;
                    artistFragment.refresh();
                }
                break;
            }
            case 2: {
                NavigationBarView bottomNavigationView3 = (BottomNavigationView) this.activity.findViewCached(ViewIds.nav_Main);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView3, "nav_Main");
                bottomNavigationView3.setSelectedItemId(R.id.nav_song);
                TextView textView3 = (TextView) this.activity.findViewCached(ViewIds.tvTab);
                Intrinsics.checkNotNullExpressionValue(textView3, "tvTab");
                textView3.setText(this.activity.getString(R.string.title_songs));

                // Unlike the other tabs, the song fragment comes from a getter and has no null
                // check here.
                FragmentSong fragmentSong = this.activity.getFragmentSong();
                if (fragmentSong.needsRefresh) {
                    fragmentSong.needsRefresh = false;
                    fragmentSong.refresh();
                }
                break;
            }
            case 3: {
                NavigationBarView bottomNavigationView4 = (BottomNavigationView) this.activity.findViewCached(ViewIds.nav_Main);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView4, "nav_Main");
                bottomNavigationView4.setSelectedItemId(R.id.nav_folder);
                TextView textView4 = (TextView) this.activity.findViewCached(ViewIds.tvTab);
                Intrinsics.checkNotNullExpressionValue(textView4, "tvTab");
                textView4.setText(this.activity.getString(R.string.title_folders));

                FragmentQueryFolder queryFolder = this.activity.fragmentFolder;
                if (queryFolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fragmentFolder");
                    throw null;
                }
                // Here the flag is cleared only after reloadFolders() returns, so an exception
                // from reloadFolders leaves it set and the next selection tries again. The other
                // tabs clear the flag first.
                if (queryFolder.needsRefresh) {
                    queryFolder.reloadFolders();
                    queryFolder.needsRefresh = false;
                }
                break;
            }
            // The playlist tab has no refresh step; only the bar and the title change.
            case 4: {
                NavigationBarView bottomNavigationView5 = (BottomNavigationView) this.activity.findViewCached(ViewIds.nav_Main);
                Intrinsics.checkNotNullExpressionValue(bottomNavigationView5, "nav_Main");
                bottomNavigationView5.setSelectedItemId(R.id.nav_playlist);
                TextView textView5 = (TextView) this.activity.findViewCached(ViewIds.tvTab);
                Intrinsics.checkNotNullExpressionValue(textView5, "tvTab");
                textView5.setText(this.activity.getString(R.string.title_playlist));
                break;
            }
        }
        // Runs after the switch for every selected index, including ones that match no case.
        activity.showRatingDialog();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
