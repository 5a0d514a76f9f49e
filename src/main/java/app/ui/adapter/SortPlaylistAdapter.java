/*
 * Binds each playlist's art, loaded with Glide from its thumb drawable resource, and its label
 * into a SortFavoriteHolder row. The four reserved names are matched case-sensitively against the
 * whole name. The caller fills playlists directly and must refresh the adapter itself, since
 * nothing here notifies the list of a change.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.bumptech.glide.Glide;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ui.adapter.holder.SortFavoriteHolder;

import java.util.ArrayList;
import kotlin.text.StringsKt;

/**
 * Playlists with fast-scroll sections. Some playlists carry reserved names that are shown as
 * localized labels instead.
 */
public final class SortPlaylistAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {
    public final Context context;
    /**
     * Filled or replaced by the caller; starts empty.
     */
    public ArrayList<Playlist> playlists;

    public SortPlaylistAdapter(Context context) {
        this.context = context;
        this.playlists = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        return new SortFavoriteHolder(this.context, layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates SortFavoriteHolder.
        SortFavoriteHolder holder = (SortFavoriteHolder) viewHolder;

        Object obj = this.playlists.get(i);
        Playlist playlist = (Playlist) obj;
        Context context = holder.context;
        // Artwork is skipped when the holder has no context.
        if (context != null) {
            // into cancels any earlier load on the same image view, so a reused row does not show
            // another playlist's art.
            Glide.with(context).load(playlist.thumb).into(holder.imgThumb);
        }

        // StringsKt.equals with ignoreCase false is an exact, case-sensitive match that tolerates
        // null, so a null name matches none of the reserved names and reaches the final branch.
        String name = playlist.name;
        // Each reserved name tested through g.z maps to its own string resource, and any other
        // name is shown as stored. Without a context the label is set to null, which leaves the
        // text empty.
        if (StringsKt.equals(name, "DEFAULT_FAVORITE", false)) {
            TextView textView = holder.tvPlaylistName;
            Context context2 = holder.context;
            textView.setText(context2 != null ? context2.getString(R.string.favorite_song) : null);
        } else if (StringsKt.equals(name, "TABLE_RECENT_ADDED", false)) {
            TextView textView2 = holder.tvPlaylistName;
            Context context3 = holder.context;
            textView2.setText(context3 != null ? context3.getString(R.string.favorite_recent_added) : null);
        } else if (StringsKt.equals(name, "TABLE_LAST_PLAYING", false)) {
            TextView textView3 = holder.tvPlaylistName;
            Context context4 = holder.context;
            textView3.setText(context4 != null ? context4.getString(R.string.favorite_last_playing) : null);
        } else if (StringsKt.equals(name, "TABLE_MOST_PLAYING", false)) {
            TextView textView4 = holder.tvPlaylistName;
            Context context5 = holder.context;
            textView4.setText(context5 != null ? context5.getString(R.string.favorite_most_playing) : null);
        } else {
            TextView textView5 = holder.tvPlaylistName;
            // A null name leaves the label empty.
            textView5.setText(playlist.name);
        }
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    /**
     * Upper-cases in the default locale, unlike the Locale.ROOT used by the song and album
     * adapters. A null name gives "NULL"; a non-null name must not be empty.
     */
    @Override
    public String getSectionName(int i) {
        String str = this.playlists.get(i).name;
        // E.g. "road trip" gives "R".
        String upperCase = String.valueOf(str != null ? Character.valueOf(str.charAt(0)) : null).toUpperCase();
        return upperCase;
    }

}
