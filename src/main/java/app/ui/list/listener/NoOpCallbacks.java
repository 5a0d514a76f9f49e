/*
 * Empty MoveListener for callers that need one but take no action on cancel or completion.
 */
package app.ui.list.listener;

import app.ui.adapter.ItemMoveHelper;

/** MoveListener that ignores both callbacks. */
public final class NoOpCallbacks implements ItemMoveHelper.MoveListener {
  @Override
  public void onCancelled() {}

  @Override
  public void onCompleted() {}
}
