/*
 * A circle that also carries a selection flag and an alpha, and draws itself by handing itself to
 * a BeadRenderer, which picks the bead or interval paint from the flag.
 */
package app.beads;

import android.graphics.PointF;
import android.graphics.RectF;

public class Bead extends Circle {
    private boolean selected;
    private int alpha = 255;

    public Bead(PointF center, float radius, boolean isSelected) {
        super(center, radius);
        selected = isSelected;
    }

    /**
     * The center is copied into a new PointF, so the copy can move without moving the source;
     * alpha is not copied and starts again at 255.
     */
    public Bead(Bead o) {
        this(new PointF(o.getCenter().x, o.getCenter().y), o.getRadius(), o.selected);
    }

    public void draw(BeadRenderer renderer) {
        renderer.drawBead(this);
    }

    public Bead copy() {
        return new Bead(this);
    }

    public int getAlpha() {
        return alpha;
    }

    public RectF getBounds() {
        return new RectF(getCenter().x - getRadius(), getCenter().y - getRadius(), getCenter().x + getRadius(), getCenter().y + getRadius());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
