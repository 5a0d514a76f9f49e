package app.ui.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {
    public T data;

    public BaseLoader(Context context) {
        super(context);
        Intrinsics.checkNotNull(context);
    }

    @Override
    public void onCanceled(T data) {
    }

    /**
     * Keeps the latest result and passes it on only while the loader is started.
     */
    @Override
    public void deliverResult(T data) {
        this.data = data;
        if (isStarted())
            super.deliverResult(data);
    }

    /**
     * Drops the cached result after onStopLoading(), so later delivery needs fresh data.
     */
    @Override
    public void onReset() {
        onStopLoading();
        if (this.data != null) {
            Intrinsics.checkNotNull(this.data);
            this.data = null;
        }
    }

}
