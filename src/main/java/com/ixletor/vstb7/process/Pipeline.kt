package com.ixletor.vstb7.process

/**
 * A wrapper around step functions.
 *
 * Each piped step takes the output of the previous step as its input,
 * so the steps are always invoked in the order they were added through [pipe]
 * and run by [execute].
 *
 * To declare a fresh pipeline use [create].
 */
class Pipeline<Input, Output>(private val stepBlock: (Input) -> Output){

    companion object {
        fun <Input, Output> create(nextStep: (Input) -> Output) = Pipeline<Input, Output>(nextStep)

        fun <Input, Output> create(nextStep: Step<Input, Output>) = Pipeline<Input, Output>(nextStep)
    }

    /**
     * Delegates the process to the [Step.process] method.
     */
    constructor(step: Step<Input, Output>) : this(step::process)


    /**
     * Invoke the method after the first step.
     *
     * Since the [nextStep] returns an method with the first step input and
     * second step output, the order of invocation is kept.
     *
     * ```
     * val pipeline = Pipeline.create(StepOne())
     * .pipe(StepTwo())
     *
     * val example = pipeline.execute("abc")
     * // Output: "abc + one + two"
     *
     * class StepOne : Step<String, String> {
     *     override fun process(input: String) = "$input + one"
     * }
     *
     * class StepTwo : Step<String, String> {
     *     override fun process(input: String) = "$input + two"
     * }
     * ```
     */
    fun <NextOutput> pipe(nextStep: (Output) -> NextOutput) =
            Pipeline<Input, NextOutput> {
                // Each pipe call builds a new Pipeline that closes over this one, leaving it
                // unchanged, so a shared prefix can be piped in different directions. Calls nest,
                // so a three-step pipeline runs step one, then two, then three. An exception in
                // any step propagates out of execute and skips the later steps.
                nextStep(
                        this@Pipeline.stepBlock(it)
                )
            }

    /**
     * Overloaded [pipe] method that refers to the [Step.process] method as the nextStep.
     */
    fun <NextOutput> pipe(nextStep: Step<Output, NextOutput>)
            = pipe(nextStep::process)

    /**
     * Invoke the method with an input given.
     */
    fun execute(input: Input) = stepBlock(input)
}
