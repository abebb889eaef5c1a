package com.jalvirex.android.quotation.views.dragsortlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;

/**
 * A ListView sorted by dragging: a row is picked up by its drag handle (attribute drag_handle_id; the
 * whole row when none is given), follows the finger, and on release the DropListener gets the
 * row's old and new positions. Reordering the data is left to the listener.
 */
public class DragSortListView extends ListView {

    private int mDragHandleId = 0;
    private boolean mDragEnabled = true;
    private float mFloatAlpha = 1.0f;

    private DropListener mDropListener;

    private View mDragView;
    private int mDragFrom = INVALID_POSITION;
    private int mDownY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragSortListView, 0, 0);
        mDragHandleId = a.getResourceId(R.styleable.DragSortListView_drag_handle_id, 0);
        mDragEnabled = a.getBoolean(R.styleable.DragSortListView_drag_enabled, true);
        mFloatAlpha = a.getFloat(R.styleable.DragSortListView_float_alpha, 1.0f);
        a.recycle();
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    /**
     * Moves the checked states of the rows between from and to the same way the drop moved the row:
     * the state at from goes to to and the states in between shift by one.
     */
    public void moveCheckState(int from, int to) {
        // Null when the choice mode is none; no state is moved then.
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null || from == to) {
            return;
        }
        int start = Math.min(from, to);
        int end = Math.max(from, to);
        ArrayList<Boolean> states = new ArrayList<Boolean>();
        for (int i = start; i <= end; i++) {
            states.add(checked.get(i));
        }
        // Rotates the window: moving 1 to 3 turns the states [a, b, c] at 1..3 into [b, c, a].
        states.add(to - start, states.remove(from - start));
        for (int i = start; i <= end; i++) {
            setItemChecked(i, states.get(i - start));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims the gesture only on a down that lands on a draggable row, so other taps and
        // scrolls still reach the list and its rows.
        if (mDragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int)ev.getX(), (int)ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragView == null) {
            // A drag can also start here when the down event was not intercepted.
            if (mDragEnabled && ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int)ev.getX(), (int)ev.getY())) {
                return true;
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The row view itself is moved, offset from where the finger went down.
                mDragView.setTranslationY(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
                int from = mDragFrom;
                // The drag is cleared before the target is looked up, so the hit test sees the
                // dragged row back in its place and the row is restored before the listener
                // reorders the data.
                stopDrag();
                int to = targetPosition((int)ev.getY());
                if (mDropListener != null && to != INVALID_POSITION) {
                    // from and to count data rows only, without header views; to may equal from.
                    mDropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        // Positions given out exclude header views; the upper bound below rejects footer views.
        int from = position - getHeaderViewsCount();
        if (position == INVALID_POSITION || from < 0 || getAdapter() == null
            || from >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        // Child indices are relative to the first visible row.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        if (mDragHandleId != 0) {
            View handle = row.findViewById(mDragHandleId);
            if (handle == null) {
                return false;
            }
            Rect hit = new Rect();
            handle.getHitRect(hit);
            View parent = (View)handle.getParent();
            // Adds each ancestor's offset up to the row, then the row's own, to get the handle's
            // hit rect in the list's coordinates.
            while (parent != null && parent != row) {
                hit.offset(parent.getLeft(), parent.getTop());
                parent = (View)parent.getParent();
            }
            hit.offset(row.getLeft(), row.getTop());
            if (!hit.contains(x, y)) {
                return false;
            }
        }
        mDragView = row;
        mDragFrom = from;
        mDownY = y;
        // The alpha goes back to 1 in stopDrag.
        mDragView.setAlpha(mFloatAlpha);
        return true;
    }

    private int targetPosition(int y) {
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            // Above all rows the first visible row is the target; below them, or in a gap, the
            // last visible one.
            position = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        position -= getHeaderViewsCount();
        // Clamped to 0..count-1 of the data rows, so a drop over a footer lands on the last row.
        return Math.max(0, Math.min(count - 1, position));
    }

    private void stopDrag() {
        mDragView.setTranslationY(0);
        mDragView.setAlpha(1.0f);
        mDragView = null;
        mDragFrom = INVALID_POSITION;
    }

    /**
     * 拖拽完成的回调, from为原始位置, to为放下的位置
     */
    public interface DropListener {
        void drop(int from, int to);
    }
}
