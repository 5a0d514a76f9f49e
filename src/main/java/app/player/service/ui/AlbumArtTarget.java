package app.player.service.ui;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import app.ads.ThemeUtilsKt;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target that puts the loaded album art into the playback notification.
 */
public final class AlbumArtTarget extends CustomTarget<Bitmap> {
    public AlbumArtTarget(MusicPlayerService service) {
        this.service = service;
    }


    public final MusicPlayerService service;

    @Override
    public void onLoadCleared(Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The builder is read from the service on each callback, so the image goes into whatever
        // notification is current when loading finishes.
        NotificationCompat.Builder builder = this.service.notificationBuilder;
        if (builder != null) {
            builder.setLargeIcon(bitmap);
        }
        NotificationManager manager = this.service.notificationManager;
        NotificationCompat.Builder current = this.service.notificationBuilder;
        // Posting under the same notificationId replaces the notification already shown instead of
        // adding a second one; once playback stopped there is no builder and nothing to post.
        if (current != null) {
            manager.notify(this.service.notificationId, current.build());
        }
    }


    // Falls back to a default thumbnail when the album art cannot be loaded
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // getRandomThumb is called on every failure, so repeated failures can show different
        // thumbnails.
        Bitmap img = BitmapFactory.decodeResource(this.service.getResources(), ThemeUtilsKt.getRandomThumb());
        NotificationCompat.Builder builder = this.service.notificationBuilder;
        if (builder != null) {
            builder.setLargeIcon(img);
        }
        NotificationManager manager = this.service.notificationManager;
        NotificationCompat.Builder current = this.service.notificationBuilder;
        if (current != null) {
            manager.notify(this.service.notificationId, current.build());
        }
    }
}
