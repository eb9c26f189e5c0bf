/*
 * Extension helpers that describe any object as its type name plus hash code, or wrap its class in
 * DebugInfo.
 */
package rgh.debug

import rgh.info.DebugInfo
import rgh.reflect.typeName

fun <T : Any> T.describeInstance(): String = typeName(this::class) + "@${hashCode()}"

fun <T : Any> T.toDebugInfo() = DebugInfo(this::class)
