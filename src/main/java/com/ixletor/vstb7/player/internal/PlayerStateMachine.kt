package com.ixletor.vstb7.player.internal

import com.ixletor.vstb7.player.model.BufferingState
import com.ixletor.vstb7.player.model.PlaybackState
import com.ixletor.vstb7.player.model.SeekingState
import com.ixletor.vstb7.util.StateMachine

/**
 * Registers three sub-machines keyed by PlayerState. Playback accepts every PlayerEvent, while
 * buffering and seeking accept only PlaybackEvent subtypes.
 */
internal val playerStateMachine =
    { builder: StateMachine.StateMachineBuilder<PlayerContext, PlayerState, PlayerEvent> ->

        builder.subMachine(
            PlaybackState.values(),
            PlaybackState::class,
            PlayerEvent::class,
            PlayerState.PLAYBACK,
        ) {
            // Playback always begins in IDLE.
            initial(PlaybackState.IDLE)
            transitionHandler(playbackTransitionHandler)
        }

        builder.subMachine(
            BufferingState.values(),
            BufferingState::class,
            PlayerEvent.PlaybackEvent::class,
            PlayerState.BUFFERING,
        ) {
            // Buffering begins INACTIVE.
            initial(BufferingState.INACTIVE)
            transitionHandler(bufferingTransitionHandler)
        }

        builder.subMachine(
            SeekingState.values(),
            SeekingState::class,
            PlayerEvent.PlaybackEvent::class,
            PlayerState.SEEKING,
        ) {
            // Seeking begins INACTIVE.
            initial(SeekingState.INACTIVE)
            transitionHandler(seekingTransitionHandler)
        }
    }
