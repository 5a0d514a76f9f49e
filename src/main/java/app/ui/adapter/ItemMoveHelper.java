/*
 * Carries one drag at a time through shared fields. A touch-down on a row's handle starts it in
 * onInterceptTouchEvent, which claims the gesture so that later events reach onTouchEvent. Moves
 * update fingerY and call follow, and up or cancel end the drag in drop. fromPosition, fingerY and
 * grabOffset carry the drag between those calls, and draggedView remembers which view was
 * translated so it can be reset. Rows are never moved while the finger is down: only the view is
 * translated, and the list itself changes once, through itemMoveListener, after release.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder a list's rows by the handle view (viewHandleId) in each row. Added to the list as
 * a decoration and as an item touch listener, with scrollListener as its scroll listener. The
 * pressed row follows the finger, and the list scrolls on near its top and bottom edges; on release
 * itemMoveListener hears the row's position and the one it was dropped at, counted after its
 * removal (0 to 2 in [A, B, C] gives [B, C, A]). stateChangedListener locks the touch of what
 * surrounds the list while a drag lasts.
 */
public class ItemMoveHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    public int viewHandleId;
    public ItemMoveCallback itemMoveListener;
    public TouchLockCallback stateChangedListener;
    public MoveListener moveListener;
    /** Keeps the dragged row under the finger while the list scrolls. */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling moves rows under a still finger, so the dragged row is placed again on
            // every scroll, including the list's own edge scrolls started in onTouchEvent.
            follow(recyclerView);
        }
    };

    /** The dragged row's position, -1 while no drag lasts. */
    public int fromPosition = -1;
    /**
     * Distance from the row's top to the touch-down point, kept so the row does not jump to put
     * its top under the finger; e.g. a touch at y 120 on a row whose top is at 100 gives 20.
     */
    public float grabOffset;
    /**
     * Latest touch y, in the list's coordinates.
     */
    public float fingerY;
    /**
     * The view currently translated, reset by settle when the drag moves to another view or ends.
     */
    public View draggedView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only a down event can start a drag; returning false for every other event leaves normal
        // scrolling and clicks to the list.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = row != null ? row.findViewById(viewHandleId) : null;
        // isShown also rejects a handle whose parent is hidden, so a hidden handle cannot start a
        // drag.
        if (handle == null || !handle.isShown()) {
            return false;
        }
        // The handle's own drawing rect is mapped into the list's coordinates so it can be
        // compared with the touch point.
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        rv.offsetDescendantRectToMyCoords(handle, bounds);
        int position = rv.getChildAdapterPosition(row);
        // A touch elsewhere on the row, or a row without an adapter position, leaves the gesture
        // to the list.
        if (!bounds.contains((int) e.getX(), (int) e.getY()) || position == RecyclerView.NO_POSITION) {
            return false;
        }
        fromPosition = position;
        fingerY = e.getY();
        grabOffset = fingerY - row.getTop();
        // Lifts the row at once, before any move event arrives.
        follow(rv);
        if (stateChangedListener != null) {
            stateChangedListener.disableTouch();
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                fingerY = e.getY();
                // The scroll zones are the top and bottom eighths; e.g. an 800px list has 100px
                // zones and scrolls 25px per move event inside them, so scrolling goes only as
                // fast as move events arrive.
                int edge = rv.getHeight() / 8;
                if (fingerY < edge) {
                    rv.scrollBy(0, -edge / 4);
                } else if (fingerY > rv.getHeight() - edge) {
                    rv.scrollBy(0, edge / 4);
                }
                follow(rv);
                break;
            case MotionEvent.ACTION_UP:
                // Up drops at the computed target.
                drop(targetPosition(rv));
                break;
            case MotionEvent.ACTION_CANCEL:
                // Dropping at fromPosition counts as no move, so only moveListener.onCancelled is
                // called.
                drop(fromPosition);
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Moves the dragged row's view (found again, as the list may have bound it anew) under the finger. */
    public void follow(RecyclerView rv) {
        if (fromPosition == -1) {
            return;
        }
        // Looked up by adapter position each time, because recycling can give that position a
        // different view after a scroll.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(fromPosition);
        View row = holder != null ? holder.itemView : null;
        // When the position's view changed or went off screen (null), the old view is reset first
        // so no translation lingers on a view reused for another row.
        if (row != draggedView) {
            settle(draggedView);
            draggedView = row;
        }
        if (row != null) {
            // 8dp of elevation in pixels raises the row above its neighbours; e.g. density 3 gives
            // 24px.
            row.setTranslationZ(8 * rv.getResources().getDisplayMetrics().density);
            // Translation is relative to the laid-out top: with fingerY 250, grabOffset 20 and top
            // 100 the row moves 130 down, putting its top at 230.
            row.setTranslationY(fingerY - grabOffset - row.getTop());
        }
    }

    /** The position of the row whose middle the dragged row's middle passed last, or its own. */
    public int targetPosition(RecyclerView rv) {
        // The dragged row's middle in list coordinates; while no view is held, its top is used
        // instead.
        float middle = fingerY - grabOffset + (draggedView != null ? draggedView.getHeight() / 2f : 0f);
        int to = fromPosition;
        // Only attached children are scanned, so the target is limited to rows on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(child);
            float childMiddle = (child.getTop() + child.getBottom()) / 2f;
            // Moving down, the furthest row below whose middle has been passed wins; moving up,
            // the furthest row above. E.g. from 2, a middle past the middles of rows 3 and 4 gives
            // 4. NO_POSITION (-1) never passes this first test, since fromPosition is at least 0
            // during a drag.
            if (position > fromPosition && middle > childMiddle) {
                to = Math.max(to, position);
            } else if (position != RecyclerView.NO_POSITION && position < fromPosition && middle < childMiddle) {
                to = Math.min(to, position);
            }
        }
        return to;
    }

    public void drop(int to) {
        // from is saved before the state is cleared so the callbacks still receive it.
        int from = fromPosition;
        // State is cleared and touch unlocked before the callbacks, so a callback that refreshes
        // the list meets neither a translated row nor a live drag.
        settle(draggedView);
        draggedView = null;
        fromPosition = -1;
        if (stateChangedListener != null) {
            stateChangedListener.enableTouch();
        }
        // itemMoveListener hears only real moves.
        if (to != from && itemMoveListener != null) {
            itemMoveListener.onItemMove(from, to);
        }
        if (moveListener != null) {
            if (to != from) {
                moveListener.onCompleted();
            } else {
                moveListener.onCancelled();
            }
        }
    }

    /**
     * Translation is undone on the view itself, since a view keeps it when the list binds it to
     * another position.
     */
    private static void settle(View row) {
        if (row != null) {
            row.setTranslationY(0f);
            row.setTranslationZ(0f);
        }
    }

    /** Hears a finished move; positions count as for List.remove(from) then List.add(to, item). */
    public interface ItemMoveCallback {
        void onItemMove(int from, int to);
    }

    /** Locks (disableTouch) and frees (enableTouch) the surrounding touch handling around a drag. */
    public interface TouchLockCallback {
        void enableTouch();

        void disableTouch();
    }

    /** Hears how a drag ended: dropped elsewhere (onCompleted) or where it began (onCancelled). */
    public interface MoveListener {
        void onCancelled();

        void onCompleted();
    }
}
