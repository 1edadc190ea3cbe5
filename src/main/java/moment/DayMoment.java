package moment;

/**
 * A tick of the calendar screen's clock stream: each one hides the holiday tooltip and popup.
 */
public final class DayMoment {
}
