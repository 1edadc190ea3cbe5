/*
 * Gives each time relation an ARGB color. The Long literals are narrowed with toInt, and NULL is
 * fully transparent.
 */
package app.model

enum class TimeRelation {
    PAST,
    NOW,
    FUTURE,
    NULL;

    fun getColor(): Int {
        return when (this) {
            PAST -> 0xFFEB445A
            NOW -> 0xFF8F8E94
            FUTURE -> 0xFFE6E5EA
            NULL -> 0x00000000L
        }.toInt()
    }
}
