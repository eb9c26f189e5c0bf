package app.error.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ErrorPreview {
    /**
     * Composable slot handed to RetryButton as its content; it renders the retry label text.
     */
    val content = @Composable {
        Text(text = strings.retryLabel())
    }
}
