/*
 * Lists artists in a RecyclerView and gives the fast scroller one letter per row, reusing the
 * album row holder. updateArtists puts pinned artists before query results and rebinds all rows.
 * Each bind sets pin visibility and queries MediaStore for one of the artist's tracks so that
 * track's album art can stand for the artist. It also fills in the name and track count and wires
 * row and more-button listeners, which look the artist up by position only when clicked.
 */
package app.ui.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ads.ThemeUtilsKt;
import app.ui.adapter.holder.AlbumListHolder;
import app.ui.adapter.listener.ArtistListener;

import java.util.ArrayList;

public final class ArtistAdapter
        extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {
    public final ArtistListener listener;
    public final Context context;
    public ArrayList<Artist> artists;

    public ArtistAdapter(Context mContext, ArtistListener listener) {
        this.context = mContext;
        this.listener = listener;
        this.artists = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new AlbumListHolder(context, layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        // AlbumListHolder is the only holder type onCreateViewHolder builds, so the cast holds.
        AlbumListHolder albumListHolder = (AlbumListHolder) holder;
        Artist artist = artists.get(position);

        if (albumListHolder.albumPresenter.isArtistPinned(artist)) {
            ImageView pinIconImageView = albumListHolder.imgPin;
            pinIconImageView.setVisibility(View.VISIBLE);
        } else {
            ImageView pinIconImageView = albumListHolder.imgPin;
            pinIconImageView.setVisibility(View.GONE);
        }
        Context context = albumListHolder.context;
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            Long id = artist.id;
            // Starts as the artist id but is overwritten by the query result below before any use.
            long longValue = id;
            // The artwork is that of one of the artist's albums; without one, the placeholder stays.
            try (Cursor albums = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"album_id"}, "artist_id = ?", new String[]{String.valueOf(id)}, null)) {
                // The query matches media rows by artist_id, e.g. artist 7 matches every track of
                // artist 7, and only the first row's album_id is read; a null cursor or an empty
                // result gives -1. Try-with-resources closes the cursor and skips the close when
                // the cursor is null.
                longValue = albums != null && albums.moveToFirst() ? albums.getLong(0) : -1;
            }

            // placeholder() sets the random theme thumb that shows until the artwork loads.
            requestManager.load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), longValue))
                    .placeholder(ThemeUtilsKt.getRandomThumb())
                    .into(albumListHolder.imgThumb);

        }
        TextView textView = albumListHolder.tvAlbum;
        textView.setText(artist.name);
        TextView textView2 = albumListHolder.tvCountSong;
        StringBuilder sb = new StringBuilder();

        // Yields e.g. "5 " plus the songs string, or "5 null" when the holder has no context.
        sb.append(String.valueOf(artist.trackCount));
        sb.append(" ");
        Context context1 = albumListHolder.context;
        sb.append(context1 != null ? context1.getString(R.string.songs) : null);
        textView2.setText(sb.toString());
        TextView textView3 = albumListHolder.tvAlbum;
        textView3.setSelected(true);
        View view = albumListHolder.itemView;
        // Unlike the album listeners, these keep only the position and read the artist from the
        // list when clicked.
        view.setOnClickListener(new ArtistClickListener(this, position));

        ImageView imageView = albumListHolder.btnMore;
        imageView.setOnClickListener(new ArtistMenuClickListener(this, position, albumListHolder));
    }

    public final void updateArtists(ArrayList<Artist> listPin, ArrayList<Artist> listQuery) {
        // Pinned artists come first, then the query results; duplicates are kept.
        artists.clear();
        artists.addAll(listPin);
        artists.addAll(listQuery);
        notifyDataSetChanged();
    }

    @Override
    public String getSectionName(int position) {
        Artist artist = artists.get(position);
        String name = artist.name;
        // String.valueOf on a null Character gives "null", so a null name yields "NULL". Here
        // toUpperCase uses the default locale, whereas the album list uses Locale.ROOT.
        String first = String.valueOf(name != null ? Character.valueOf(name.charAt(0)) : null);
        String upper = first.toUpperCase();
        return upper;
    }


}
