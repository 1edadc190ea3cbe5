/*
 * Integer id constants for two dimension resources.
 */
package app.res.ids;

public final class DimenIds {

    public static final int firstDimenId = 2131165968;

    public static final int secondDimenId = 2131165969;
}
