/*
 * Checks, one rule at a time, the comparators behind the song, album and artist sort menus: text
 * and number keys in both directions, where missing (null) values go, and where empty names go.
 * sort copies the items, sorts the copy with the raw comparator and returns each item's key in
 * sorted order, so one array can serve several comparators. Two rules appear: many comparators
 * treat null as the smallest value, so its place flips with the direction, while others put an
 * empty name after every named one in both directions and return exactly 1, -1 or 0.
 */
package album.unblock;

import static org.junit.Assert.assertEquals;

import app.artist.menu.AlbumCountAscComparator;
import app.artist.menu.AlbumCountDescComparator;
import app.artist.menu.ArtistAlbumCountComparator;
import app.artist.menu.ArtistNameAltComparator;
import app.artist.menu.ArtistNameAscComparatorB;
import app.artist.menu.ArtistNameAscComparatorD;
import app.artist.menu.ArtistNameComparator;
import app.artist.menu.ArtistNameDescComparatorB;
import app.artist.menu.ArtistNameDescComparatorD;
import app.artist.menu.ArtistTrackCountComparator;
import app.artist.menu.NameAscComparator;
import app.artist.menu.NameDescComparator;
import app.artist.menu.SongCountAscComparatorA;
import app.artist.menu.TrackCountAscComparator;
import app.artist.menu.TrackCountDescComparator;
import app.artist.menu.TrackCountOrderComparator;
import app.music.sort.AlbumComparator;
import app.music.sort.AlbumDescendingComparator;
import app.music.sort.ArtistComparator;
import app.music.sort.ArtistDescendingComparator;
import app.music.sort.FragmentSong;
import app.music.sort.SortByAlbumAscComparator;
import app.music.sort.SortByAlbumAscSetComparator;
import app.music.sort.SortByAlbumDescComparator;
import app.music.sort.SortByAlbumDescSetComparator;
import app.music.sort.SortByArtistAscComparator;
import app.music.sort.SortByArtistAscSetComparator;
import app.music.sort.SortByArtistDescComparator;
import app.music.sort.SortByArtistDescSetComparator;
import app.music.sort.SortByDurationAscComparator;
import app.music.sort.SortByDurationAscSetComparator;
import app.music.sort.SortByDurationDescComparator;
import app.music.sort.SortByDurationDescSetComparator;
import app.music.sort.SortByNameAscComparator;
import app.music.sort.SortByNameDescComparator;
import app.music.sort.TrackNumberComparator;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;

/** The rules of the comparators that the song, album and artist sort menus hand to Collections.sort. */
public class SortRulesTest {
    /**
     * Only title and duration are set; every other text field, album and artist included, is null,
     * and several tests rely on that.
     */
    private static Song song(String title, String duration) {
        return new Song(0, title, null, null, 0, 0, duration, null, null, null, null, null, null, null, null, false);
    }

    /**
     * year is an Integer, so a test can pass null for a missing year.
     */
    private static Album album(String title, String artist, Integer year) {
        return new Album(0, title, artist, year, 0, null);
    }

