// Stand-in for the shortened name of butterknife.internal.DebouncingOnClickListener; a(View) is its doClick.
package t.b;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class b extends DebouncingOnClickListener {
    /** doClick */
    public abstract void a(View v);

    @Override
    public final void doClick(View v) {
        a(v);
    }
}
