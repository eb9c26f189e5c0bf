/*
 * Holds settings screen state in Compose snapshot state, so UI that reads these properties
 * recomposes when they change. The account and support menu lists are fixed, and selectedItem
 * starts at the first account item. reset() returns every mutable property to its initial value,
 * so any new field needs a matching line there to keep the two in step.
 */
package app.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.entitlement.Subscription as ServiceSubscription
import rgh.settings.AccountMenuItem
import rgh.settings.ConnectionState
import app.navigation.ScreenState
import app.result2.TeamsResult

class SettingsViewModel2 : ScreenState<NoNavArgs>() {
    var screen: ScreenContent by mutableStateOf(ScreenContent.Empty)

    var subscription: ServiceSubscription? by mutableStateOf(null)
    /**
     * The order here is the display order. selectedItem and reset both take first(), which throws
     * NoSuchElementException if this list is empty.
     */
    val accountItems: List<AccountMenuItem> =
        listOf(AccountMenuItem.ProfileItem, AccountMenuItem.SubscriptionItem, AccountMenuItem.ManageTveItem)
    val supportItems: List<AccountMenuItem> = listOf(AccountMenuItem.HelpAndSupportItem, AccountMenuItem.LegalItem)
    var isTvProvider by mutableStateOf(false)
    var accountManagementUrl by mutableStateOf("")
    var username by mutableStateOf("")
    var supportEmail by mutableStateOf("")
    var supportUrl by mutableStateOf("")
    var isQaUser by mutableStateOf(false)
    /**
     * legalLinks and selectedItem are plain fields, not Compose state, so changing them does not
     * trigger recomposition.
     */
    var legalLinks = mutableMapOf<String, String>()
    var selectedItem: AccountMenuItem = accountItems.first()

    var tveState: ConnectionState by mutableStateOf(ConnectionState.NotConnected)

    /**
     * Starts as a successful empty result rather than a loading or error state; reset restores
     * that same value.
     */
    var favoriteTeams: TeamsResult by mutableStateOf(TeamsResult.Success(emptyList()))

    /**
     * A fresh map replaces legalLinks, so anyone holding the old map keeps its entries.
     */
    override fun reset() {
        screen = ScreenContent.Empty
        subscription = null
        isTvProvider = false
        accountManagementUrl = ""
        username = ""
        supportEmail = ""
        supportUrl = ""
        legalLinks = mutableMapOf()
        selectedItem = accountItems.first()
        isQaUser = false
        tveState = ConnectionState.NotConnected
        favoriteTeams = TeamsResult.Success(emptyList())
    }
}
