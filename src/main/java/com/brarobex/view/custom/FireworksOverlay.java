/*
 * Animates colored particles in a fireworks-like effect, redrawing itself every frame while
 * running is set. Each onDraw measures the elapsed time, draws and steps every Particle, and drops
 * those that reach the bottom edge. It keeps invalidating until the list is empty, then clears the
 * canvas and stops. Particles share the view's gravityScale and burstCount. Once burstCount
 * reaches BURST_LINES, a single burst of particles is added above the view, and gravity on
 * particles that are no longer rising fast is eased down toward 0.2.
 */
package com.brarobex.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import kotlin.random.Random;

import java.util.ArrayList;

import app.ext.IntKt;

public class FireworksOverlay extends View {
    /**
     * Packed color ints, one per PAINTS entry; a particle's colorIndex selects from both arrays.
     */
    private static final int[] COLORS = {-1175279, -15347, -13792785, -65385, -10470214, -16735488};
    private static final Paint[] PAINTS = new Paint[COLORS.length];

    /**
     * Scratch rectangle reused by line particles in draw, so no rectangle is allocated per frame.
     */
    private final RectF bounds = new RectF();

    /**
     * Both the number of particles launchBurst adds and the burstCount threshold that triggers it.
     */
    private static final int BURST_LINES = 30;

    /**
     * Time of the previous onDraw, used to compute each frame's time step.
     */
    private long lastFrameTime;
    /**
     * Incremented in Particle.update whenever a particle's upward speed drops below half a dp per
     * step.
     */
    private int burstCount;
    /**
     * Makes launchBurst run at most once per view instance.
     */
    private boolean burstLaunched;
    private final ArrayList<Particle> particles = new ArrayList<>(90);

    static {
        for (int i = 0; i < PAINTS.length; ++i) {
            PAINTS[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            PAINTS[i].setColor(COLORS[i]);
        }
    }

    public FireworksOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Burst particles start above the top edge, up to 1.2 view heights up, with no velocity and
     * sway already on. Other particles start just off the left or right edge, moving inward and
     * up, at y from h/8 to below 5h/8. For example, a height of 800 gives area 200 and a start y
     * from 100 to 299.
     */
    private Particle createParticle(boolean burst) {
        Particle particle = new Particle();
        Random.Default random = Random.Default;
        particle.shape = (byte) random.nextInt(2);
        particle.colorIndex = (byte) random.nextInt(COLORS.length);
        particle.direction = (byte) random.nextInt(2);
        particle.fadeTarget = (byte) (1 + random.nextInt(2));
        if (particle.shape == Particle.SHAPE_CIRCLE || particle.shape == Particle.SHAPE_STAR) {
            // The byte cast truncates, so circles get size 4 or 5 and other shapes get 4 to 7;
            // draw converts the size with dpToPx.
            particle.size = (byte) (4 + random.nextFloat() * 2);
        } else {
            particle.size = (byte) (4 + random.nextFloat() * 4);
        }
        if (burst) {
            particle.y = -random.nextFloat() * getMeasuredHeight() * 1.2f;
            // nextInt needs a positive bound, so the measured width must exceed 10 dp.
            particle.x = IntKt.dpToPx(5) + random.nextInt(getMeasuredWidth() - IntKt.dpToPx(10));
            // Starting fadeState at fadeTarget (1 or 2) puts burst particles straight into the
            // sway phase of update.
            particle.fadeState = particle.fadeTarget;
        } else {
            int margin = IntKt.dpToPx(2 + (2 + random.nextInt(10)));
            int area = getMeasuredHeight() / 4;
            if (particle.direction == Particle.DIRECTION_LEFT) {
                particle.x = -margin;
            } else {
                particle.x = getMeasuredWidth() + margin;
            }
            // Horizontal speed is about 1.2 dp plus up to 4 dp per 16 ms, signed to point away
            // from the starting edge.
            particle.velocityX = (particle.direction == Particle.DIRECTION_LEFT ? 1 : -1) * (IntKt.dpToPx(12) / 10f + random.nextFloat() * (IntKt.dpToPx(4)));
            // Negative y velocity moves up the screen; side particles launch upward at 4 to 8 dp
            // per step.
            particle.velocityY = -(IntKt.dpToPx(4) + random.nextFloat() * (IntKt.dpToPx(4)));
            particle.y = area / 2f + random.nextInt(area * 2);
        }
        return particle;
    }

    private void launchBurst() {
        if (burstLaunched) return;
        burstLaunched = true;
        for (int i = 0; i < BURST_LINES; ++i) {
            particles.add(createParticle(true));
        }
    }

    private boolean running;
    private float gravityScale = 1f;

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;

        final long newUpdateTime = SystemClock.elapsedRealtime();
        // Gaps over 18 ms, including the first frame while lastFrameTime is still 0, are replaced
        // by a nominal 16 ms step so particles do not jump.
        int timeDelta = (int) (newUpdateTime - lastFrameTime);
        lastFrameTime = newUpdateTime;
        if (timeDelta > 18) timeDelta = 16;

        int n = particles.size();
        // After a removal at i, stepping i and n back keeps the next particle from being skipped.
        for (int i = 0; i < n; i++) {
            Particle p = particles.get(i);
            p.draw(canvas);
            if (p.update(timeDelta)) {
                particles.remove(i);
                i--;
                n--;
            }
        }

        // Lowers gravityScale by 0.15 per 16 ms step down to a floor of 0.2. From 1.0 that takes
        // six frames: 0.85, 0.7, 0.55, 0.4, 0.25, then clamped to 0.2.
        if (burstCount >= BURST_LINES && gravityScale > 0.2f) {
            launchBurst();
            gravityScale -= 0.15f * (timeDelta / 16f);
            if (gravityScale < 0.2f) gravityScale = 0.2f;
        }

        if (particles.isEmpty()) {
            // Multiplying by transparent black clears the canvas, and clearing running makes later
            // onDraw calls return at once.
            canvas.drawColor(0, PorterDuff.Mode.MULTIPLY);
            running = false;
        } else {
            invalidate();
        }
    }

