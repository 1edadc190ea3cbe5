/*
 * Turns a left swipe on a RecyclerView row into a revealed red delete button instead of dismissing
 * the row. ItemTouchHelper calls onChildDraw, which records the row and clamps its offset. While
 * no button is shown, onChildDraw also installs a touch listener on the RecyclerView. That
 * listener gives way in turn to a down stage and then a release stage, which decide whether the
 * button stays revealed and whether a tap landed on it. drawOverlay paints the button over the
 * recorded row, and a tap inside it reports the row's position to the OnDeleteListener.
 */
package app.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarobex.R;

import adapter.HadithCategoryAdapter;

import app.ui.insets.InsetsUtils;

public class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    /**
     * Adapter used to read the category number for the button label and to rebind the row in
     * reset.
     */
    private HadithCategoryAdapter categoryStore;

    /**
     * Set when a swipe is lifted or cancelled; while true, convertToAbsoluteDirection reports no
     * direction, so the row is not dismissed.
     */
    private boolean swiping = false;
    private SwipeState swipeState = SwipeState.GONE;
    /**
     * Bounds of the button as last drawn while revealed, otherwise null; a release never deletes
     * while this is null.
     */
    private RectF deleteRect = null;

    private OnDeleteListener listener;
    private Context context;

    /**
     * Row last passed to onChildDraw; cleared on release or reset.
     */
    private RecyclerView.ViewHolder swipedViewHolder = null;

    public SwipeDeleteCallback(OnDeleteListener listener, Context context, HadithCategoryAdapter categoryStore) {
        this.listener = listener;
        this.context = context;
        this.categoryStore = categoryStore;
    }

    /**
     * Left empty: deletion happens only through a tap on the revealed button.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    private void drawDeleteButton(Canvas canvas,
                                  RecyclerView.ViewHolder swipedViewHolder) {
        // The width is dpToPx(100) minus 60 and the right margin is a third and a half of that, so
        // a dpToPx result of 200 gives a 140-wide button sitting 40 from the row's right edge.
        float width = InsetsUtils.dpToPx(100, context) - 60;
        float margin = width / 3.5f;

        View itemView = swipedViewHolder.itemView;
        Paint paint = new Paint();
        // The button is inset by a quarter of the row height at top and bottom, so a 120-high row
        // gets a 60-high button.
        int spaceFromSides = (itemView.getBottom() - itemView.getTop()) / 4;

        RectF deleteButton = new RectF(
                itemView.getRight() - width - margin,
                itemView.getTop() + spaceFromSides, itemView.getRight() - margin,
                itemView.getBottom() - spaceFromSides);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(deleteButton, 16, 16, paint);

        int adapterPosition = swipedViewHolder.getAdapterPosition();
        // A negative adapter position means the holder is no longer bound to an item, so only the
        // bare button is drawn and deleteRect keeps its previous value.
        if (adapterPosition < 0) {
            return;
        }
        int id = this.categoryStore.getCategoryAt(adapterPosition).getNumber();
        String label = String.format(context.getString(R.string.action_delete_category), String.valueOf(id));
        drawLabel(label, canvas, deleteButton, paint);

        // The hit area is recorded only while the button is revealed, so a tap during an ongoing
        // drag cannot delete.
        if (swipeState == SwipeState.RIGHT_VISIBLE) {
            deleteRect = deleteButton;
        } else {
            deleteRect = null;
        }
    }

    private void drawLabel(String label,
                           Canvas canvas, RectF button, Paint paint) {
        float fontSize = InsetsUtils.dpToPx(14, context);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);

        float width = paint.measureText(label);

        // The text is centred horizontally by its measured width, and its baseline sits half a
        // font size below the button's centre.
        canvas.drawText(label, button.centerX() - (width / 2), button.centerY() + (fontSize / 2), paint);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 after a lift tells ItemTouchHelper there is no swipe direction, so the row
        // is not swiped away; swiping stays true while the button remains revealed.
        if (this.swiping) {
            swiping = swipeState != SwipeState.GONE;
            return 0;
        } else {
            return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getAdapterPosition();
        int dragFlags = 0;
        // Only rows after the first can be swiped, and only to the left (ItemTouchHelper.LEFT is
        // 4); dragging is off.
        int swipeFlags = pos != 0 ? 4 : 0;
        int movementFlags = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        return movementFlags;
    }

    private boolean onDownTouch(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setReleaseListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // While the button is revealed, dX is capped at minus dpToPx(100), so the row stays
            // shifted far enough left to expose the button.
            dX = swipeState != SwipeState.GONE ?
                    swipeState == SwipeState.RIGHT_VISIBLE ? Math.min(dX, -InsetsUtils.dpToPx(100, context)) : dX
                    : dX;
            if (swipeState != SwipeState.GONE) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // Until a button is revealed, each frame reinstalls the swipe listener, so the
                // listener holds the latest dX.
                setSwipeListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        if (swipeState == SwipeState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        swipedViewHolder = viewHolder;
    }

    private boolean onSwipeTouch(float dX, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        // A lift or cancel ends the gesture, and a row dragged further left than dpToPx(100) keeps
        // its button. Row clicks are then turned off so that the next tap goes only to the button
        // logic.
        swiping = motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP;
        if (swiping) {
            if (dX < -InsetsUtils.dpToPx(100, context)) swipeState = SwipeState.RIGHT_VISIBLE;
            if (swipeState != SwipeState.GONE) {
                setDownListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                setChildrenClickable(recyclerView, false);
            }
        }
        return false;
    }

    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    private boolean onReleaseTouch(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Redraws the row at offset 0, swaps in a listener that does nothing and restores row
            // clicks before the hit test.
            super.onChildDraw(c, recyclerView, viewHolder, 0, dY, actionState, isCurrentlyActive);
            recyclerView.setOnTouchListener((v, event) -> ignoreTouch(v, event));
            setChildrenClickable(recyclerView, true);
            swiping = false;
            // Delete fires only when the lift point lies inside the recorded button while it is
            // revealed; the state is cleared either way, so a tap elsewhere just closes the
            // button.
            if (listener != null && deleteRect != null && deleteRect.contains(motionEvent.getX(), motionEvent.getY()) && swipeState == SwipeState.RIGHT_VISIBLE) {
                listener.onDelete(viewHolder.getAdapterPosition());
            }
            swipeState = SwipeState.GONE;
            swipedViewHolder = null;
        }
        return false;
    }

    /**
     * Closes a revealed button from outside the touch flow and has the adapter rebind that row so
     * it redraws at rest.
     */
    public void reset() {
        swipeState = SwipeState.GONE;
        if (swipedViewHolder != null) {
            this.categoryStore.notifyItemChanged(swipedViewHolder.getAdapterPosition());
        }
        swipedViewHolder = null;
    }

    private void setChildrenClickable(RecyclerView recyclerView, boolean clickable) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * Each setter replaces the RecyclerView's single touch listener, so only one stage is active
     * at a time. Each also captures the drawing arguments of the frame that installed it.
     */
    private void setDownListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) -> onDownTouch(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    private void setSwipeListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) -> onSwipeTouch(dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    private void setReleaseListener(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((view, motionEvent) -> onReleaseTouch(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, view, motionEvent));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
        return false;
    }

    public void drawOverlay(Canvas c) {
        // Draws nothing when no row has been recorded.
        RecyclerView.ViewHolder viewHolder = this.swipedViewHolder;
        if (viewHolder != null) {
            drawDeleteButton(c, viewHolder);
        }
    }
}
