/*
 * Lists songs as SongHolder rows, with a multi-select mode and a highlight for the song now
 * playing. setSongs, removeSong and replaceSong edit the songs list and notify the RecyclerView,
 * while setShowIndicator and setSelectionMode change flags that each bind reads. Binding fills
 * art, title and a duration-album line, and attaches listeners for the row, the more button and
 * long presses. It colors each row by its selected flag and by whether its id matches currentSong.
 * A long press enters selection mode through setSelectionMode, which first clears every selection.
 */
package app.ui.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.cydelin.musicplayer.mp3player.model.Song;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.ads.MediaUtilsKt;
import app.ads.ThemeUtilsKt;
import app.ui.adapter.holder.SongHolder;
import app.ui.adapter.listener.SongClickListener;
import app.ui.adapter.listener.SongListener;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SongAdapter extends RecyclerView.Adapter implements FastScrollRecyclerView.SectionedAdapter {
    public final SongListener selectionListener;
    public final Context context;
    /**
     * Songs picked in selection mode; setSelectionMode clears it and SongLongClickListener appends
     * to it.
     */
    public ArrayList<Song> selectedSongs;
    /**
     * True from construction; when false, each bind removes the long-click listener, so a long
     * press cannot start selection.
     */
    public boolean longClickEnabled;
    /**
     * Set together with selectionActive by setSelectionMode; SongLongClickListener ignores long
     * presses while it is true.
     */
    public boolean selectionMode;
    /**
     * Read on each bind; while true the more button is hidden.
     */
    public boolean selectionActive;
    /**
     * Compared by id, not by reference, with each bound song to pick the playing row; null means
     * no row is highlighted.
     */
    public Song currentSong;
    public ArrayList<Song> songs;
    /**
     * Receives the position of the song whose long press started selection mode.
     */
    public final Function1<Integer, Unit> songIndexListener;
    /**
     * Read on each bind to show or hide btnDrag; setShowIndicator changes it and rebinds all rows.
     */
    public boolean showIndicator;

    public SongAdapter(Context context, SongListener songListener, Function1<? super Integer, Unit> function1) {
        this.context = context;
        this.selectionListener = songListener;
        this.songIndexListener = (Function1<Integer, Unit>) function1;
        this.songs = new ArrayList<>();
        this.selectedSongs = new ArrayList<>();
        this.longClickEnabled = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        return new SongHolder(this.context, layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongHolder holder = (SongHolder) viewHolder;
        Object obj = this.songs.get(i);
        Song song = (Song) obj;
        Context context = holder.context;
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            // Same albumart URI scheme as the album list, keyed by the song's albumId; the
            // placeholder shows a random theme thumb until the art loads.
            requestManager.load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId))
                    .placeholder(ThemeUtilsKt.getRandomThumb())
                    .into(holder.imgThumb);
        }

        TextView textView = holder.tvTitle;
        String title = song.title;
        textView.setText(title);


        String durationText = song.duration;
        String artistText = null;
        String album = null;

        if (durationText != null) {
            // artistText ends up holding the duration text, not an artist. The duration string is
            // parsed with Long.parseLong, which throws NumberFormatException for non-numeric text.
            artistText = MediaUtilsKt.formatDurationLong(Long.parseLong(durationText));
        } else {
            Context holderContext = holder.context;
            if (holderContext != null) {
                artistText = holderContext.getString(R.string.unknow);
            }
        }

        album = song.album;
        if (album == null) {
            Context holderContext = holder.context;
            if (holderContext != null) {
                album = holderContext.getString(R.string.unknow);
            }
        }
        TextView textView2 = holder.tvDuration;
        // Joins the two parts, e.g. a formatted duration and album "Hits" give "<duration> -
        // Hits"; a part left null because the holder has no context prints as "null".
        textView2.setText(artistText + " - " + album);

        // The row and the more button each get a SongClickListener; the two differ only in the
        // first argument, 0 or 1.
        holder.itemView.setOnClickListener(new SongClickListener(0, i, this, song, holder));

        ImageView imageView2 = holder.btnDrag;
        // Both branches set visibility, so recycled rows follow the current showIndicator.
        if (this.showIndicator) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }

        // When disabled, a long-click listener left from an earlier bind is cleared.
        if (this.longClickEnabled) {
            holder.itemView.setOnLongClickListener(new SongLongClickListener(this, song, i));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }

        holder.btnMore.setOnClickListener(new SongClickListener(1, i, this, song, holder));

        if (this.selectionActive) {
            ImageView imageView3 = holder.btnMore;
            imageView3.setVisibility(View.GONE);
        } else {
            ImageView imageView4 = holder.btnMore;
            imageView4.setVisibility(View.VISIBLE);
        }

        if (song.selected) {
            // #80FFFFFF is white at about half alpha; 0 clears the background of unselected rows,
            // including recycled ones.
            holder.itemView.setBackgroundColor(Color.parseColor("#80FFFFFF"));
        } else {
            holder.itemView.setBackgroundColor(0);
        }

        // Comparing ids means an equal-id copy of the playing song still highlights. The green
        // comes only when the adapter's context and resources exist, but the equalizer shows
        // either way.
        if (this.currentSong != null && this.currentSong.id == song.id) {
            if (this.context != null) {
                Resources resources = this.context.getResources();
                if (resources != null) {
                    int color = resources.getColor(R.color.green);
                    TextView textView3 = holder.tvDuration;
                    textView3.setTextColor(color);
                    TextView textView4 = holder.tvTitle;
                    textView4.setTextColor(color);
                }
            }
            holder.equalizer.setVisibility(View.VISIBLE);
        } else {
            // Non-playing rows go back to white text and a hidden equalizer, undoing a highlight
            // left on a recycled row.
            TextView textView5 = holder.tvDuration;
            textView5.setTextColor(Color.parseColor("#ffffff"));
            TextView textView6 = holder.tvTitle;
            textView6.setTextColor(Color.parseColor("#ffffff"));
            holder.equalizer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    public final void removeSong(Song song) {
        // indexOf uses Song.equals. When found, that element is removed and the rows from that
        // index on are notified, because their listeners hold positions from earlier binds.
        int indexOf = this.songs.indexOf(song);
        if (indexOf != -1) {
            this.songs.remove(song);
            notifyItemRemoved(indexOf);
            notifyItemRangeChanged(indexOf, getItemCount());
        } else {
            // Not found by equality: remove entries with the same id
            int i = 0;
            while (i < this.songs.size()) {
                if (song.id == this.songs.get(i).id) {
                    this.songs.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, getItemCount());
                }
                i++;
            }
        }
    }

    /**
     * Copies in the new items and rebinds every row, which also refreshes the positions held by
     * the listeners.
     */
    public final void setSongs(ArrayList<Song> arrayList) {
        this.songs.clear();
        this.songs.addAll(arrayList);
        notifyDataSetChanged();
    }

    public final void setShowIndicator(boolean show) {
        this.showIndicator = show;
        notifyDataSetChanged();
    }

    /**
     * Clears every song's selected flag and the selectedSongs list whether entering or leaving, so
     * each switch starts with nothing selected. It then informs the listener and rebinds all rows.
     */
    public final void setSelectionMode(boolean enabled) {
        int size = this.songs.size();
        for (int i = 0; i < size; i++) {
            this.songs.get(i).selected = false;
        }
        this.selectedSongs.clear();
        this.selectionMode = enabled;
        this.selectionActive = enabled;
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionModeChanged(enabled);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the first song whose path equals the old song's path and copies the new title and path
     * onto that entry in place. Other fields stay as they are, and with no match nothing changes
     * or is notified.
     */
    public final void replaceSong(Song song, Song song2) {
        int size = this.songs.size();
        for (int i = 0; i < size; i++) {
            if (this.songs.get(i).path.equals(song.path)) {
                this.songs.get(i).title = song2.title;
                this.songs.get(i).path = song2.path;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Fast-scroll label: the title's first character upper-cased in Locale.ROOT, e.g. "abba" gives
     * "A". A null or empty title gives "NULL".
     */
    @Override
    public String getSectionName(int i) {
        String str = this.songs.get(i).title;
        String firstLetter = String.valueOf(str != null && !str.isEmpty() ? Character.valueOf(str.charAt(0)) : null);
        String upperCase = firstLetter.toUpperCase(Locale.ROOT);
        return upperCase;
    }

}
