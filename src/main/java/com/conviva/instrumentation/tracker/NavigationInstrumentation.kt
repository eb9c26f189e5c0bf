/*
 * Holds process-wide navigation hooks: two atomic flags gate Compose and Fragment tracking, and a
 * single callback receives the events. instrument attaches a listener to a NavController; for
 * composable destinations it builds a route by reading getRoute reflectively, filling {key}
 * placeholders from the destination arguments, and falling back to the display name or label, then
 * passes non-empty routes to onDestinationChanged. setUserVisibleHint forwards fragment visibility
 * only while Fragment tracking is on. The Compose flag and callback should be set before
 * instrument, since the flag is checked once per call.
 */
package com.conviva.instrumentation.tracker

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.util.concurrent.atomic.AtomicBoolean

class NavigationInstrumentation {
    interface NavigationCallbacks {
        fun onDestinationChanged(route: String)
        fun onUserVisibleHint(fragment: Any?, isVisible: Boolean)
    }

    companion object {
        /**
         * Only one callback is kept; a later set replaces the earlier one.
         */
        private var navigationCallbacks:NavigationCallbacks? = null
        private var composeNavigationEnabled = AtomicBoolean(false)
        private var fragmentNavigationEnabled = AtomicBoolean(false)

        @JvmStatic
        fun isFragmentNavigationEnabled(): Boolean {
            return fragmentNavigationEnabled.get()
        }

        @JvmStatic
        fun setComposeNavigationEnabled(enabled: Boolean) {
            composeNavigationEnabled.set(enabled)
        }

        @JvmStatic
        fun setFragmentNavigationEnabled(enabled: Boolean) {
            fragmentNavigationEnabled.set(enabled)
        }

        @JvmStatic
        fun setNavigationCallbacks(callback: NavigationCallbacks) {
            navigationCallbacks = callback
        }

        @JvmStatic
        fun instrument(navController: Any?) {
            // Read only here, so turning the flag off later does not remove a listener already
            // added.
            if (composeNavigationEnabled.get()) {
                try {
                    // Arguments of any other type are ignored without error.
                    if(navController is NavController) {
                        navController.addOnDestinationChangedListener {
                                controller, destination, arguments ->
                            if ("composable" == destination.navigatorName) {
                                val route = getRoute(destination, arguments)
                                if (!route.isNullOrEmpty()) {
                                    navigationCallbacks?.onDestinationChanged(route)
                                }
                            }
                        }
                    }
                }
                catch (_: Exception){ }
            }
        }

        @JvmStatic
        fun setUserVisibleHint(fragment: Any?, isVisible: Boolean) {
            if(fragmentNavigationEnabled.get()) {
                navigationCallbacks?.onUserVisibleHint(fragment, isVisible)
            }
        }


        private fun getRoute(destination: NavDestination, args: Bundle?): String? {
            var route: String? = null
            try {
                route = getRouteFromMethod(destination)
                route = getAbsoluteRoute(route, args)
                if(route == null || route.isEmpty()) {
                    try {
                        // If displayName throws, the label's string form is used, which is "null"
                        // when no label is set.
                        route = destination.displayName
                    } catch (e: Exception) {
                        route = destination.label.toString()
                    }
                }
                return route
            }
            catch (e: Exception){
            }
            return route
        }

        // The route is read reflectively since not every navigation version exposes it.
        private fun getRouteFromMethod(instance: Any?): String? {
            try {
                if (instance != null) {
                    // A missing or non-public getRoute throws, which the catch turns into null.
                    return instance.javaClass.getMethod("getRoute")
                        .invoke(instance)?.toString()
                }
            } catch (_: Exception) {
            }
            return null
        }

        // Replaces "{key}" placeholders in the route with the matching argument values.
        private fun getAbsoluteRoute(route: String?, arguments: Bundle?): String? {
            var absolutePath = route
            try {
                if (route != null) {
                    // For route "detail/{id}" with a String argument id of "42", the key "id" is
                    // found and the result is "detail/42". Only String arguments are substituted;
                    // a placeholder with no match stays as written.
                    for(part in route.split("/")){
                        if(part.startsWith("{").and(part.endsWith("}"))){
                            val key = part.replace("{","").replace("}","")
                            val value = arguments?.getString(key)
                            if(value != null){
                                absolutePath = absolutePath?.replace("{" + key + "}", value)
                            }
                        }
                    }
                }
                return absolutePath
            }
            catch (_: Exception) {  }
            return absolutePath
        }
    }
}
