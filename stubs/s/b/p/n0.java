// Stand-in for the shortened name of androidx.appcompat.widget.PopupMenu: the nested type b is its
// OnMenuItemClickListener, and the field b its getMenu().
package s.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class n0 extends PopupMenu {
    /** getMenu() (the same menu for the popup's whole life) */
    public final Menu b;

    public n0(Context context, View anchor) {
        super(context, anchor);
        b = getMenu();
    }

    /** OnMenuItemClickListener */
    public interface b extends PopupMenu.OnMenuItemClickListener {
    }
}