    /**
     * An inner class, so draw and update can use the view's bounds, gravityScale, burstCount and
     * measured height.
     */
    private class Particle {
        static final byte SHAPE_CIRCLE = 0;
        static final byte SHAPE_LINE = 1;
        static final byte SHAPE_STAR = 2;

        static final byte DIRECTION_LEFT = 0;

        byte shape;

        byte colorIndex;

        byte direction;

        /**
         * 1 or 2; the sway state a particle enters once its launch speed has died out.
         */
        byte fadeTarget;

        /**
         * 0 while the launch speed decays, then 1 (accelerating right) or 2 (accelerating left),
         * toggling at plus or minus speedX.
         */
        byte fadeState;

        byte size;

        /**
         * Degrees, wrapped back by 360 in update; drawing uses it only for line particles.
         */
        short rotation;

        float x, y;

        float velocityX, velocityY;

        private void draw(Canvas canvas) {
            // Lines are drawn as rounded bars 2·size dp long and 4 dp tall, rotated about their
            // center. save and restore keep that rotation from reaching later particles.
            if (shape == SHAPE_CIRCLE) {
                canvas.drawCircle(x, y, IntKt.dpToPx(size), PAINTS[colorIndex]);
            } else if (shape == SHAPE_LINE) {
                float startX = x - IntKt.dpToPx(size);
                float startY = y - IntKt.dpToPx(2);
                float stopX = x + IntKt.dpToPx(size);
                float stopY = y + IntKt.dpToPx(2);
                bounds.set(startX, startY, stopX, stopY);

                canvas.save();
                canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
                canvas.drawRoundRect(bounds, IntKt.dpToPx(2), IntKt.dpToPx(2), PAINTS[colorIndex]);
                canvas.restore();
            }
        }

        /**
         * Advances one step scaled to a 16 ms frame. It returns true once y reaches the view's
         * bottom edge, which makes onDraw remove the particle.
         */
        private boolean update(int timeDelta) {
            final float speedX = IntKt.dpToPx(1) * 0.5f;
            final float fadeSpeed = 0.05f * (timeDelta / 16f);

            // Velocities are in pixels per 16 ms, so a 32 ms delta moves a particle twice as far.
            x += velocityX * (timeDelta / 16f);
            y += velocityY * (timeDelta / 16f);

            if (fadeState != 0) {
                // Sway horizontally between -speedX and speedX
                if (fadeState == 1) {
                    velocityX += speedX * (timeDelta / 16f) * 0.05f;
                    if (velocityX >= speedX) {
                        fadeState = 2;
                    }
                } else {
                    velocityX -= speedX * (timeDelta / 16f) * 0.05f;
                    if (velocityX <= -speedX) {
                        fadeState = 1;
                    }
                }
            } else {
                // Launch speed shrinks by 0.05 px per step toward zero. At zero it is clamped and
                // the particle switches to its sway state.
                if (direction == DIRECTION_LEFT) {
                    if (velocityX > 0) {
                        velocityX -= fadeSpeed;
                        if (velocityX <= 0) {
                            velocityX = 0;
                            fadeState = fadeTarget;
                        }
                    }
                } else {
                    if (velocityX < 0) {
                        velocityX += fadeSpeed;
                        if (velocityX >= 0) {
                            velocityX = 0;
                            fadeState = fadeTarget;
                        }
                    }
                }
            }

            // The threshold is half a dp upward per step. Particles rising faster get full
            // gravity, while slower or falling ones get gravity times gravityScale.
            final float maxUpVelocity = -IntKt.dpToPx(1) / 2f;
            final boolean wasFalling = velocityY < maxUpVelocity;

            if (velocityY > maxUpVelocity) {
                velocityY += IntKt.dpToPx(1) / 3f * (timeDelta / 16f) * gravityScale;
            } else {
                velocityY += IntKt.dpToPx(1) / 3f * (timeDelta / 16f);
            }

            // Counts each crossing of that threshold; onDraw uses the count to trigger the burst.
            if (wasFalling && velocityY > maxUpVelocity) {
                burstCount++;
            }

            if (shape == SHAPE_LINE || shape == SHAPE_STAR) {
                // Adds about 10 degrees per 16 ms of elapsed time.
                rotation += (int) ((timeDelta / 16f) * 10);
                if (rotation > 360) rotation -= 360;
            }

            return y >= getMeasuredHeight();
        }
    }
}
