/*
 * Keeps each screen field in its own Compose mutableStateOf behind a plain getter and setter pair,
 * so a composable that reads a getter during composition is recomposed after the matching setter
 * writes a new value. Strings start empty, loading starts false and the account starts null.
 * reset, the ScreenState hook, restores only part of this state to those starting values.
 */
package app.signin

import androidx.compose.runtime.mutableStateOf
import app.advertising.AdvertisingInfo
import app.navigation.ScreenState

/**
 * Screen state held in Compose snapshot state.
 */
class SignInState : ScreenState<NoNavArgs>() {
    private val email = mutableStateOf("")
    private val password = mutableStateOf("")
    private val deviceId = mutableStateOf("")
    private val deviceName = mutableStateOf("")
    private val isLoading = mutableStateOf(false)
    private val statusMessage = mutableStateOf("")
    private val errorMessage = mutableStateOf("")
    private val accessToken = mutableStateOf("")
    private val region = mutableStateOf("")
    private val userId = mutableStateOf("")
    /**
     * Starts as null, and is the only nullable field here.
     */
    private val account = mutableStateOf<AdvertisingInfo?>(null)
    private val locale = mutableStateOf("")
    private val countryCode = mutableStateOf("")


    /**
     * Clears loading, status message, device name and locale only; credentials, device ID, token,
     * region, user ID, error message, account and country code keep their values across a reset.
     */
    override fun reset() {
        setLoading(false)
        setStatusMessage("")
        setDeviceName("")
        setLocale("")
    }

    fun getAccount(): AdvertisingInfo? = account.value

    fun setAccount(v: AdvertisingInfo?) {
        account.value = v
    }

    fun getEmail(): String = email.value

    /**
     * As with every setter here, writing a value equal to the current one is not treated as a
     * change, since mutableStateOf compares structurally by default.
     */
    fun setEmail(v: String) {
        email.value = v
    }

    fun getPassword(): String = password.value

    fun setPassword(v: String) {
        password.value = v
    }

    fun getDeviceId(): String = deviceId.value

    fun setDeviceId(v: String) {
        deviceId.value = v
    }


    fun getStatusMessage(): String = statusMessage.value

    fun setStatusMessage(v: String) {
        statusMessage.value = v
    }

    fun getAccessToken(): String = accessToken.value

    fun setAccessToken(v: String) {
        accessToken.value = v
    }


    fun getErrorMessage(): String = errorMessage.value

    fun setErrorMessage(v: String) {
        errorMessage.value = v
    }

    fun isLoading(): Boolean = isLoading.value

    fun setLoading(v: Boolean) {
        isLoading.value = v
    }

    fun getRegion(): String = region.value

    fun setRegion(v: String) {
        region.value = v
    }

    fun getUserId(): String = userId.value

    fun setUserId(v: String) {
        userId.value = v
    }

    fun getLocale(): String = locale.value

    fun setLocale(v: String) {
        locale.value = v
    }

    fun getDeviceName(): String = deviceName.value

    fun setDeviceName(v: String) {
        deviceName.value = v
    }

    fun setCountryCode(v: String) {
        countryCode.value = v
    }

    fun getCountryCode(): String = countryCode.value

}
