/*
 * RecyclerView that wires drag-and-drop into whatever adapter it is given. For each non-null
 * adapter, setAdapter builds a fresh DragTouchCallback and ItemTouchHelper. It then passes the
 * adapter the drag handle id read from layout attributes and a back-reference to this view. The
 * adapter must implement both DragAdapterHost and DragListener, or the casts in setAdapter fail.
 */
package com.mitevel.baomoi24h.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.mitevel.baomoi24h.R;

public class DragRecyclerView extends RecyclerView {

    private ItemTouchHelper itemTouchHelper;
    private DragTouchCallback touchHelperCallback;
    private int dragHandleResId = -1;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Drag);
        // Index 0 of the Drag styleable holds the handle's resource id; -1 is used when the
        // attribute is absent.
        dragHandleResId = array.getResourceId(0, -1);
        array.recycle();
    }

    DragAdapterHost getDragAdapter() {
        return (DragAdapterHost) getAdapter();
    }

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public DragTouchCallback getTouchHelperCallback() {
        return touchHelperCallback;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The touch helper of an earlier adapter is detached; a null adapter gets none.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        if (adapter == null) {
            return;
        }
        // The handle id is set here, so view holders created after this point find their handle.
        getDragAdapter().setDragHandleId(dragHandleResId);
        touchHelperCallback = new DragTouchCallback((DragListener) super.getAdapter());
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(this);
        getDragAdapter().setRecyclerView(this);
    }
}
