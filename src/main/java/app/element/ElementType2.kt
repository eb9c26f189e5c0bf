/*
 * Lists element kinds, each paired with its string value.
 */
package app.element

enum class ElementType2 (val `value`: String) {
    BUTTON("button"),
    BANNER("banner"),
    TILE("tile"),
    TAB("TAB"),
}
