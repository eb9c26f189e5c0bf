/*
 * Lays out a legal-information screen in Jetpack Compose: a bold title, a description, then a list
 * built from a map of link names to addresses. Private holders supply the spacing, text styles and
 * resource strings that the single composable showLinks reads. The list is drawn column by column
 * rather than row by row. A bullet, a name and an address line up only because every column has
 * the same item count, spacing and font size.
 */
package app.legal3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AssetFactory
import app.theme.ButtonColorTokens
import app.ui.controls.Spacer
import app.ui.text.getStringResource
import com.pelveria.msggo.R
import androidx.compose.material3.Text

/**
 * itemSpacing must stay the same for all three list columns, or their entries drift out of line.
 */
private val dimens = object {
    val titleSpacing = 21.dp
    val bodySpacing = 21.dp
    val itemSpacing = 12.dp
    val columnSpacing = 5.dp
}

private val textStyles = object {

    /** Заголовок экрана */
    @Composable
    fun titleStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AssetFactory.fontFamily()
    )

    /** Стиль основного текста */
    @Composable
    fun bodyStyle() = TextStyle(
        color = ButtonColorTokens.textColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AssetFactory.fontFamily()
    )

    /** Стиль текста ссылок */
    @Composable
    fun linkStyle() = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = AssetFactory.fontFamily()
    )
}

private val strings = object {
    @Composable
    fun title() = getStringResource(R.string.legal_screen_title)

    @Composable
    fun description() = getStringResource(R.string.legal_screen_description)

    /** Маркер списка */
    val bullet = "•"
}

/**
 * urls maps a displayed name to its address. titleColor colours only the address column, while
 * bullets and names use the plain text colour. An empty map leaves just the title and description.
 */
@Composable
fun showLinks(
    urls: Map<String, String>,
    titleColor: Color = ButtonColorTokens.linkColor
) {
    Column {
        // 1. Заголовок экрана
        Text(text = strings.title(), style = textStyles.titleStyle())
        Spacer(height = dimens.titleSpacing)

        Text(text = strings.description(), style = textStyles.bodyStyle())
        Spacer(height = dimens.bodySpacing)

        Row(horizontalArrangement = Arrangement.spacedBy(dimens.columnSpacing)) {
            // 2. Маркеры списка
            Column(verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
                // One bullet is drawn per map entry, so three entries give three bullets, matching
                // the rows of the next two columns.
                repeat(urls.size) {
                    Text(
                        text = strings.bullet,
                        color = ButtonColorTokens.textColor,
                        style = textStyles.linkStyle()
                    )
                }
            }

            // 3. Названия ссылок
            Column(verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
                // Keys and values of the same map iterate in the same order, so the n-th name sits
                // beside the n-th address.
                urls.keys.forEach { key ->
                    Text(
                        text = key,
                        color = ButtonColorTokens.textColor,
                        style = textStyles.linkStyle()
                    )
                }
            }

            // 4. Адреса ссылок
            Column(verticalArrangement = Arrangement.spacedBy(dimens.itemSpacing)) {
                urls.values.forEach { url ->
                    Text(
                        text = url,
                        color = titleColor,
                        style = textStyles.linkStyle()
                    )
                }
            }
        }
    }
}
