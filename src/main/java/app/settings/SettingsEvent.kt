/*
 * The closed set of settings-screen actions: a menu item click carrying its AccountMenuItem, TV
 * provider connect and disconnect, a debug panel click, and nested account-action and device-scope
 * groups, so a when over them can be exhaustive.
 */
package app.settings

import rgh.settings.AccountMenuItem

sealed class SettingsEvent {
    data class SettingsItemClick(val settingsItem: AccountMenuItem) : SettingsEvent()

    data object OnConnectTvProviderClicked : SettingsEvent()

    data object OnDisconnectTvProviderClicked : SettingsEvent()

    data object DebugPanelClick : SettingsEvent()

    sealed class AccountAction : SettingsEvent() {
        data object DeleteAccountClick : AccountAction()

        data object EditFavoriteTeamsClick : AccountAction()
    }

    sealed class DeviceScope : SettingsEvent() {
        data object ThisDevice : DeviceScope()

        data object AllDevices : DeviceScope()
    }
}
