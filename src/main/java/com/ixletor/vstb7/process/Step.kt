/*
 * A single processing stage that turns one Input into one Output.
 */
package com.ixletor.vstb7.process

interface Step<Input, Output> {
    fun process(input: Input): Output
}
