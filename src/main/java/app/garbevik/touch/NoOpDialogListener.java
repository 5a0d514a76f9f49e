package app.garbevik.touch;

import android.content.DialogInterface;

/** Dialog listener that does nothing on click. */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {

  /**
   * Holds no state, so one shared instance serves every dialog.
   */
  public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
