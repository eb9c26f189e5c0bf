/*
 * Holds a screen's arguments and fires onArgsChanged only when they are set to a non-null value.
 * resetWithArgs clears the arguments without firing the hook, then calls reset.
 */
package app.navigation

import com.velnevan.model.navigation.ScreenEvent

abstract class ScreenState<A : ScreenEvent> {
    var args: A? = null
        set(value) {
            field = value
            if (value != null) onArgsChanged(value)
        }

    open fun onArgsChanged(arguments: A) {}
    abstract fun reset()

    fun resetWithArgs() {
        args = null
        reset()
    }
}
