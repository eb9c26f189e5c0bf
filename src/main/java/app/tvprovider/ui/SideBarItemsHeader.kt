package app.tvprovider.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tvprovider.TvProvider
import app.ui.components.ProviderAvatar

/** The connected TV provider's logo under the side bar's tabs. */
@Composable
fun SideBarItemsHeader(modifier: Modifier = Modifier, tvProvider: TvProvider) {
    ProviderAvatar(modifier = modifier, provider = tvProvider)
}
