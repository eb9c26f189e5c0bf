/*
 * Renders a migration screen whose content comes from a configuration object held in the view
 * model's UI state, and draws nothing while that configuration is null. showMigration unpacks the
 * configuration into migrationContent. migrationContent stacks an optional image, a centred column
 * of title, description, FAQ text and QR code, and a row of up to two buttons. Each piece appears
 * only when its strings are non-blank. Button clicks go back to the view model as UiEvent values
 * through the onUiEvent callback. The private dimens and styles objects supply the sizes and text
 * styles that every section shares.
 */
package migration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.migration.MigrationViewModel
import app.migration.UiEvent
import app.ui.controls.Spacer as Space
import app.ui.controls.sizeFraction as widthFraction
import app.config.ConfigServiceContract
import app.theme.appFontFamily
import app.image.AspectRatio
import app.image.ImageFormat as ImageExtension
import app.image.ImageType as ResizeType
import app.image.imageUrl
import io.mockk.mockk
import app.ui.text.formatTemplate
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import rgh.qrcode.QrCode
import app.compose.Container as BasicScreen
import rgh.text.textWithSpans as linkAnnotatedString
import app.theme.AppColors

/**
 * The resize base URL comes from the injected configuration service, not from the view model's
 * configuration, so the screen draws its data from two separate sources.
 */
@Composable
private fun getImageResizeBaseUrl2(configService: ConfigServiceContract = koinInject()): String =
    configService.getConfig().quickPlay.imageResizeBaseUrl


/**
 * Displays the migration screen with FAQ, image, URL QR, and buttons.
 *
 * @param viewModel the migration ViewModel used to fetch configuration data.
 */
@Composable
fun showMigration(
    // In inspection mode (previews) a relaxed mock stands in for the Koin-provided view model.
    viewModel: MigrationViewModel = if (!LocalInspectionMode.current) {
        koinViewModel()
    } else {
        // remember keeps one mock across preview recompositions, so the default argument does not
        // build a new mock each time.
        remember { mockk(relaxed = true) }
    },
) {
    // When config is null the composable returns before emitting anything, so that composition
    // shows an empty screen.
    val config = viewModel.uiState.config ?: return
    // imageProportion falls back to an empty string when imageProportionDefault is null, and
    // showImage passes that string unchanged to AspectRatio.from.
    migrationContent(
        topMarginDefault = config.topMarginDefault,
        title = config.title,
        description = config.description,
        faqText = config.faqText,
        faqUrl = config.faqUrl,
        url = config.url,
        goToUrlText = config.goToUrlText,
        urlQrCode = config.urlQrCode,
        qrText = config.qrText,
        urlQrText = config.urlQrText,
        imageId = config.imageId,
        imageType = config.imageType,
        usePng = config.usePng,
        imageResizeBaseUrl = getImageResizeBaseUrl2(),
        imageProportion = config.imageProportionDefault ?: "",
        closeBtnText = config.closeBtnText,
        onUiEvent = viewModel::onUiEvent,
    )
}

