package app.language2

import app.config.ConfigServiceContract
import app.dispatch.AppDispatchers
import app.language.ShellScreen

/**
 * Module built by applying defineModule to the new module definition.
 */
val module: rgh.dl.a = rgh.il.b { defineModule(this) }

// Registers LanguageViewModel as a factory definition in the root scope.
private fun defineModule(moduleDefinition: rgh.dl.a) {
    val viewModelDefinition =
        rgh.Zk.a(
            rgh.gl.c.e.a(),
            LanguageViewModel::class,
            null,
            {
                // Constructor arguments are named, so their order here need not match the
                // declaration.
                LanguageViewModel(
                    languageService = e(ShellScreen::class, null, null),
                    configService = e(ConfigServiceContract::class, null, null),
                    dispatchers = e(AppDispatchers::class, null, null),
                )
            },
            rgh.Zk.d.Factory,
            emptyList(),
        )

    val instanceFactory = rgh.bl.a(viewModelDefinition)
    moduleDefinition.f(instanceFactory)
    rgh.Zk.e(moduleDefinition, instanceFactory)
}
