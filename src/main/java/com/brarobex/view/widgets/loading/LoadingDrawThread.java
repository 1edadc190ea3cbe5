/*
 * Animates a ring of sixteen filled circles on a SurfaceHolder's surface from a background thread.
 * run() loops while the running flag is set. On each pass it may rebuild the shared Path through
 * redrawCircles. It then locks the canvas, clears it to transparent or to white depending on the
 * favorites flag, draws the path with the single orange Paint and posts the frame. The loop only
 * ends after setRunning(false).
 */
package com.brarobex.view.widgets.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;

import com.brarobex.utils.androiidUtils.AndroidUtils;

public class LoadingDrawThread extends Thread {
    private Paint paint;
    private Path path;
    private boolean runFlag = false;
    private SurfaceHolder surfaceHolder;
    private Context mContext;
    private long prevTime;
    /**
     * Start angle of the first circle, in radians. Each rebuild adds π/8 sixteen times, a full
     * turn, so only its value modulo 2π matters.
     */
    private double angle = 105;
    public static final int QUANTITY_OF_CIRCLES = 16;
    private boolean isFavoritesLoading = false;

    public LoadingDrawThread(SurfaceHolder surfaceHolder, Context context) {
        this.surfaceHolder = surfaceHolder;
        this.mContext = context;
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
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        if (isFavoritesLoading) {
                            // CLEAR mode wipes the surface to transparent so whatever lies beneath
                            // it shows through; otherwise each frame is painted opaque white
                            // before the ring.
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        } else {
                            canvas.drawColor(Color.WHITE);
                        }
                        canvas.drawPath(path, paint);
                    }
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                Log.e("Loading", "Error while run loading thread. Message : " + e.getMessage());
            } finally {
                // Only a canvas that was actually locked may be unlocked. When lockCanvas returned
                // null or threw before assigning, nothing is posted and the loop simply tries
                // again.
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        Log.e("Loading", "Error while run loading thread. Message : " + e.getMessage());
                    }
                }
            }
        }
    }

    private void redrawCircles() {
        long now = System.currentTimeMillis();
        // Throttles geometry updates to at most one every 30 ms; passes in between redraw the
        // previous path unchanged. Each update moves the ring 0.1 rad backwards.
        if (now - prevTime > 30) {
            prevTime = now;
            drawCircles();
            angle -= 0.1;
        }
    }

    private void drawCircles() {
        path.reset();
        float radius = 65;
        float segmentRadius = 6;
        long x;
        long y;
        int x0 = surfaceHolder.getSurfaceFrame().width() / 2;
        int y0 = surfaceHolder.getSurfaceFrame().height() / 2;

        radius = AndroidUtils.dpToPx(radius, mContext);
        segmentRadius = AndroidUtils.dpToPx(segmentRadius, mContext);
        for (int i = 0; i < QUANTITY_OF_CIRCLES; i++) {
            x = Math.round(Math.cos(angle) * radius + x0);
            y = Math.round(radius * Math.sin(angle) + y0);
            // Circles below the centre grow and those above shrink. With a converted radius of 130
            // px and a segment radius of 12 px, the bottom circle gets 130/16 = 8 (long division
            // truncates), so 20 px, and the top one 12 − 8 = 4 px.
            float segmentRadIncreaser = (y - y0) / 16;
            float curRadius = segmentRadius + segmentRadIncreaser;

            path.addCircle(x, y, curRadius, Path.Direction.CW);
            // 16 × π/8 = 2π, so after the loop angle is back where it began, and the next rebuild
            // starts only 0.1 rad earlier.
            angle = angle + (Math.PI) / 8;
        }
    }

    public void setFavoritesLoading(boolean loading) {
        isFavoritesLoading = loading;
    }
}
