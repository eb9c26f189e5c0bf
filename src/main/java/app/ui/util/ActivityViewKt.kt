package app.ui.util

import android.app.Activity
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

fun Activity.findContentView(): View? = findViewById(android.R.id.content)

fun Activity?.performHapticFeedback(): Boolean? {
    // Null when there is no activity, otherwise whether the view handled the long-press feedback.
    return this?.findContentView()?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
}

fun Activity.removeComposeView() {
    findContentView()?.let { contentView ->
        (contentView as? ViewGroup)?.let { container ->
            val firstChild = container.getChildAt(0)
            // The cast yields null when the first child is not a ComposeView or the container is empty.
            container.removeView(firstChild as? ComposeView)
        }
    }
}
