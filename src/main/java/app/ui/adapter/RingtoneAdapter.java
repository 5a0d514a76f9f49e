/*
 * Shows songs as ringtone rows: each row gets album art through Glide, the title, and a "duration
 * - artist" line, and passes row taps and More taps to a RingtoneListener. The caller fills the
 * public songs list and sets showMore, and getItemCount reads the list size. onCreateViewHolder
 * builds a RingtoneHolder with the adapter's context, and onBindViewHolder fills it from the song
 * at the given position.
 */
package app.ui.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.ads.ImageUtilsKt;
import app.ads.MediaUtilsKt;
import app.ui.adapter.holder.RingtoneHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RingtoneAdapter extends RecyclerView.Adapter<RingtoneHolder> {
    public final RingtoneListener listener;
    public ArrayList<Song> songs;
    /**
     * Starts false, so More buttons stay hidden until a caller sets it.
     */
    public boolean showMore;
    public final Context context;

    /**
     * A plain tap passes only the song; the More button also passes the position the row was bound
     * at.
     */
    public interface RingtoneListener {
        void onRingtoneMore(Song song, int position);

        void onRingtoneClick(Song song);
    }

    public RingtoneAdapter(Context context, RingtoneListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.songs = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.songs.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RingtoneHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Song song = this.songs.get(position);
        Intrinsics.checkNotNullExpressionValue(song, "listRingtone[position]");
        Intrinsics.checkNotNullParameter(song, "song");
        Context holderContext = holder.context;
        if (holderContext != null) {
            Glide.with(holderContext).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId)).apply(ImageUtilsKt.thumbOptions())
                    .into(holder.imgThumb);
        }
        holder.tvTitle.setText(song.title);
        // A null duration falls back to the R.string.unknow text; a non-numeric duration string
        // makes Long.parseLong throw NumberFormatException.
        String duration = song.duration != null ? MediaUtilsKt.formatDurationLong(Long.parseLong(song.duration)) : holder.context != null ? holder.context.getString(R.string.unknow) : null;
        Context fallbackContext = holder.context;
        String unknown = fallbackContext != null ? fallbackContext.getString(R.string.unknow) : null;
        String artist = song.artist;
        if (artist == null) {
            artist = unknown;
        }
        // With duration and artist both null this shows the unknow text on both sides; if the
        // holder context is also null, concatenation gives "null - null".
        holder.tvDuration.setText(duration + " - " + artist);
        if (this.showMore) {
            holder.btnMore.setVisibility(View.VISIBLE);
        } else {
            holder.btnMore.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new SongClickListener(this, song));
        holder.btnMore.setOnClickListener(new SongPositionClickListener(this, song, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RingtoneHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates with the adapter's context, not the parent's; viewType is ignored because every
        // row uses one holder type.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        return new RingtoneHolder(this.context, inflater, viewGroup);
    }
}
