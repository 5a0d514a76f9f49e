package app.ui.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {
    public T data;

    public BaseLoader(Context context) {
        super(context);
        y.k.b.c.b(context);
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
        T data = this.data;
        if (data != null) {
            y.k.b.c.b(data);
            this.data = null;
        }
    }

}
