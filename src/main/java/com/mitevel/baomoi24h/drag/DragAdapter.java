/*
 * Base RecyclerView adapter over a caller-owned list that supports drag-and-drop and
 * swipe-to-dismiss. DragRecyclerView's touch callback calls onItemMove for each step of a drag,
 * which only animates the views. On release it calls onItemMoveCommitted once, which reorders the
 * list. Swipes arrive as onItemDismiss and remove the item. Each call is then passed on to an
 * optional DragListener. Subclasses must create DragViewHolder instances, since binding casts to
 * that type.
 */
package com.mitevel.baomoi24h.drag;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class DragAdapter extends RecyclerView.Adapter
        implements DragAdapterHost, DragListener {

    private DragListener listener;
    private final Context context;
    /**
     * Set by DragRecyclerView.setAdapter and null until then, so the drag start in
     * onBindViewHolder and setSwipeEnabled both need the adapter to be attached first.
     */
    private DragRecyclerView recyclerView;
    private List items;
    private boolean dragEnabled = true;

    public DragAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        final DragViewHolder holder = (DragViewHolder) viewHolder;
        View dragView = holder.getDragView();
        if (dragView != null) {
            if (!dragEnabled) {
                return;
            }
            dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Pressing the handle starts a drag at once, without a long press; returning
                    // false lets the touch still reach other listeners.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {

                        recyclerView.getItemTouchHelper().startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void setRecyclerView(DragRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        recyclerView.getTouchHelperCallback().setItemViewSwipeEnabled(enabled);
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if (listener != null)
            listener.onItemDismiss(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list is not reordered here; each step only moves the views, and onItemMoveCommitted
        // applies the whole move once.
        if (listener != null)
            listener.onItemMove(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public List getItems() {
        return items;
    }

    @Override
    public void onItemMoveCommitted(int fromPosition, int toPosition) {
        List items = getItems();
        // Example: a committed move from 2 to 5 removes the item at 2 and inserts it at 5, so the
        // items that were at 3 to 5 shift up by one.
        Object movedItem = items.remove(fromPosition);
        items.add(toPosition, movedItem);
        if (listener != null) {
            listener.onItemMoveCommitted(fromPosition, toPosition);
        }
    }

    @Override
    public void setDragHandleId(int dragHandleId) {
        // Static field, so the id applies to every DragViewHolder created afterwards.
        DragViewHolder.dragHandleId = dragHandleId;
    }
}
