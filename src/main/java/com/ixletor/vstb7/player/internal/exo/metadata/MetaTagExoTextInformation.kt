package com.ixletor.vstb7.player.internal.exo.metadata

import rgh.W5.m

/**
 * Uses the default text frame type; frame.c becomes the text.
 */
internal class MetaTagExoTextInformation(frame: m) :
    MetaTagExoText(id = frame.a_6, text = frame.c) {

    override fun toString() = "${javaClass.simpleName} super ${super.toString()}"
}
