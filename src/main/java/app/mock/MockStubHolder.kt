/*
 * Holds a MockRegistry reference and a StubKey for this class, wrapped through SafeToString.
 */
package app.mock

import app.core.SafeToString
import app.core.StubKey

class MockStubHolder(
    private val stubRepository: MockRegistry,
    private val safeToString: SafeToString
) {
    
    private val stubKey: StubKey = safeToString.wrap(StubKey.factory(MockStubHolder::class))

}
