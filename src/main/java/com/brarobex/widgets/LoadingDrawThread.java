/*
 * A render loop that draws a spinning ring of orange dots onto a SurfaceHolder until
 * setRunning(false) is called. Each pass rebuilds the dot path when more than 30 ms have passed
 * since the last rebuild, then locks the canvas, clears it to white, draws the path and posts it.
 * The rotation comes from the shared angle field, which drawCircles advances around the full
 * circle and redrawCircles then moves back by 0.1 radian.
 */
package com.brarobex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.SurfaceHolder;

import com.brarobex.utils.androiidUtils.AndroidUtils;

public class LoadingDrawThread extends Thread {
    /**
     * Must be set to true before start(), otherwise run() exits at once; clearing it ends the loop
     * after the current frame.
     */
    private boolean runFlag = false;
    private SurfaceHolder surfaceHolder;
    private Context mContext;

    private Paint paint;
    private long prevTime;
    private Path path;

    public static final int QUANTITY_OF_CIRCLES = 16;
    /**
     * Start angle in radians for the first dot.
     */
    private double angle = 105.;

    public LoadingDrawThread(SurfaceHolder surfaceHolder, Context context) {
        this.surfaceHolder = surfaceHolder;
        mContext = context;
        init();
    }

    private void init() {
        paint = new Paint();
        path = new Path();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(255, 160, 0));
        prevTime = System.currentTimeMillis();
    }

    public void setRunning(boolean run) {
        runFlag = run;
    }

    @Override
    public void run() {
        Canvas canvas;
        while (runFlag) {
            redrawCircles();
            canvas = null;
            try {
                // lockCanvas may return null when the surface is not ready; the frame is then
                // skipped, and unlock is only called for a canvas that was locked.
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        canvas.drawColor(Color.WHITE);
                        canvas.drawPath(path, paint);
                    }
                }
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    private void redrawCircles() {
        long now = System.currentTimeMillis();
        // Throttles rotation to at most one step per 30 ms, whatever the frame rate.
        if (now - prevTime > 30) {
            prevTime = now;
            drawCircles();
            angle -= .1;
        }
    }

    private void drawCircles() {
        path.reset();
        final int centerX = surfaceHolder.getSurfaceFrame().width() / 2;
        final int centerY = surfaceHolder.getSurfaceFrame().height() / 2;
        final float radius = 65;
        final float radiusInner = 6;
        // Spacing between dots; 16 steps add up to 2π, so after the loop the angle has moved by a
        // full turn and only the 0.1 decrement shifts the ring.
        final double incr = (2 * Math.PI) / QUANTITY_OF_CIRCLES;
        for (int i = 0; i < QUANTITY_OF_CIRCLES; i ++) {
            long cx = Math.round(AndroidUtils.convertDpToPixel(radius, mContext) * Math.cos(angle) + centerX);
            long cy = Math.round(AndroidUtils.convertDpToPixel(radius, mContext) * Math.sin(angle) + centerY);
            // Dots below the centre get larger and dots above get smaller: a dot 160 px below adds
            // 10 px to its radius, using whole-number division.
            float r = AndroidUtils.convertDpToPixel(radiusInner, mContext) + (cy - centerY) / 16;
            path.addCircle(cx, cy, r, Path.Direction.CW);
            angle += incr;
        }
    }
}
