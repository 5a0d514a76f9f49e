/*
 * Shows the songs as rows of title and "duration - artist", and highlights the row whose song
 * matches selectedSong by id. The caller replaces the contents through updateSongs and sets
 * selectedSong, and each bind then paints one row. Taps on a row go to SongPlayClickListener and
 * taps on its delete button to SongMenuClickListener; each is given this adapter, the song and its
 * position. getSectionName feeds the fast-scroll bubble.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ui.adapter.holder.NowPlayingHolder;
import app.ui.adapter.listener.SongListener;
import app.ads.MediaUtilsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Song list with a highlighted current song and first-letter fast-scroll sections.
 */
public final class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingHolder>
        implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * While this is null, rows keep the colours and button visibility from their last bind, since
     * onBindViewHolder changes them only when a song is selected.
     */
    public Song selectedSong;
    public final Context context;
    public final SongListener actionListener;
    public final Function1<Integer, Unit> songIndexListener;
    /**
     * Replaced in place by updateSongs; onBindViewHolder and getSectionName index into it
     * directly.
     */
    public ArrayList<Song> songs;

    @SuppressWarnings("unchecked")
    public NowPlayingAdapter(Context context, SongListener actionListener,
                        Function1<? super Integer, Unit> songIndexListener) {
        this.context = context;
        this.actionListener = actionListener;
        // A function accepting any supertype of Integer also accepts an Integer, so calls through
        // this narrowed type hold.
        this.songIndexListener = (Function1<Integer, Unit>) songIndexListener;
        // Starts empty; rows appear only after updateSongs.
        this.songs = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public NowPlayingHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new NowPlayingHolder(
                context,
                layoutInflater,
                parent
        );
    }

    @Override
    public void onBindViewHolder(NowPlayingHolder holder, int position) {
        Song song = songs.get(position);

        holder.tvTitle.setText(song.title);
        String duration = song.duration;
        String artist = song.artist;
        String durationLabel;
        // A missing duration or artist each falls back to the R.string.unknow text.
        if (duration != null) {
            // duration must be a string parseable as a long, else NumberFormatException is thrown.
            durationLabel = MediaUtilsKt.formatDurationLong(Long.parseLong(duration));
        } else {
            Context holderContext = holder.context;
            durationLabel = holderContext != null ? holderContext.getString(R.string.unknow) : null;
        }
        if (artist == null) {
            Context holderContext = holder.context;
            if (holderContext != null) {
                artist = holderContext.getString(R.string.unknow);
            } else {
                artist = null;
            }
        }
        // E.g. duration "215000" with a null artist gives formatDurationLong's text for 215000 ms,
        // then " - ", then the R.string.unknow text.
        holder.tvDuration.setText(durationLabel + " - " + artist);

        // Listeners capture this position; updateSongs rebinds every row so it stays current.
        holder.itemView.setOnClickListener(new SongPlayClickListener(this, song, position));
        // click nut delete
        holder.btnDelete.setOnClickListener(new SongMenuClickListener(this, song, position, holder));

        // Highlight the row of the selected song
        if (selectedSong != null) {
            // Matched by id, not reference, so a reloaded copy of the selected song still
            // highlights.
            if (selectedSong.id == song.id) {
                // Selected state is set here and cleared for every other row, so a reused view
                // does not carry it over.
                holder.tvTitle.setSelected(true);
                if (context != null) {
                    Resources resources = context.getResources();
                    if (resources != null) {
                        // Both texts take the same green so the whole row reads as current.
                        int color = resources.getColor(R.color.green);
                        holder.tvDuration.setTextColor(color);
                        holder.tvTitle.setTextColor(color);
                    }
                }
                // The selected row swaps its delete button for the equalizer animation.
                holder.btnDelete.setVisibility(View.GONE);
                holder.equalizer.setVisibility(View.VISIBLE);
            } else {
                // Every property the selected branch changes is reset here, because rows are
                // reused and a view last bound to the selected song would otherwise keep green
                // text and a hidden delete button.
                holder.tvTitle.setSelected(false);
                holder.tvDuration.setTextColor(Color.parseColor("#ffffff"));
                holder.tvTitle.setTextColor(Color.parseColor("#ffffff"));
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.equalizer.setVisibility(View.GONE);
            }
        }
    }

    // Fast-scroll bubble shows the first letter of the title
    @Override
    public String getSectionName(int position) {
        // e.g. title "beat it" gives section "B".
        String title = songs.get(position).title;
        // An empty or null title gives "NULL", since String.valueOf of a null Character returns
        // "null"; toUpperCase uses the default locale.
        return String.valueOf(title != null && !title.isEmpty() ? Character.valueOf(title.charAt(0)) : null).toUpperCase();
    }

    public final void updateSongs(ArrayList<Song> list) {
        // Copies into the existing list, so later edits to the passed list do not reach the
        // adapter.
        songs.clear();
        songs.addAll(list);
        // A full refresh, so highlights also follow a selectedSong set before this call.
        notifyDataSetChanged();
    }
}
