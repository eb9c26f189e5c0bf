package com.pelveria.msggo.ui.video

/**
 * Step size, in seconds, for forward and rewind seeks.
 */
private const val FORWARD_REWIND_SECONDS = 10
