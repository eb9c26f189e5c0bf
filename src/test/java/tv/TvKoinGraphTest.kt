package tv

import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.Kind

/**
 * MSGPlusApp starts (initKoin with every module) and every service of its graph resolves. (View models
 * are built by their screens, in the screen tests: made here they would outlive the test.)
 */
class TvKoinGraphTest : TvApp() {

    @OptIn(KoinInternalApi::class)
    @Test fun everyServiceResolves() {
        val koin = GlobalContext.get()
        val failed = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.kind == Kind.Singleton && it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .mapNotNull { def ->
                runCatching { koin.get<Any>(def.primaryType, def.qualifier) }.exceptionOrNull()
                    ?.let { "${def.primaryType.simpleName} ${def.qualifier ?: ""}: $it" }
            }
        check(failed.isEmpty()) { failed.joinToString("\n") }
    }
}
