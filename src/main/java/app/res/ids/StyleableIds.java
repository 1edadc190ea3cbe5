/*
 * Holds four attribute ids in attributeIds; the index constants 0 to 3 name each position in that
 * array.
 */
package app.res.ids;

public final class StyleableIds {

    public static final int indexFirst = 0;

    public static final int indexSecond = 1;

    public static final int indexThird = 2;

    public static final int indexFourth = 3;

    public static final int[] attributeIds = new int[]{2130969649,
            2130969650, 2130969651, 2130969652};
}
