package com.ixletor.vstb7.process

/**
 * A wrapper around suspendable method chaining
 *
 * Constructs a chain of process that will contain a suspend function.
 * Example of pipe can be seen from [Pipeline].
 */
class SuspendablePipeline<Input, Output>(
        private val stepBlock: suspend (Input) -> Output
) {
    //Constructor overloading
    constructor(step: SuspendableStep<Input, Output>) : this (
            step::process
    )

    /**
     * Invoke the method after the first step.
     *
     * Since the [nextStep] returns an method with the first step input and
     * second step output, the order of invocation is kept.
     *
     * ```
     * val pipeline = SuspendablePipeline(SuspendableOne())
     * .pipe(SuspendableTwo())
     *
     * val example = runBlocking { pipeline.await("abc") }
     * // Output: "abc + one + two"
     *
     * class SuspendableOne : SuspendableStep<String, String> {
     *     override suspend fun process(input: String) = "$input + one"
     * }
     *
     * class SuspendableTwo : SuspendableStep<String, String> {
     *     override suspend fun process(input: String) = "$input + two"
     * }
     * ```
     */
    fun <NextOutput> pipe(nextStep: suspend (Output) -> NextOutput) =
            SuspendablePipeline<Input, NextOutput> {
                // This nests the same way as Pipeline.pipe: the new pipeline closes over this one,
                // which stays unchanged. Within await, the next step starts only after stepBlock
                // returns. An exception or cancellation in either step ends the call.
                nextStep(
                        stepBlock(it)
                )
            }

    /**
     * Overloaded [pipe] method that refers to the [SuspendableStep.process] method as the nextStep.
     */
    fun <NextOutput> pipe(nextStep: SuspendableStep<Output, NextOutput>) =
            pipe(nextStep::process)

    /**
     * Invoke the method with an input given.
     */
    suspend fun await(input: Input) = stepBlock(input)
}
