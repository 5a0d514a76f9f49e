package app.ui.base;

import android.content.Context;

public abstract class BaseLoader<T> extends s.r.b.a_2<T> {
    public T data;

    public BaseLoader(Context context) {
        super(context);
        y.k.b.c.b(context);
    }

    @Override
    public void i(T data) {
    }

    /**
     * Keeps the latest result and passes it on only while c_3 is true.
     */
    @Override
    public void a(T data) {
        this.data = data;
        if (this.c_3)
            super.a(data);
    }

    /**
     * Drops the cached result after b(), so later delivery needs fresh data.
     */
    @Override
    public void d() {
        b();
        T data = this.data;
        if (data != null) {
            y.k.b.c.b(data);
            this.data = null;
        }
    }

}
