/*
 * Holds four integer resource identifiers as constants, assigned in a static initializer when the
 * class is first loaded.
 */
package resourceids;

public final class ResourceIds {
    public static final int resourceIdFirst;
    public static final int resourceIdSecond;
    public static final int resourceIdThird;
    public static final int resourceIdFourth;

    static {
        resourceIdFirst = 2132017160;
        resourceIdSecond = 2132017762;

        resourceIdThird = 2132017774;
        resourceIdFourth = 2132017775;
    }
}
