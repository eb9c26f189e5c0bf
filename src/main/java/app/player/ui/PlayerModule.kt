/*
 * Registers the player's Koin bindings: one shared instance each of the auth providers,
 * geolocation procedure, playback preparer, engine factory and style providers, plus two view
 * models. Each get() is resolved by type from the loaded modules, so every definition here depends
 * on those types being bound somewhere.
 */
package app.player.ui

import app.playback.PlaybackEngineFactory
import app.playback.PlaybackPreparation
import app.playback.PlaybackPreparer
import app.playback.state.ControlsMarginProvider
import app.player.auth.AssetAuthorizer
import app.player.auth.QuickPlayAuthProvider
import app.player.style.ControlsPaddingProvider
import app.player3.PlayerControlLayerViewModel
import com.velnevan.player.ui.PlayerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import player.location.GeoLocationProcedure
import app.playback.state.TextTrackStyleProvider as TextTrackStyleSource
import app.player.style.TextTrackStyleProvider

/** The player's Koin definitions: platform auth, playback preparation, the engine and the control layer. */
object PlayerModule {
    val module = module {
        single { QuickPlayAuthProvider(androidContext(), get(), get(), get(), get(), get()) }
        single { AssetAuthorizer(get(), get()) }
        single { GeoLocationProcedure(get(), get(), get(), get(), get(), get(), get(), get()) }
        // Bound under the PlaybackPreparation interface, so anything asking for the interface
        // receives this PlaybackPreparer.
        single<PlaybackPreparation> { PlaybackPreparer(get(), get(), get(), get(), get(), get(), get()) }
        single { PlaybackEngineFactory(androidContext(), get(), get(), get(), get()) }
        single<ControlsMarginProvider> { ControlsPaddingProvider(androidContext()) }
        // TextTrackStyleSource is an import alias for the playback-state interface; the bound
        // implementation is the style package's class that shares its simple name.
        single<TextTrackStyleSource> { TextTrackStyleProvider(get(), get()) }
        // viewModel gives each owner its own instance rather than one shared single.
        viewModel { PlayerViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PlayerControlLayerViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
