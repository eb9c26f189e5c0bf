/*
 * Hosts the player view on behalf of PlayerViewModel. It inflates FragmentPlayerBinding through
 * DataBindingHelper and registers itself as the view model's Host. It then answers Host calls with
 * the player container, the injected controller's player and whether the activity is finishing.
 * Both view models are observed when the view is created. The binding is cleared in onDestroyView
 * and the host link in onDestroy, so calls between those two see a null container and skip display
 * updates.
 */
package com.velnevan.player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velnevan.player.databinding.FragmentPlayerBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import rgh.binding.DataBindingHelper
import rgh.context.ErrorReporter
import rgh.display.updateDisplayMode
import app.playback.state.DisplayMode
import rgh.observe.observe
import rgh.playback.PlaybackViewModel
import rgh.player.Player
import rgh.playercontrol.PlayerController

class PlayerFragment : ScopeFragment(), PlayerViewModel.Host {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: FragmentPlayerBinding? = null

    private val playerController: PlayerController by inject()

    private val viewModel: PlayerViewModel by viewModel()

    private val playbackViewModel: PlaybackViewModel by viewModel()

    private val bindingDelegate: DataBindingHelper<FragmentPlayerBinding> by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observe(viewModel)
        observe(playbackViewModel)
        // The lambda runs with the inflated binding as receiver and hands it to bindView. The
        // binding is also stored so later Host calls can reach its views.
        return bindingDelegate.bind(inflater, container, FragmentPlayerBinding::inflate, { bindView(this) })
            .also { this.binding = it }
            .root
    }

    private fun bindView(binding: FragmentPlayerBinding) {
        // The host is set before the view model is bound, so binding expressions can already reach
        // this fragment.
        viewModel.setHost(this)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
    }

    override fun onDestroy() {
        when {
            ErrorReporter.isDebugEnabled || ErrorReporter.isDebugCheck -> ErrorReporter.humanTypeName(this)
            else -> Firebase.crashlytics
                .log("${"[debug]["}${ErrorReporter.humanTypeName(this)}${"]"} ${"Screen is no longer in use."}")
        }
        super.onDestroy()
        // The host link is dropped only after super.onDestroy, so the view model cannot reach a
        // destroyed fragment later.
        viewModel.setHost(null)
    }

    override fun onDestroyView() {
        when {
            ErrorReporter.isDebugEnabled || ErrorReporter.isDebugCheck -> ErrorReporter.humanTypeName(this)
            else -> Firebase.crashlytics
                .log("${"[debug]["}${ErrorReporter.humanTypeName(this)}${"]"} ${"View has been detached."}")
        }
        super.onDestroyView()
        // Dropping the binding stops later calls from touching views of a detached layout.
        binding = null
    }

    override fun onDisplayModeChanged(displayMode: DisplayMode) {
        // When no view exists, the safe calls make this a no-op.
        binding?.osdContainer?.updateDisplayMode(mobileDisplayMode = displayMode)
    }

    /**
     * requireActivity throws if the fragment is not attached, so this is only valid while
     * attached.
     */
    override fun isHostFinishing(): Boolean = requireActivity().isFinishing

    override fun playerContainer(): ViewGroup? = binding?.playerContainer

    override fun player(): Player = playerController.player
}
