/*
 * Binds the same item_album layout as AlbumHolder and keeps the same five views and pin database
 * pair. The difference is that here the views are found before the PinDatabaseHelper and PinDao
 * are created. Each view is cast straight into its field and then passed to a Kotlin not-null
 * check, so a missing id still fails during construction.
 */
package app.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import app.database.pin.PinDao;
import app.database.pin.PinDatabaseHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumListHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public RoundedImageView imgThumb;
    public TextView tvAlbum;
    public TextView tvCountSong;
    public ImageView btnMore;
    public ImageView imgPin;
    public PinDatabaseHelper albumLoader;
    public PinDao albumPresenter;

    public AlbumListHolder(Context context, LayoutInflater inflater, ViewGroup parent) {
        // Inflation must come first because super() leads the constructor; false keeps the row
        // unattached so the RecyclerView can add it.
        super(inflater.inflate(R.layout.item_album, parent, false));
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        this.context = context;

        // find views
        imgThumb = (RoundedImageView) this.itemView.findViewById(R.id.imgThumb);
        Intrinsics.checkNotNullExpressionValue(imgThumb, "itemView.findViewById(R.id.imgThumb)");
        tvAlbum = (TextView) this.itemView.findViewById(R.id.tv_album_name);
        Intrinsics.checkNotNullExpressionValue(tvAlbum, "itemView.findViewById(R.id.tv_album_name)");
        tvCountSong = (TextView) this.itemView.findViewById(R.id.tv_count_album);
        Intrinsics.checkNotNullExpressionValue(tvCountSong, "itemView.findViewById(R.id.tv_count_album)");
        btnMore = (ImageView) this.itemView.findViewById(R.id.btn_more_album);
        Intrinsics.checkNotNullExpressionValue(btnMore, "itemView.findViewById(R.id.btn_more_album)");
        imgPin = (ImageView) this.itemView.findViewById(R.id.imgPin);
        Intrinsics.checkNotNullExpressionValue(imgPin, "itemView.findViewById(R.id.imgPin)");

        // The PinDao wraps this helper, so the helper has to be created first; each holder gets
        // its own pair.
        albumLoader = new PinDatabaseHelper(this.context);
        albumPresenter = new PinDao(albumLoader);
    }
}
