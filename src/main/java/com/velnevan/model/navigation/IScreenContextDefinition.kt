/*
 * Describes how a screen presents itself to navigation: whether it has an app bar, an embedded
 * player, a visible navigation bar, polling and light system bars, plus an optional view model.
 * Every one of these has a default, so implementers override only what differs. BuildUI has no
 * default and draws the screen from a view model over ScreenEvent and its ScreenState. None is a
 * fallback that keeps every default except the system bar flag, and it renders only a label.
 */
package com.velnevan.model.navigation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.navigation.NavigationAwareViewModel
import app.navigation.ScreenDefinition
import app.navigation.ScreenState

interface IScreenContextDefinition {

  fun appBarDefinition(): ScreenDefinition? {
      return null
  }

  fun hasEmbeddedPlayer(): Boolean {
      return false
  }

  fun navigationBarVisible(): Boolean {
      return false
  }

  fun supportsPolling(): Boolean {
      return false
  }

  /**
   * True by default, unlike the other flags here, which default to false.
   */
  fun isLightAppearanceSystemBars(): Boolean {
      return true
  }

  /**
   * Marked composable, so it can only be called during composition; null means the screen supplies
   * no view model.
   */
  @Composable
  fun getVM(): NavigationAwareViewModel<*,*>? {
      return null
  }

  @Composable
  fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>)

   companion object {

      val None: IScreenContextDefinition = object : IScreenContextDefinition {
          override fun appBarDefinition(): ScreenDefinition? {
              return super.appBarDefinition()
          }

          override fun hasEmbeddedPlayer(): Boolean {
              return super.hasEmbeddedPlayer()
          }

          override fun navigationBarVisible(): Boolean {
              return super.navigationBarVisible()
          }

          override fun supportsPolling(): Boolean {
              return super.supportsPolling()
          }

          // The one answer that departs from the interface default.
          override fun isLightAppearanceSystemBars(): Boolean {
              return false
          }

          @Composable
          override fun getVM(): NavigationAwareViewModel<*, *>? {
              return super.getVM()
          }

          @Composable
          override fun BuildUI(viewModel: NavigationAwareViewModel<ScreenEvent, ScreenState<ScreenEvent>>) {
              // Ignores the given view model and shows fixed text.
              Text("None Screen Context Definition")
          }

      }
   }
}
