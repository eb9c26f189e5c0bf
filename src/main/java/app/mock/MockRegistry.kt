/*
 * Maps each registered mock object to its stub handle, which is stored in the wrapped form that
 * MockFactory.wrap produces.
 */
package app.mock

import app.core.SafeToString
import app.util.MockFactory

class MockRegistry(private val safeToString: SafeToString) {
    private val mocks = MockFactory.createMockMap()
    private val defaults = MockFactory.createDefaults()

    fun register(
        mock: Any,
        stub: MockHandle,
    ) {
        // The mock instance itself is the key, so a later register call for the same mock sets
        // that same key again.
        mocks[mock] = MockFactory.wrap(stub)
    }
}
