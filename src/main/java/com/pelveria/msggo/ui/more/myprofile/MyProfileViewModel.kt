/*
 * Backs the My Profile screen by loading the teams for a zone, turning them into alert-toggle row
 * models, and keeping the user's email and favorite team names in the stored profile.
 * loadEmailAddress posts an EmailAddress into emailAddressLiveData, and that latest value decides
 * whether a later save updates or creates a profile. Toggling a team alert or submitting the email
 * triggers a save, and each save result calls loadEmailAddress again, refreshing that value. zone
 * must be assigned before teamsResource is observed with a non-empty endpoint.
 */
package com.pelveria.msggo.ui.more.myprofile

import android.text.TextUtils
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.pelveria.msggo.R
import com.pelveria.msggo.analytics.MixpanelManager
import com.pelveria.msggo.data.Resource
import com.pelveria.msggo.data.Team
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.repository.TeamsByZoneRepository
import com.pelveria.msggo.ui.viewholders.MyProfileTeamAlertsHolder
import com.pelveria.msggo.utils.AbsentLiveData
import com.pelveria.msggo.utils.ProfileUtils
import com.pelveria.msggo.utils.PushUtils
import com.pelveria.msggo.utils.StringProvider
import com.pelveria.msggo.utils.dynamicrecycler.BaseViewHolderModel
import javax.inject.Inject
import okhttp3.Response
import timber.log.Timber

/**
 * ViewModel associated with the My Profile screen.
 *
 * @property profileUtils Used to perform various actions related to the current user's profile.
 */
