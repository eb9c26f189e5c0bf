/*
 * Registers with Koin how to build the collection details view model. Every service comes from the
 * container, but the fetch error popup is built by a lambda that passes the thrown exception and
 * its close callback to collectionFetchErrorPopup.
 */
package app.collectiondetails

import app.popup.collectionFetchErrorPopup
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val collectionDetailsModule = module {
    viewModel {
        CollectionDetailsViewModel(
            accountService = get(),
            contentService = get(),
            locationService = get(),
            messageService = get(),
            navigationService = get(),
            contentActionDispatcher = get(),
            collectionFetchError = { exception, onClose ->
                collectionFetchErrorPopup(
                    throwable = exception,
                    onClose = onClose
                )
            },
            dispatchers = get()
        )
    }
}
