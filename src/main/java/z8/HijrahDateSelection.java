package z8;

/**
 * The Hijri day and month picked in the holiday editor. Kept zero-based: the constructor and the
 * getters speak the given IndexationMode, the setters take the pickers' zero-based indexes.
 */
public class HijrahDateSelection {

    public enum IndexationMode {
        ZERO_INDEXATION, ONE_INDEXATION
    }

    private final int shift;
    private int day;
    private int month;

    public HijrahDateSelection(int day, int month, IndexationMode mode) {
        shift = mode == IndexationMode.ONE_INDEXATION ? 1 : 0;
        this.day = day - shift;
        this.month = month - shift;
    }

    public int getDay() {
        return day + shift;
    }

    public int getMonth() {
        return month + shift;
    }

    public void setDay(int dayIndex) {
        day = dayIndex;
    }

    public void setMonth(int monthIndex) {
        month = monthIndex;
    }
}
