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

    var operation: ServiceSubscription? by mutableStateOf(null)
    val menuItemClicks: List<AccountMenuItem> =
        listOf(AccountMenuItem.ProfileItem, AccountMenuItem.SubscriptionItem, AccountMenuItem.ManageTveItem)
    val supportItems: List<AccountMenuItem> = listOf(AccountMenuItem.HelpAndSupportItem, AccountMenuItem.LegalItem)
    var saving by mutableStateOf(false)
    var title by mutableStateOf("")
    var username by mutableStateOf("")
    var email by mutableStateOf("")
    var phone by mutableStateOf("")
    var tvConnected by mutableStateOf(false)
    /**
     * extras and selectedItem are plain fields, not Compose state, so changing them does not
     * trigger recomposition.
     */
    var extras = mutableMapOf<String, String>()
    /**
     * first() cannot throw here because the list literal always holds three items.
     */
    var selectedItem: AccountMenuItem = menuItemClicks.first()

    var mode: ConnectionState by mutableStateOf(ConnectionState.NotConnected)

    var dialog: TeamsResult by mutableStateOf(TeamsResult.Success(emptyList()))

    /**
     * A fresh map replaces extras, so anyone holding the old map keeps its entries.
     */
    override fun reset() {
        screen = ScreenContent.Empty
        operation = null
        saving = false
        title = ""
        username = ""
        email = ""
        phone = ""
        extras = mutableMapOf()
        selectedItem = menuItemClicks.first()
        tvConnected = false
        mode = ConnectionState.NotConnected
        dialog = TeamsResult.Success(emptyList())
    }
}