@Composable
private fun migrationContent(
    topMarginDefault: Int,
    title: String,
    description: String,
    faqText: String?,
    faqUrl: String?,
    url: String?,
    goToUrlText: String?,
    urlQrCode: String?,
    qrText: String?,
    urlQrText: String?,
    imageId: String?,
    imageType: Int,
    usePng: Boolean,
    imageResizeBaseUrl: String,
    imageProportion: String,
    closeBtnText: String?,
    onUiEvent: (UiEvent) -> Unit,
) {
    // The image is emitted before the column, and the column calls align, which relies on the
    // receiver scope that BasicScreen provides.
    BasicScreen {
        // A null or blank imageId skips showImage entirely, so no image request is built.
        if (!imageId.isNullOrBlank()) {
            showImage(
                imageId,
                imageType,
                imageResizeBaseUrl,
                imageProportion,
                usePng,
            )
        }

        // The column takes dimens.imageRatio of the available width, for example 670 px of a 1000
        // px parent. It wraps its height so that centre alignment acts on the real content height.
        Column(
            modifier = Modifier
                .fillMaxWidth(dimens.imageRatio)
                .align(Alignment.Center)
                .wrapContentHeight(),
        ) {
            // topMarginDefault is a configuration integer read as dp, so 40 becomes 40.dp of top
            // padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topMarginDefault.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (title.isNotBlank()) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        style = styles.titleStyle(),
                    )
                }

                // The imageTop spacer sits inside each optional block, so a skipped block leaves
                // no gap. A description still gets its leading space even when the title is blank.
                if (description.isNotBlank()) {
                    Space(height = dimens.imageTop)
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        style = styles.captionStyle(),
                    )
                }

                // The FAQ needs both its text and its URL, and a blank in either hides it.
                if (!faqUrl.isNullOrBlank() && !faqText.isNullOrBlank()) {
                    Space(height = dimens.imageTop)
                    showFaq(faqText, faqUrl)
                }

                if (!urlQrCode.isNullOrBlank()) {
                    Space(height = dimens.imageTop)

                    // urlQrCode is the payload handed to QrCode. The code is drawn in a 72 dp
                    // square with corners clipped to a 3 dp radius.
                    QrCode(
                        Modifier
                            .size(dimens.qrSize)
                            .clip(RoundedCornerShape(dimens.qrCornerRadius)),
                        urlQrCode,
                        dimens.spacingTiny,
                        AppColors.secondaryText,
                    )
                    // The caption under the QR code needs both strings, and it can only appear
                    // when a QR code is drawn.
                    if (!qrText.isNullOrBlank() && !urlQrText.isNullOrBlank()) {
                        Space(height = dimens.spacingSmall)
                        showUrlQr(qrText, urlQrText)
                    }
                }
            }

            // The row is always emitted, even when both buttons are hidden, so its imageTop
            // padding still applies.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.imageTop),
                horizontalArrangement = Arrangement.spacedBy(dimens.spacingMedium, Alignment.CenterHorizontally),
            ) {
                // The primary button requires a non-blank url, but the url itself is not passed
                // on. A click only sends NavigateClick, so the view model must resolve the
                // destination.
                if (!goToUrlText.isNullOrBlank() && !url.isNullOrBlank()) {
                    showPrimaryButton(goToUrlText, onUiEvent)
                }
                if (!closeBtnText.isNullOrBlank()) {
                    showSecondaryButton(closeBtnText, onUiEvent)
                }
            }
        }
    }
}

/**
 * The URL string fills the template under the key "faqUrl". The same string is then passed as the
 * only vararg to linkAnnotatedString together with linkStyle, so the link styling and the inserted
 * text share one value.
 */
@Composable
private fun showFaq(
    faq: String,
    faqUrlText: String,
) {
    val faqText = formatedFaq(faq, faqUrlText)
    Text(
        text = linkAnnotatedString(
            faqText,
            styles.linkStyle(),
            *arrayOf(faqUrlText),
        ),
        modifier = Modifier.fillMaxWidth(),
        style = styles.faqStyle(),
    )
}

/**
 * The template receives a single entry; the key "faqUrl" must match the placeholder name in the
 * configured FAQ text.
 */
@Composable
private fun formatedFaq(
    faq: String,
    faqUrlText: String,
): String = faq.formatTemplate(mapOf("faqUrl" to faqUrlText))

/**
 * This mirrors formatedFaq, but the key is "urlQRText", so QR captions must use that exact
 * spelling.
 */
@Composable
private fun formatedQr(
    text: String,
    url: String,
): String = text.formatTemplate(mapOf("urlQRText" to url))

