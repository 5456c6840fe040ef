/*
 * Fills a triangle path with an anti-aliased paint, white by default; onDraw rebuilds the path
 * from the current size each time, so resizing needs no extra work.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a triangle filling the view, its base along the bottom edge and its tip at the top centre,
 * in one colour.
 */
public class TriangleShapeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleShapeView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        // The new colour shows at the next draw of the view.
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // For a 40 by 20 view, the corners are (0, 20), (20, 0) and (40, 20).
        path.moveTo(0, getHeight());
        path.lineTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
