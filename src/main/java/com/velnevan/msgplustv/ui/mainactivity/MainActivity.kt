/*
 * Hosts the main Compose content and wires it to MainActivityViewModel. Back presses go to the
 * view model, and its finishState decides when the activity finishes and removes its task. On
 * create it observes the view model and registers the finish observer. It also calls
 * onMainActivityCreated and logs the Koin activity scope to Crashlytics unless ErrorReporter
 * reports a debug mode. onDestroy calls onMainActivityDestroyed before the superclass teardown.
 */
package com.velnevan.msgplustv.ui.mainactivity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import androidx.activity.ComponentActivity
import rgh.context.ErrorReporter
import rgh.display.onMainActivityCreated
import rgh.display.onMainActivityDestroyed
import app.ui.main.ContentPreviewHolder
import app.ui.main.MainActivityViewModel
import rgh.observe.observe
import app.ui.util.performHapticFeedback

class MainActivity : ComponentActivity(), AndroidScopeComponent {
    override val scope: Scope by activityScope()
    private val viewModel: MainActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(viewModel)
        observeFinish()
        onMainActivityCreated()
        if (ErrorReporter.isDebugEnabled() || ErrorReporter.isDebugCheck()) {
            // The message is built but not reported in this mode.
            "Open Activity Scope: $scope"
        } else {
            Firebase.crashlytics.log("[info][MainActivity] " + "Open Activity Scope: $scope")
        }
        // The UI is whatever ContentPreviewHolder.contentLambda holds, not content declared here.
        setContent(content = ContentPreviewHolder.contentLambda)
        // Registering this callback takes back presses away from the default handling, so pressing
        // back calls viewModel.back() instead of finishing the activity directly.
        onBackPressedDispatcher.addCallback {
            viewModel.back()
        }
    }

    override fun onDestroy() {
        onMainActivityDestroyed()
        super.onDestroy()
    }

    private fun observeFinish() {
        viewModel.finishState.observe(this) { finish ->
            finish.finishIfRequested()
        }
    }

    /**
     * Both null and false are ignored. Only true logs outside debug modes, performs haptic
     * feedback and then finishes while removing the task.
     */
    private fun Boolean?.finishIfRequested() {
        if (this == true) {
            if (!ErrorReporter.isDebugEnabled() && !ErrorReporter.isDebugCheck()) {
                Firebase.crashlytics
                    .log("[debug][" + "MainActivity" + "] " + "Executing finish.")
            }
            performHapticFeedback()
            finishAndRemoveTask()
        }
    }

    private companion object
}