    /**
     * A raw Comparator lets one helper take comparators of songs, albums or artists, at the cost
     * of the unchecked warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List<Object> sort(Comparator comparator, Function<T, Object> key, T... items) {
        // Sorting a copy leaves the caller's array in its order for the next comparator;
        // Collections.sort is stable, so equal keys keep that input order.
        List<T> list = new ArrayList<>(Arrays.asList(items));
        Collections.sort(list, comparator);
        List<Object> keys = new ArrayList<>();
        for (T item : list) {
            keys.add(key.apply(item));
        }
        return keys;
    }

    @Test
    public void textKeysSortUpOrDownAndTheAlbumMenuKeysPickTitleOrArtist() {
        Function<Song, Object> title = s -> s.title;
        Song[] songs = {song("b", "1"), song("c", "1"), song("a", "1")};
        // The same three songs are used in both calls, so up and down must be exact reverses.
        assertEquals(Arrays.asList("a", "b", "c"), sort(SortByNameAscComparator.INSTANCE, title, songs));
        assertEquals(Arrays.asList("c", "b", "a"), sort(SortByNameDescComparator.INSTANCE, title, songs));
        Album one = album("Alpha", "Zed", 2000);
        Album two = album("Beta", "Abe", 2000);
        // "sort by album" orders album titles, "sort by artist" the artist names (here downwards)
        assertEquals(Arrays.asList("Alpha", "Beta"), sort(ArtistAscendingComparator.INSTANCE, (Album a) -> a.title, two, one));
        // Zed comes before Abe, so AlbumNameKeyComparator orders artist names from Z down.
        assertEquals(Arrays.asList("Zed", "Abe"), sort(AlbumNameKeyComparator.INSTANCE, (Album a) -> a.artist, two, one));
    }

    @Test
    public void aMissingDurationOrTrackNumberComesFirstUpwardsAndLastDownwards() {
        Function<Song, Object> duration = s -> s.duration;
        // y has no duration; the two comparators in each loop must agree on every place.
        Song[] songs = {song("x", "200"), song("y", null), song("z", "100")};
        for (Comparator up : new Comparator[]{SortByDurationAscComparator.INSTANCE, SortByDurationAscSetComparator.INSTANCE}) {
            assertEquals(Arrays.asList(null, "100", "200"), sort(up, duration, songs));
        }
        for (Comparator down : new Comparator[]{SortByDurationDescComparator.INSTANCE, SortByDurationDescSetComparator.INSTANCE}) {
            assertEquals(Arrays.asList("200", "100", null), sort(down, duration, songs));
        }
        // The Song objects are shared with the copies that sort made, so these fields show up in
        // the next sorts; y's track number stays null.
        songs[0].trackNumber = "2";
        songs[2].trackNumber = "1";
        // an album's or an artist's songs are played in track order
        assertEquals(Arrays.asList(null, "1", "2"), sort(new FragmentSong.SongComparator(), (Song s) -> s.trackNumber, songs));
        // TrackNumberComparator sorts downward, with the missing number last.
        assertEquals(Arrays.asList("2", "1", null), sort(TrackNumberComparator.INSTANCE, (Song s) -> s.trackNumber, songs));
    }

    @Test
    public void anEmptyAlbumOrArtistNameRanksAfterTheOthersWhicheverSideItIsOn() {
        Song empty = song("a", "1");
        Song named = song("b", "1");
        // Chained assignment: both album and artist become the empty string.
        empty.album = empty.artist = "";
        named.album = named.artist = "Abe";
        for (Comparator c : new Comparator[]{AlbumComparator.INSTANCE, AlbumDescendingComparator.INSTANCE,
                ArtistComparator.INSTANCE, ArtistDescendingComparator.INSTANCE, SortByAlbumAscComparator.INSTANCE,
                SortByAlbumAscSetComparator.INSTANCE, SortByAlbumDescComparator.INSTANCE, SortByAlbumDescSetComparator.INSTANCE,
                SortByArtistAscComparator.INSTANCE, SortByArtistAscSetComparator.INSTANCE, SortByArtistDescComparator.INSTANCE,
                SortByArtistDescSetComparator.INSTANCE}) {
            // These are exact values, not just signs: empty goes after named from either side, and
            // an empty name ties (0) with the null album and artist of song("c", "1").
            assertEquals(Arrays.asList(1, -1, 0), Arrays.asList(c.compare(empty, named), c.compare(named, empty), c.compare(empty, song("c", "1"))));
        }
        Artist nameless = new Artist(1, "", 0, 0);
        Artist abe = new Artist(2, "Abe", 0, 0);
        for (Comparator c : new Comparator[]{NameAscComparator.INSTANCE, NameDescComparator.INSTANCE,
                ArtistNameAscComparatorB.INSTANCE, ArtistNameAscComparatorD.INSTANCE, ArtistNameDescComparatorB.INSTANCE,
                ArtistNameDescComparatorD.INSTANCE, ArtistNameComparator.INSTANCE, ArtistNameAltComparator.INSTANCE}) {
            // The same rule holds for artists: an empty name gives 1 against Abe and ties with
            // another empty name, whether the comparator goes up or down.
            assertEquals(Arrays.asList(1, -1, 0), Arrays.asList(c.compare(nameless, abe), c.compare(abe, nameless), c.compare(nameless, new Artist(3, "", 0, 0))));
        }
        // For these two, abe compares as 1 against a null name, so the artist with no name comes
        // first.
        for (Comparator c : new Comparator[]{ArtistNameComparator.INSTANCE, ArtistNameAltComparator.INSTANCE}) {
            assertEquals(1, c.compare(abe, new Artist(3, null, 0, 0)));
        }
    }

    @Test
    public void artistNamesAndCountsSortAsTheComparatorsAreNamedAndAMissingCountComesFirstUpwards() {
        // The third argument is the album count and the fourth the track count; m and n have
        // neither, which shows where null counts go.
        Artist[] artists = {new Artist(0, "m", null, null), new Artist(1, "b", 2, 9), new Artist(2, "c", 3, 1),
                new Artist(3, "a", 1, 5), new Artist(4, "n", null, null)};
        assertEquals(Arrays.asList("a", "b", "c", "m", "n"), sort(NameAscComparator.INSTANCE, (Artist a) -> a.name, artists));
        assertEquals(Arrays.asList("n", "m", "c", "b", "a"), sort(NameDescComparator.INSTANCE, (Artist a) -> a.name, artists));
        Function<Artist, Object> albums = a -> a.albumCount;
        Function<Artist, Object> tracks = a -> a.trackCount;
        // Upward, the two null counts lead, and downward (next line) they trail, so null counts as
        // the smallest value.
        assertEquals(Arrays.asList(null, null, 1, 5, 9), sort(TrackCountAscComparator.INSTANCE, tracks, artists));
        assertEquals(Arrays.asList(3, 2, 1, null, null), sort(AlbumCountDescComparator.INSTANCE, albums, artists));
        // Fully qualified because an unqualified AlbumTrackCountComparator in this package names a
        // different class, which the test further down uses.
        for (Comparator up : new Comparator[]{AlbumCountAscComparator.INSTANCE, app.artist.menu.AlbumTrackCountComparator.INSTANCE, ArtistAlbumCountComparator.INSTANCE}) {
            assertEquals(Arrays.asList(null, null, 1, 2, 3), sort(up, albums, artists));
        }
        for (Comparator down : new Comparator[]{TrackCountDescComparator.INSTANCE, TrackCountOrderComparator.INSTANCE, ArtistTrackCountComparator.INSTANCE}) {
            assertEquals(Arrays.asList(9, 5, 1, null, null), sort(down, tracks, artists));
        }
    }

    @Test
    public void numbersCompareAsNumbers() {
        // As strings, "10000" would come before "200" and "9000"; numeric comparison gives 200,
        // 9000, 10000.
        Song[] songs = {song("x", "9000"), song("y", "10000"), song("z", "200")};
        assertEquals(Arrays.asList("200", "9000", "10000"), sort(SortByDurationAscComparator.INSTANCE, (Song s) -> s.duration, songs));
        Artist[] artists = {new Artist(1, "a", 1, 10), new Artist(2, "b", 1, 9)};
        // Counts 10 and 9 come out as 9, 10, so the count is compared, not the id or the name,
        // which would both give 10, 9.
        assertEquals(Arrays.asList(9, 10), sort(SongCountAscComparatorA.INSTANCE, (Artist a) -> a.trackCount, artists));
        Album[] years = {album("a", "x", 2001), album("b", "x", 1999), album("c", "x", 2010)};
        assertEquals(Arrays.asList(1999, 2001, 2010), sort(AlbumYearComparator.INSTANCE, (Album a) -> a.year, years));
        // AlbumYearAscendingSubset gives the years downward, with 2010 first.
        assertEquals(Arrays.asList(2010, 2001, 1999), sort(AlbumYearAscendingSubset.INSTANCE, (Album a) -> a.year, years));
    }

    @Test
    public void anEmptyNameComparesAfterEitherWayAndAMissingOneFirst() {
        Album empty = album("a", "", 2000);
        Album named = album("b", "Abe", 2000);
        // The album with the empty artist comes after the named one, whichever side it is on.
        assertEquals(1, NonEmptyTitleAscendingComparator.INSTANCE.compare(empty, named));
        assertEquals(-1, NonEmptyTitleAscendingComparator.INSTANCE.compare(named, empty));
        // Here a null name ranks after b, unlike the null name with ArtistNameComparator above.
        assertEquals(1, ArtistNameAscComparatorB.INSTANCE.compare(new Artist(1, null, 0, 0), new Artist(2, "b", 0, 0)));
        // a missing value comes before any other
        assertEquals(-1, SortByNameAscComparator.INSTANCE.compare(song(null, "1"), song("a", "1")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aMissingCountYearTitleOrArtistRanksBelowAnyOtherInEitherOrder() {
        // low holds 1 in both numbers and a in both texts, high holds 2 and b, and none is null
        // throughout, so one trio serves comparators keyed on any of these fields.
        Album low = new Album(0, "a", "a", 1, 1, null);
        Album high = new Album(0, "b", "b", 2, 2, null);
        Album none = new Album(0, null, null, null, null, null);
        Comparator[] comparators = {AlbumTrackCountComparator.INSTANCE, AlbumTrackCountComparatorB.INSTANCE,
                AlbumTrackComparator.INSTANCE, AlbumTrackDescComparator.INSTANCE, AlbumTrackAltComparator.INSTANCE,
                AlbumTrackAltDescComparator.INSTANCE, AlbumNumberAscending.INSTANCE, AlbumNumberAscendingAlt.INSTANCE,
                AlbumNumberDescending.INSTANCE, AlbumNumberDescendingFirst.INSTANCE, AlbumCountAscending.INSTANCE,
                AlbumCountAscendingAlt.INSTANCE, AlbumCountAscendingFirst.INSTANCE, AlbumCountDescending.INSTANCE,
                AlbumCountDescendingAlt.INSTANCE, AlbumIntKeyComparator.INSTANCE, AlbumIntKeyReversedComparator.INSTANCE,
                AlbumIntKeyReversedComparatorAlt.INSTANCE, AlbumNumberKeyComparator.INSTANCE,
                AlbumNumberKeyComparatorAlt.INSTANCE, AlbumYearAscendingSubset.INSTANCE, AlbumYearDescComparator.INSTANCE,
                AlbumYearComparator.INSTANCE, AlbumYearComparatorB.INSTANCE, ArtistAscendingComparator.INSTANCE,
                TitleAscendingComparator.INSTANCE, TitleDescendingComparator.INSTANCE, AlbumTitleAscending.INSTANCE,
                AlbumTitleKeyComparator.INSTANCE, AlbumTitleKeyReversedComparator.INSTANCE,
                AlbumTitleKeyReversedComparatorAlt.INSTANCE, AlbumNameKeyComparator.INSTANCE,
                AlbumNameKeyReversedComparator.INSTANCE};
        for (Comparator comparator : comparators) {
            String name = comparator.getClass().getSimpleName();
            // first when the order goes up, last when it goes down
            int up = Integer.signum(comparator.compare(low, high));
            assertEquals(name, up, Integer.signum(comparator.compare(none, high)));
            assertEquals(name, -up, Integer.signum(comparator.compare(high, none)));
            // Two missing values tie exactly.
            assertEquals(name, 0, comparator.compare(none, none));
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void anEmptyTitleOrArtistGoesAfterWhicheverSideItIsOn() {
        // The title is empty and the artist null, so one album serves both the title and the
        // artist comparators.
        Album empty = album("", null, 2000);
        Album named = album("b", "Abe", 2000);
        Comparator[] comparators = {AlbumArtistComparator.INSTANCE, AlbumArtistComparatorB.INSTANCE,
                AlbumArtistDescComparator.INSTANCE, AlbumNameComparator.INSTANCE, AlbumNameNonEmptyComparator.INSTANCE,
                NonEmptyTitleDescendingComparator.INSTANCE, NonEmptyArtistAscendingComparator.INSTANCE,
                NonEmptyArtistDescendingComparator.INSTANCE, AlbumTitleAscendingEmptyLast.INSTANCE,
                AlbumTitleComparator.INSTANCE, AlbumTitleReverseComparator.INSTANCE, AlbumTitleDescComparator.INSTANCE,
                AlbumTitleEmptyLastComparator.INSTANCE};
        for (Comparator comparator : comparators) {
            String name = comparator.getClass().getSimpleName();
            // Exact 1 and -1, unlike the null rule above: the empty side goes after the named one
            // whichever way the comparator sorts.
            assertEquals(name, 1, comparator.compare(empty, named));
            assertEquals(name, -1, comparator.compare(named, empty));
            assertEquals(name, 0, comparator.compare(empty, empty));
        }
    }
}
