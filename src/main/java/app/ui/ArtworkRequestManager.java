package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * The app's Glide request manager (what Glide's annotation processor would generate as the
 * module's request manager): Glide.with(..) returns it once the app's Glide module is in place.
 * Its requests answer to the short names the code calls them by.
 */
public class ArtworkRequestManager extends RequestManager {

    public ArtworkRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> Request<ResourceType> as(Class<ResourceType> resourceClass) {
        return new Request<>(glide, this, resourceClass, context);
    }

    @Override
    public Request<Drawable> load(Uri uri) {
        return (Request<Drawable>) super.load(uri);
    }

    /** load(uri) */
    public Request<Drawable> t(Uri uri) {
        return load(uri);
    }

    /** A request of this manager. */
    public static class Request<T> extends RequestBuilder<T> {

        protected Request(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
            super(glide, requestManager, transcodeClass, context);
        }

        /** error(resourceId) */
        public Request<T> h(int resourceId) {
            return (Request<T>) error(resourceId);
        }

        /** placeholder(resourceId) */
        public Request<T> p(int resourceId) {
            return (Request<T>) placeholder(resourceId);
        }

        /** apply(options) */
        public Request<T> p(BaseRequestOptions<?> options) {
            return (Request<T>) apply(options);
        }

        /** into(view) */
        public ViewTarget<ImageView, T> H(ImageView view) {
            return into(view);
        }
    }
}
