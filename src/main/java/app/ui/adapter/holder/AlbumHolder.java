/*
 * Holds the views of one item_album row and, per row, a PinDatabaseHelper plus a PinDao built on
 * it. The constructor inflates the layout without attaching it to the parent, then looks up the
 * thumbnail, album name, song count, More button and pin icon by id. Each lookup goes through a
 * Kotlin not-null check, so a layout missing one of these ids fails when the holder is built
 * rather than when it is bound.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import app.database.pin.PinDao;
import app.database.pin.PinDatabaseHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public PinDatabaseHelper albumLoader;
    public PinDao albumPresenter;
    public RoundedImageView imgThumb;
    public TextView tvAlbum;
    public TextView tvCountSong;
    public ImageView btnMore;
    public ImageView imgPin;

    public AlbumHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Java requires super() first, so inflation runs before the parameter checks below; false
        // leaves attaching the row to the RecyclerView.
        super(layoutInflater.inflate(R.layout.item_album, viewGroup, false));
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        this.context = context;
        // The helper must exist before the PinDao that wraps it; each holder creates its own pair
        // from its context.
        this.albumLoader = new PinDatabaseHelper(this.context);
        this.albumPresenter = new PinDao(this.albumLoader);
        RoundedImageView roundedImageView = (RoundedImageView) this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(roundedImageView, "itemView.findViewById(R.id.imgThumb)");
        this.imgThumb = roundedImageView;
        TextView nameView = (TextView) this.itemView.findViewById(R.id.tv_album_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.tv_album_name)");
        this.tvAlbum = nameView;
        TextView countView = (TextView) this.itemView.findViewById(R.id.tv_count_album);
        Intrinsics.checkNotNullExpressionValue(countView, "itemView.findViewById(R.id.tv_count_album)");
        this.tvCountSong = countView;
        ImageView moreView = (ImageView) this.itemView.findViewById(R.id.btn_more_album);
        Intrinsics.checkNotNullExpressionValue(moreView, "itemView.findViewById(R.id.btn_more_album)");
        this.btnMore = moreView;
        // Looked up as a plain View and cast only after the not-null check, unlike the lookups
        // above.
        View pinView = this.itemView.findViewById(R.id.imgPin);
        Intrinsics.checkNotNullExpressionValue(pinView, "itemView.findViewById(R.id.imgPin)");
        this.imgPin = (ImageView) pinView;
    }
}
