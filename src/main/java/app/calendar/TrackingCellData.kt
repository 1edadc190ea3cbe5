/*
 * Sealed hierarchy of calendar cells: a Week holds a year and an array of days, a Day holds
 * display text and flags, and a Month holds a label. Each type overrides equals and hashCode to
 * compare contents. These overrides decide what CalendarAdapter's diff treats as changed.
 */
package app.calendar

import app.ext.firstNonNull

sealed class TrackingCellData {

    class Week(val year: String, val days: Array<Day>) : TrackingCellData() {

        /**
         * Worked out once at construction from the days' ids. The adapter uses it as the week's
         * identity.
         */
        val anchorId: String? = days.map(Day::id).firstNonNull()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Week

            // year is ignored, and the days are compared element by element through Day.equals.
            if (!days.contentEquals(other.days)) return false

            return true
        }

        override fun hashCode(): Int {
            return days.contentHashCode()
        }
    }

    class Day(val id: String?, val day: String, val year: String, val info: BooleanArray?, val isToday: Boolean, val isEnabled:Boolean) : TrackingCellData() {

        companion object {
            /**
             * Every call returns the same shared EMPTY instance: null id, blank strings, null
             * info, not today and not enabled.
             */
            fun empty() = EMPTY
            private val EMPTY = Day(null, "", "", null, false, false)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Day

            // id, year, isToday and isEnabled are left out, so a change to only those fields does
            // not count as a content change.
            if (day != other.day) return false
            // The null-safe contentEquals treats two null info arrays as equal.
            if (!info.contentEquals(other.info)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = day.hashCode()
            result = 31 * result + info.contentHashCode()
            return result
        }
    }

    class Month(val name: String) : TrackingCellData() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Month) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }
    }
}
