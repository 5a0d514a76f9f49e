/*
 * Declares an abstract subclass of BaseActivity with no members of its own.
 */
package app.ui.base;

public abstract class ExtendedRingtoneFragment extends BaseActivity {
}