@Composable
private fun showImage(
    imageId: String,
    imageType: Int,
    imageResizeBaseUrl: String,
    imageProportion: String,
    usePng: Boolean,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // The pixel width is computed once and remembered without keys. For example, 411 dp at a
    // density of 2.625 gives 1078.875, which toInt truncates to 1078.
    val screenWidthInPx = remember { with(density) { configuration.screenWidthDp.dp.toPx() }.toInt() }
    // ResizeType.from expects a string, so the integer type is converted first, for example 3
    // becomes "3".
    val resizeType = ResizeType.from(imageType.toString())
    // ContentScale.FillWidth with fillMaxWidth scales the loaded image to the full width, and its
    // height follows the image's own proportions.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(
                imageUrl(
                    imageResizeBaseUrl,
                    imageId,
                    AspectRatio.from(imageProportion),
                    resizeType,
                    screenWidthInPx,
                    if (usePng) ImageExtension.PNG else ImageExtension.JPG,
                ),
            )
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun showUrlQr(
    text: String,
    url: String,
) {
    val formattedText = formatedQr(text, url)
    // The URL is both inserted into the caption and passed as the span argument, so both refer to
    // the same text.
    Text(
        text = linkAnnotatedString(
            formattedText,
            styles.linkStyle(),
            *arrayOf(url),
        ),
        modifier = Modifier.fillMaxWidth(),
        style = styles.faqStyle(),
    )
}

@Composable
private fun showPrimaryButton(
    text: String,
    onUiEvent: (UiEvent) -> Unit,
) {
    // widthFraction receives dimens.qrRatio, so both buttons get the same 0.23 fraction and sit
    // side by side in the spaced row.
    PrimaryButton(
        onClick = { onUiEvent(UiEvent.NavigateClick) },
        modifier = Modifier.widthFraction(dimens.qrRatio),
    ) {
        Text(
            text = text,
            style = styles.bodyStyle(AppColors.primaryButtonText),
        )
    }
}

@Composable
private fun showSecondaryButton(
    text: String,
    onUiEvent: (UiEvent) -> Unit,
) {
    // Unlike PrimaryButton, the content is passed as a named argument here. A click sends
    // CloseClick.
    SecondaryButton(
        content = {
            Text(
                text = text,
                style = styles.bodyStyle(AppColors.secondaryButtonText),
            )
        },
        onClick = { onUiEvent(UiEvent.CloseClick) },
        modifier = Modifier.widthFraction(dimens.qrRatio),
    )
}

/**
 * Only imageRatio and qrRatio are plain fractions, declared const; the rest are dp or sp values
 * shared by the layout and styles.
 */
private object dimens {
    val imageTop = 17.dp
    val spacingSmall = 8.dp
    val spacingMedium = 8.dp
    val titleFontSize = 18.sp
    val titleLineHeight = 21.sp
    val descriptionFontSize = 18.sp
    val descriptionLineHeight = 21.sp
    val spacingTiny = 3.dp
    val qrCornerRadius = 3.dp
    val qrSize = 72.dp
    const val imageRatio = .67f
    const val qrRatio = .23f
}

/**
 * Text styles for the screen; each function builds a fresh style on every call rather than caching
 * it.
 */
private object styles {
    @Composable
    fun titleStyle(): TextStyle = TextStyle(
        color = AppColors.primaryText,
        fontSize = dimens.titleFontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = dimens.titleLineHeight,
    )

    @Composable
    fun captionStyle(): TextStyle = TextStyle(
        color = AppColors.secondaryText,
        fontSize = dimens.descriptionFontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = dimens.descriptionLineHeight,
    )

    /**
     * The colour is a parameter so each button can pass its own text colour while keeping the same
     * 12 sp bold body text.
     */
    fun bodyStyle(color: Color): TextStyle = TextStyle(
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily(),
        lineHeight = 14.sp,
    )

    fun faqStyle(): TextStyle = TextStyle(
        color = AppColors.primaryText,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = appFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = 12.sp,
    )

    /**
     * The link span is 9 sp, one step smaller than the 10 sp faqStyle it is merged into, and bold
     * so links stand out from the surrounding normal-weight text.
     */
    fun linkStyle(): SpanStyle = SpanStyle(
        color = AppColors.linkText,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily(),
    )
}
