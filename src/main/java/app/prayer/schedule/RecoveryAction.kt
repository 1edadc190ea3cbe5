/*
 * Three plain choices, with no data attached, for callers to branch on.
 */
package app.prayer.schedule

enum class RecoveryAction {
    OpenSettings,
    BackPressed,
    Restart
}
