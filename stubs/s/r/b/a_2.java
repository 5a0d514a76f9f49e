// Stand-in for the shortened name of androidx.loader.content.AsyncTaskLoader: a subclass whose shortened members
// hand on to the real ones, and whose real hooks call the shortened ones its subclasses override.
package s.r.b;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class a_2<D> extends AsyncTaskLoader<D> {
    /** isStarted(), kept in step as the loader starts, stops and resets */
    public boolean c_3;
    /** getContext() (the application context) */
    public final Context context;

    public a_2(Context context) {
        super(context);
        this.context = getContext();
    }

    /** deliverResult */
    public void a(D data) {
        super.deliverResult(data);
    }

    /** cancelLoad */
    public boolean b() {
        return cancelLoad();
    }

    /** onReset */
    public void d() {
        super.onReset();
    }

    /** onCanceled */
    public void i(D data) {
        super.onCanceled(data);
    }

    @Override
    public void deliverResult(D data) {
        a(data);
    }

    @Override
    public void onCanceled(D data) {
        i(data);
    }

    @Override
    protected void onStartLoading() {
        c_3 = isStarted();
        super.onStartLoading();
    }

    @Override
    protected void onStopLoading() {
        c_3 = isStarted();
        super.onStopLoading();
    }

    @Override
    protected void onReset() {
        d();
        // reset() clears the started state right after this hook
        c_3 = false;
    }
}
