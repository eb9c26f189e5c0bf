/*
 * Classifies Android key events by comparing keyCode with fixed integer codes: some predicates
 * test one or two values, others search the private code lists below.
 */
package app.ui.util

import android.view.KeyEvent

fun KeyEvent.isBackKeyEvent() = keyCode == 4

fun KeyEvent.isLeftDpadKeyEvent() = keyCode == 21

fun KeyEvent.isUpKeyEvent() = keyCode == 19

/** D-pad centre (23) or Enter (66). */
fun KeyEvent.isSelectKeyEvent() = keyCode == 23 || keyCode == 66

private val dpadKeyCodes = listOf(19, 270, 22, 271, 20, 269, 21, 268)

// D-pad key codes together with the center key (23)
private val dpadWithCenterKeyCodesLazy = lazy {
    dpadKeyCodes + 23
}

fun KeyEvent.isMediaKeyEvent() = mediaKeyCodes.contains(keyCode)

fun KeyEvent.isRightDpadKeyEvent() = keyCode == 22

fun KeyEvent.isTransportKeyEvent() = transportKeyCodes.contains(keyCode)

private val mediaKeyCodes = listOf(
    126,
    127,
    85,
    79,
    86,
    87,
    88,
    89,
    90
)
/**
 * Every code here also appears in mediaKeyCodes, so an event that passes isTransportKeyEvent also
 * passes isMediaKeyEvent.
 */
private val transportKeyCodes = listOf(
    126,
    127,
    85,
    89,
    90
)
