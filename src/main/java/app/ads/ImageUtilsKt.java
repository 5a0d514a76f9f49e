/*
 * Builds new RequestOptions on each call and asks getRandomThumb for the placeholder again, so no
 * options object is shared between loads.
 */
package app.ads;

import com.bumptech.glide.request.RequestOptions;

/** Glide options for song thumbnails. */
public final class ImageUtilsKt {

    /** A song without artwork shows one of the app's thumbs. */
    public static RequestOptions thumbOptions() {
        return new RequestOptions().placeholder(ThemeUtilsKt.getRandomThumb());
    }
}
