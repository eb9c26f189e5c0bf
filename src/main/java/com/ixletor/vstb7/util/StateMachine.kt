package com.ixletor.vstb7.util

import kotlin.reflect.KClass

/**
 * The state a transition handler moves to, and the [action] run once the machine is in it.
 */
class TransitionInfo<S>(val state: S, val action: (() -> Unit)? = null)

/**
 * A state of a [StateMachine]: for each sub-machine key, the container of its active value.
 */
class State<K>(val valueMap: Map<K, Container>) {

    /** The values a sub-machine holds; a sub-machine has exactly one active value. */
    class Container(private val values: List<Any>) {
        fun activeValues(): List<Any> = values
        override fun equals(other: Any?) = other is Container && other.values == values
        override fun hashCode() = values.hashCode()
        override fun toString() = values.toString()
    }

    override fun equals(other: Any?) = other is State<*> && other.valueMap == valueMap
    override fun hashCode() = valueMap.hashCode()
    override fun toString() = valueMap.toString()

    companion object {
        /** The state before the first transition; transitioning from it yields every initial value. */
        @JvmField
        val STATE_EMPTY: State<Nothing> = State(emptyMap())
    }
}

/**
 * Parallel sub-machines over one context: each keyed sub-machine has its own state values, the
 * events it accepts (by class) and a transition handler.
 */
class StateMachine<C, K, E : Any> private constructor(
    private val context: C,
    private val subMachines: List<SubMachine<C, K, Any, Any>>
) {

    internal class SubMachine<C, K, S : Any, SE : Any>(
        val key: K,
        val initial: S,
        val eventClass: KClass<SE>,
        val handler: (C, S, SE) -> TransitionInfo<S>?
    )

    class SubMachineBuilder<C, S : Any, SE : Any> {
        internal var initial: S? = null
        internal var handler: ((C, S, SE) -> TransitionInfo<S>?)? = null

        fun initial(state: S) {
            initial = state
        }

        fun transitionHandler(handler: (C, S, SE) -> TransitionInfo<S>?) {
            this.handler = handler
        }
    }

    class StateMachineBuilder<C, K, E : Any> {
        internal val subMachines = mutableListOf<SubMachine<C, K, Any, Any>>()

        @Suppress("UNCHECKED_CAST")
        fun <S : Any, SE : Any> subMachine(
            values: Array<S>,
            stateClass: KClass<S>,
            eventClass: KClass<SE>,
            key: K,
            block: SubMachineBuilder<C, S, SE>.() -> Unit
        ) {
            val builder = SubMachineBuilder<C, S, SE>().apply(block)
            val initial = requireNotNull(builder.initial) { "sub-machine $key has no initial state" }
            require(initial in values && stateClass.isInstance(initial)) { "initial state of $key is not one of its values" }
            val handler = requireNotNull(builder.handler) { "sub-machine $key has no transition handler" }
            subMachines += SubMachine(key, initial, eventClass, handler) as SubMachine<C, K, Any, Any>
        }
    }

    /**
     * Applies [event] to every sub-machine that accepts its class; from [State.STATE_EMPTY] the
     * result is the initial state. The actions of the transitions taken run after the new state is
     * computed, in sub-machine order.
     */
    fun transition(state: State<*>, event: Any): State<K> {
        if (state.valueMap.isEmpty()) {
            return State(subMachines.associate { it.key to State.Container(listOf(it.initial)) })
        }
        val actions = mutableListOf<() -> Unit>()
        val values = subMachines.associate { machine ->
            val current = requireNotNull(state.valueMap[machine.key]).activeValues()[0]
            val info = if (machine.eventClass.isInstance(event)) machine.handler(context, current, event) else null
            info?.action?.let { actions += it }
            machine.key to State.Container(listOf(info?.state ?: current))
        }
        actions.forEach { it() }
        return State(values)
    }

    companion object {
        fun <C, K, E : Any> create(
            context: C,
            build: (StateMachineBuilder<C, K, E>) -> Unit
        ): StateMachine<C, K, E> = StateMachine(context, StateMachineBuilder<C, K, E>().also(build).subMachines)
    }
}