class MyProfileViewModel @Inject constructor(
    teamsByZoneRepository: TeamsByZoneRepository,
    private val profileUtils: ProfileUtils,
    private val mixpanelManager: MixpanelManager,
    private val stringProvider: StringProvider
) : ViewModel() {

    /**
     * hasEmail is true whenever a profile exists, even when that profile's emailAddress is null.
     */
    data class EmailAddress(val hasEmail: Boolean, var emailAddress: String? = null)

    val emailAddressLiveData = MutableLiveData<EmailAddress>()
    private var inputEmail: String = ""
    /**
     * Starts empty, so a save sends only the teams toggled on during this view model's lifetime;
     * remove drops one matching entry.
     */
    private var favoriteTeamNames = mutableListOf<String>()
    /**
     * Read only when the endpoint is non-empty; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var zone: String

    private val teamsEndpointUrl = teamsByZoneRepository.teamsEndpoint
    /**
     * Each new endpoint value replaces the previous load; "{{zone}}" in the URL is replaced by
     * zone, so with zone "east" a path ending "/{{zone}}" ends "/east". A null or empty endpoint
     * gives AbsentLiveData.
     */
    val teamsResource: LiveData<Resource<TeamsResponse>> = teamsEndpointUrl.switchMap {
        when {
            TextUtils.isEmpty(it).not() -> teamsByZoneRepository.loadTeamsForZone(it!!.replace("{{zone}}", zone))
            else -> AbsentLiveData.create()
        }
    }

    /**
     * Constructs a list of view model objects to be used with the recycler holder to display team alerts.
     *
     * @param teams The list of subscribable teams to display.
     * @return The list of view models.
     */
    fun provideTeamAlertModelsFromResult(teams: List<Team>?): List<BaseViewHolderModel> {
        // Null and empty lists both yield emptyList; a row shows as on when either the games or
        // news reminder is set, and a toggle sets both to the same value.
        return teams?.takeIf { it.isNotEmpty() }?.map {
            MyProfileTeamAlertsHolder.Model(
                hasAlertActivated = PushUtils.getReminderGames(it.teamId.toString()).or(PushUtils.getReminderNews(it.teamId.toString())),
                team = it,
                listener = { team, isValueChecked ->
                    PushUtils.setReminderGames(team, isValueChecked)
                    PushUtils.setReminderNews(team, isValueChecked)

                    addOrRemoveFavoriteTeam(team, isValueChecked)
                }
            )
        } ?: emptyList()
    }

    private fun addOrRemoveFavoriteTeam(team: Team?, isFavorited: Boolean) {
        if (isFavorited && team != null) {
            // A null or empty name is never added; the run branch then tries removing it, which
            // ignores null. The profile is still saved afterward.
            team.name.takeIf { it.isNullOrEmpty().not() }?.let { favoriteTeamNames.add(it) } ?: run { team.name?.let { favoriteTeamNames.remove(it) } }
        } else {
            team?.name?.let { favoriteTeamNames.remove(it) }
        }

        // Each toggle saves at once, sending whatever email has been typed so far.
        updateProfile()
    }

    /**
     * Attempts to retrieve the user's profile to see if they have an email address associated with their profile.
     *
     * @return A LiveData object containing the EmailAddress object.
     */
    fun loadEmailAddress(): LiveData<EmailAddress> {
        // The result arrives through postValue, so observers of the returned LiveData get it
        // later, not on return.
        profileUtils.retrieveProfile(object : ProfileUtils.ProfileCallback {
            override fun hasProfile(profile: ProfileUtils.Profile?) {
                profile?.emailAddress?.let { mixpanelManager.trackEmailWithMixpanel(it) }
                emailAddressLiveData.postValue(EmailAddress(hasEmail = true, emailAddress = profile?.emailAddress))
            }

            override fun noProfile() {
                emailAddressLiveData.postValue(EmailAddress(hasEmail = false))
            }

            // Errors count as having no email, so the next save creates a profile instead of
            // updating.
            override fun responseError(response: Response?, error: String?) {
                Timber.i(error)
                emailAddressLiveData.postValue(EmailAddress(hasEmail = false))
            }

            override fun error(error: String?) {
                Timber.i(error)
                emailAddressLiveData.postValue(EmailAddress(hasEmail = false))
            }
        })
        return emailAddressLiveData
    }

    private fun setUserEmail(emailAddress: String) {
        inputEmail = emailAddress
    }

    /**
     * An observer pattern which allows listening for text changes on the email address EditText view.
     */
    var emailAddressWatcher = TextViewBindingAdapter.OnTextChanged { s: CharSequence, _: Int, _: Int, _: Int ->
        setUserEmail(s.toString())
    }

    private var buttonStatus: ButtonStatus = ButtonStatus.EDIT
    /**
     * A plain getter, so callers must read it again after onButtonClicked to see the new label.
     */
    val buttonLabel: String get() = if (buttonStatus == ButtonStatus.EDIT) {
        stringProvider.getString(R.string.my_profile_EDIT)
    } else {
        stringProvider.getString(R.string.my_profile_submit)
    }

    fun onButtonClicked() {
        // The first click only enters SUBMIT; the second saves and returns to EDIT without waiting
        // for the save result.
        buttonStatus = when (buttonStatus) {
            ButtonStatus.EDIT -> {
                ButtonStatus.SUBMIT
            }
            else -> {
                updateProfile()
                ButtonStatus.EDIT
            }
        }
    }

    private fun updateProfile() {

        // An existing profile is updated; otherwise, including before loadEmailAddress has
        // delivered a value, one is created.
        if (emailAddressLiveData.value?.hasEmail == true) {
            profileUtils.updateProfile(null, inputEmail, favoriteTeamNames, ProfileCallback(this))
        } else {
            profileUtils.createProfile(null, inputEmail, favoriteTeamNames, ProfileCallback(this))
        }
    }

    private enum class ButtonStatus {
        EDIT,
        SUBMIT
    }

    val emailAddress: String? get() = emailAddressLiveData.value?.emailAddress

    /**
     * Falls back to the prompt string when the address is null or empty, e.g. before
     * loadEmailAddress has delivered.
     */
    val emailPlaceholder: String get() {
        val emailAddress = emailAddressLiveData.value?.emailAddress

        return if (emailAddress.isNullOrEmpty()) {
            stringProvider.getString(R.string.my_profile_enter_email)
        } else {
            emailAddress
        }
    }

    /**
     * Together with showEditEmailAddress, exactly one of the two views is VISIBLE for each state.
     */
    fun showEmailAddress() = if (buttonStatus == ButtonStatus.EDIT) View.VISIBLE else View.GONE
    fun showEditEmailAddress() = if (buttonStatus == ButtonStatus.SUBMIT) View.VISIBLE else View.GONE

    /**
     * Success and failure both reload the email, so hasEmail follows the stored profile after
     * every save attempt.
     */
    private class ProfileCallback(private val viewModel: MyProfileViewModel) : ProfileUtils.SaveCallback {
        override fun onSuccess() {
            Timber.d("User profile updated")
            viewModel.loadEmailAddress()
        }

        override fun onError(error: String?) {
            Timber.e("Error submitting profile: %s", error)
            viewModel.loadEmailAddress()
        }
    }
}
