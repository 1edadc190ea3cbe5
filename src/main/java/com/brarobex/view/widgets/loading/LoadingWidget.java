/*
 * Runs a LoadingDrawThread only while two flags both hold: drawResumed, set by resumeDraw and
 * pauseDraw, and surfaceReady, set by the surface callbacks. Either flag turning true tries to
 * start the thread, and either turning false stops it, so the calls may arrive in any order.
 * Drawing starts out resumed, so it begins as soon as the surface is created.
 */
package com.brarobex.view.widgets.loading;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The loading spinner: a surface drawn by a LoadingDrawThread while drawing is resumed and the
 * surface exists.
 */
public class LoadingWidget extends SurfaceView implements SurfaceHolder.Callback {

    private LoadingDrawThread drawThread;
    private boolean drawResumed = true;
    private boolean surfaceReady = false;

    public LoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface sits above the window and has a transparent format, so only the pixels the
        // thread draws cover the views behind it.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
    }

    public void resumeDraw() {
        drawResumed = true;
        startDrawing();
    }

    public void pauseDraw() {
        drawResumed = false;
        stopDrawing();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (drawResumed) startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopDrawing();
    }

    private void startDrawing() {
        // The null check keeps repeated resumeDraw or surfaceCreated calls from starting a second
        // thread.
        if (!surfaceReady || drawThread != null) return;
        drawThread = new LoadingDrawThread(getHolder(), getContext());
        drawThread.setRunning(true);
        drawThread.start();
    }

    private void stopDrawing() {
        if (drawThread == null) return;
        drawThread.setRunning(false);
        try {
            // Blocks the calling thread until the draw thread has ended.
            drawThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clearing the field lets the next startDrawing create a new thread, since a Java Thread
        // can be started only once.
        drawThread = null;
    }
}
