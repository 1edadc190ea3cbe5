package widget

/** Which times the large widget lists: the next ones from now, or today's. */
enum class WidgetTimetableMode {
    NEAREST,
    TODAY,
}
