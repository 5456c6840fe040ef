/*
 * ItemTouchHelper callback that turns drag and swipe gestures into DragListener calls. Each onMove
 * step is forwarded at once as onItemMove. The first source position and the latest target
 * position are remembered, so the release (seen in onSelectedChanged as the idle state) reports
 * the whole move once through onItemMoveCommitted. Swipes go to onItemDismiss; onChildDraw fades
 * the swiped item and clearView restores its opacity.
 */
package com.mitevel.baomoi24h.drag;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragTouchCallback extends ItemTouchHelper.Callback
{
    /**
     * Both positions are -1 while no move is pending; onMove sets them and the idle state resets
     * them.
     */
    private int fromPosition = -1;
    private int toPosition = -1;
    private boolean longPressDragEnabled = true;
    private boolean itemViewSwipeEnabled = true;
    private DragListener listener;

    DragTouchCallback(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        // Swiping sets alpha directly in onChildDraw, so a view that comes back or is recycled
        // would otherwise keep its faded look.
        viewHolder.itemView.setAlpha(1);
    }

    /**
     * Once the dragged item is released, reports the whole move from its first to its last position.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        super.onSelectedChanged(viewHolder, actionState);
        switch (actionState)
        {
            case ItemTouchHelper.ACTION_STATE_DRAG:
                break;
            case ItemTouchHelper.ACTION_STATE_IDLE:

                // Example: dragging an item from 2 to 5 gives onMove steps 2 to 3, 3 to 4 and 4 to
                // 5. fromPosition stays 2, toPosition ends at 5, and one commit of (2, 5) is
                // reported. A drag with no move step leaves both at -1 and commits nothing.
                if (fromPosition != -1 && toPosition != -1)
                {
                    listener.onItemMoveCommitted(fromPosition, toPosition);
                    fromPosition = toPosition = -1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        // Grid items can be dragged in all four directions but not swiped; list items are dragged
        // vertically and swiped sideways.
        boolean grid = recyclerView.getLayoutManager() instanceof GridLayoutManager;
        if (grid) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START |
                            ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Only items of the same view type can change places; the first source position is kept
     * until the move is committed.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        if (viewHolder.getItemViewType() != target.getItemViewType())
        {
            return false;
        }
        int position = viewHolder.getAdapterPosition();
        if (fromPosition == -1)
        {
            fromPosition = position;
        }
        toPosition = target.getAdapterPosition();
        // The listener gets this single step, not the whole move.
        this.listener.onItemMove(position, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        int position = viewHolder.getAdapterPosition();
        this.listener.onItemDismiss(position);
    }

    /**
     * isItemViewSwipeEnabled() returns this flag, so the change applies from the next gesture check.
     */
    public void setItemViewSwipeEnabled(boolean swipeEnabled) {
        this.itemViewSwipeEnabled = swipeEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        {
            // we are swiping: fade the item out as it slides away
            final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }
        else
        {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
