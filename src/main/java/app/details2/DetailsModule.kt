package app.details2

import rgh.il.module

val module = module {
    // Registered with factory, so each lookup builds a new DetailsViewModel from four resolved
    // dependencies.
    factory { DetailsViewModel(get(), get(), get(), get()) }
}
