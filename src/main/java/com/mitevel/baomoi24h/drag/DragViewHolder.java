/*
 * ViewHolder that finds its drag handle by a shared static id. It reports clicks and long clicks,
 * with the adapter position, to a single static DragItemClickListener.
 */
package com.mitevel.baomoi24h.drag;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DragViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener,
        View.OnLongClickListener {

    public static int dragHandleId;
    private View dragView;
    public static DragItemClickListener clickListener = null;

    protected DragViewHolder(View itemView) {
        super(itemView);
        // dragHandleId is read only here, so it must be set before holders are created; a later
        // change does not reach existing holders.
        dragView = itemView.findViewById(dragHandleId);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null) {
            clickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Returning true consumes the long click.
        return true;
    }

    public View getDragView() {
        return dragView;
    }
}
