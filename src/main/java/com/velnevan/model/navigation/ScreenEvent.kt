/*
 * Marks screen events; argsAsString returns an empty string unless overridden.
 */
package com.velnevan.model.navigation

interface ScreenEvent {
    fun argsAsString():String {
        return ""
    }
}
