/*
 * Shows albums in a RecyclerView list and gives the fast scroller one letter per row. updateAlbums
 * refills the list with the pinned albums followed by the query results, then rebinds every row.
 * Each bind fills an AlbumHolder with pin state, cover art, title and track count. It also
 * attaches a row listener and a more-button listener, which report the album and its bind-time
 * position to the AlbumListener given at construction.
 */
package app.ui.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ads.ThemeUtilsKt;
import app.ui.adapter.holder.AlbumHolder;
import app.ui.adapter.listener.AlbumListener;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class AlbumAdapter
        extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {
    public final AlbumListener listener;
    public final Context context;
    /**
     * updateAlbums refills this same list in place; nothing in this class assigns a new list to
     * the field.
     */
    public ArrayList<Album> albums;

    public AlbumAdapter(Context mContext, AlbumListener listener) {
        this.context = mContext;
        this.listener = listener;
        this.albums = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new AlbumHolder(context, layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {
        // The cast holds because onCreateViewHolder only ever creates AlbumHolder instances.
        AlbumHolder albumHolder = (AlbumHolder) holder;

        // Shared with the click listeners created below
        Ref.ObjectRef<Album> albumRef = new Ref.ObjectRef<>();
        Album album = albums.get(position);
        albumRef.element = album;

        // Pin state comes from the holder's presenter, and both branches set visibility so a
        // recycled row does not keep the pin icon of the album it showed before.
        if (albumHolder.albumPresenter.isAlbumPinned(album)) {
            ImageView pinIconImageView = albumHolder.imgPin;
            pinIconImageView.setVisibility(View.VISIBLE);
        } else {
            ImageView pinIconImageView = albumHolder.imgPin;
            pinIconImageView.setVisibility(View.GONE);
        }

        Context context = albumHolder.context;
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            requestManager.load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), album.id))
                    .error(ThemeUtilsKt.getRandomThumb())
                    .into(albumHolder.imgThumb);
        }

        TextView textView = albumHolder.tvAlbum;
        textView.setText(album.title);

        TextView textView2 = albumHolder.tvCountSong;
        StringBuilder sb = new StringBuilder();
        // Builds e.g. "12 " plus the songs string for trackCount 12; with no holder context,
        // append receives a null String and adds the text "null".
        sb.append(album.trackCount);

        sb.append(' ');
        Context context1 = albumHolder.context;
        sb.append(context1 != null ? context1.getString(R.string.songs) : null);
        textView2.setText(sb.toString());

        TextView textView3 = albumHolder.tvAlbum;
        // Selecting the title is what lets a TextView set to marquee ellipsizing scroll its text.
        textView3.setSelected(true);

        View view = albumHolder.itemView;
        // Both listeners keep the position from this bind, not the adapter position at the time of
        // the click.
        view.setOnClickListener(new AlbumClickListener(this, albumRef, position));

        ImageView imageView = albumHolder.btnMore;
        imageView.setOnClickListener(new AlbumMenuClickListener(this, albumRef, position, albumHolder));
    }

    @Override
    public String getSectionName(int position) {
        StringBuilder sb = new StringBuilder();
        sb.append("");

        String str = albums.get(position).title;
        // A null title passes a null Character to append, which adds "null", so the section reads
        // "NULL"; otherwise e.g. "rock" gives "R".
        sb.append(str != null ? Character.valueOf(str.charAt(0)) : null);
        String upperCase = sb.toString().toUpperCase(Locale.ROOT);
        return upperCase;
    }

    public final void updateAlbums(ArrayList<Album> listPin, ArrayList<Album> listQuery) {
        // Pinned albums come first, then the query results; nothing removes duplicates, so an
        // album found in both lists appears twice.
        albums.clear();
        albums.addAll(listPin);
        albums.addAll(listQuery);
        notifyDataSetChanged();
    }


}
