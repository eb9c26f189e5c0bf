/*
 * Gives each media control a fixed int code. fromControlCode finds the entry with that code, or
 * returns null for an unknown code.
 */
package app.mediacontrol

enum class MediaControlType(private val controlCode: Int) {
    PLAY(1),
    PAUSE(2),
    RV(3),
    FF(4),
    EMPTY(5);

    val controlType get() = controlCode


    companion object {
        fun fromControlCode(value: Int): MediaControlType? {
            return entries.find { it.controlType == value }
        }
    }
}
