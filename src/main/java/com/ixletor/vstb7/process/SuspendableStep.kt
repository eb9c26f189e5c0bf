package com.ixletor.vstb7.process

/**
 * Represents a unit of code that will always take the result of the
 * [SuspendablePipeline] it was chained with as input.
 */
interface SuspendableStep<Input, Output> {
    /**
     * Receives the previous step's output once that step has returned.
     */
    suspend fun process(input: Input): Output
}
