/*
 * Koin module that creates LegalViewModel with dispatchers from the container.
 */
package app.legal2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val legalModule = module {
  viewModel {
    LegalViewModel(dispatchers = get())
  }
}
