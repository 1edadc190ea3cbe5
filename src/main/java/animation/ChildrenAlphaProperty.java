package animation;

import android.util.Property;
import android.view.ViewGroup;

import app.ui.attrs.ViewTags;

/**
 * Свойство для применения альфа-канала на дочерних view.
 * Значение хранится в теге ViewGroup и применяется к каждому дочернему view.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    /**
     * Получение текущего состояния прозрачности с помощью тегов (метки)
     * @param object получение значения для данной view
     * @return сохранённое в теге значение прозрачности, либо 1, если оно не задано
     */
    public Float get(ViewGroup object) {
        // The tag is the source of truth, not the children's own alpha, so get returns the last
        // value set here even if a child changed later.
        Float alpha = (Float) object.getTag(ViewTags.CHILDREN_ALPHA_TAG);
        return alpha != null ? alpha : 1;
    }

    /**
     * Применение прозрачности(alpha) для дочерних view
     * @param object набор элементов объекта view
     * @param value значение для присваивания
     */
    public void set(ViewGroup object, Float value) {
        // A null value throws NullPointerException on unboxing.
        float alpha = value;
        object.setTag(ViewTags.CHILDREN_ALPHA_TAG, alpha);
        int childCount = object.getChildCount();
        // Only the children present now are updated; views added afterwards keep their own alpha.
        for (int i = 0; i < childCount; i++) {
            object.getChildAt(i).setAlpha(alpha);
        }
    }
}
