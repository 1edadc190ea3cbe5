/*
 * Integer id constants for two drawable resources.
 */
package app.res.ids;

public final class DrawableIds {

    public static final int firstDrawableId = 2131231231;

    public static final int secondDrawableId = 2131231232;
}
