/*
 * One string resource id as an int constant.
 */
package app.res.ids;

public final class StringIds {

    public static final int resourceId = 2131100388;
}
