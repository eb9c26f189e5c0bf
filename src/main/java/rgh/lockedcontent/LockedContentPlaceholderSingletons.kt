/*
 * Holds the primary button's row content as one lambda value, created with the object, so the same
 * lambda instance is handed to PrimaryButton on every recomposition.
 */
package rgh.lockedcontent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.pelveria.msggo.R
import app.ui.controls.Spacer
import app.strings.StringResources
import app.theme.ButtonColorTokens

/**
 * Content of the placeholder's primary button: a lock icon followed by the access label.
 */
internal object LockedContentPlaceholderSingletons {
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            modifier = Modifier.size(Dimens.spacingSmall),
            contentDescription = null,
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_main_banner_lock),
            tint = ButtonColorTokens.buttonContent,
        )
        Spacer(width = Dimens.paddingTiny)
        Text(
            text = StringResources.getString(R.string.button_get_access),
            style = TextStyles.createTextStyle(),
            color = ButtonColorTokens.buttonContent,
        )
    }
}
