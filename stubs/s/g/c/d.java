// Stand-in for the shortened name of androidx.constraintlayout.widget.ConstraintSet: a subclass whose shortened
// members hand on to the real ones.
package s.g.c;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class d extends ConstraintSet {
    /** applyTo */
    public void b(ConstraintLayout layout) {
        applyTo(layout);
    }

    /** clone */
    public void d(ConstraintLayout layout) {
        clone(layout);
    }

    /** setVerticalWeight (inferred from the weights the player passes: 0.15 and 0.85, 0 to hide) */
    public void e(int viewId, float weight) {
        setVerticalWeight(viewId, weight);
    }

    /** getConstraint */
    public ConstraintSet.Constraint h(int viewId) {
        return getConstraint(viewId);
    }

    /** setVisibility */
    public void l(int viewId, int visibility) {
        setVisibility(viewId, visibility);
    }
}
