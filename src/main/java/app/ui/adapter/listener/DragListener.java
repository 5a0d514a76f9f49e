/*
 * Reports the position of a row whose drag has just started.
 */
package app.ui.adapter.listener;

public interface DragListener {
    void onDragStarted(int position);
}
