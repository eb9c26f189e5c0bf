/*
 * Keeps the recorded calls and stub tables of one mock and acts as a MockHandle so the mock can be
 * disposed. reset checks each ResetOptions flag on its own, and the unit flag clears the unit call
 * list and the unit stubs together. dispose runs a full reset first and then calls onDispose, so
 * the callback sees collections that are already empty.
 */
package app.mock

import app.core.StubKey
import app.gateway.ServiceLocator.ResetOptions
import app.util.MockFactory
import kotlin.reflect.KClass

/**
 * Per-mock state; [reset] clears parts of it selectively and [dispose] clears all of it.
 */

open class StubbedMock(
    private val type: KClass<*>,
    private val name: String,
    private val relaxed: Boolean,
    private val relaxUnitFun: Boolean,
    private val gatewayAccess: GatewayAccess,
    private val recordPrivateCalls: Boolean,
    private val mockType: MockType,
) : MockHandle {

    companion object {
        private val childPattern = Regex("child(\\^(\\d+))? of (.+)")
    }

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var label: String
    private val safeToStringKey: StubKey = gatewayAccess.safeToString.wrap(StubKey.factory(StubbedMock::class))
    private val calls = MockFactory.createList()
    private val stubbedValues = MockFactory.createMap()
    private val unitCalls = MockFactory.createList()
    private val unitStubs = MockFactory.createMap<Any, MutableList<Any>>()
    private val spyCalls = MockFactory.createList()
    private val temporaryCalls = MockFactory.createList()
    /**
     * Defaults to a no-op, and callers replace it to be notified after dispose has cleared all
     * state.
     */
    var onDispose: () -> Unit = {}


    open fun reset(options: ResetOptions) {
        if (options.calls) calls.clear()
        if (options.unit) {
            unitCalls.clear()
            unitStubs.clear()
        }
        if (options.stubbedValues) stubbedValues.clear()
        if (options.temporary) temporaryCalls.clear()
        if (options.spyCalls) spyCalls.clear()
    }

    override fun dispose() {
        // Passes true for all five options, so every collection that reset checks is cleared.
        reset(ResetOptions(true, true, true, true, true))
        onDispose()
    }
}
