/*
 * Holds the package selection screen's observable values (teams, purchase packages, a loading flag
 * and the current content item), each in its own Compose mutable state, so writes from the view
 * model trigger recomposition wherever the getters are read.
 */
package app.subscription.selection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.content.ContentItem
import app.billing.PurchasePackage
import app.navigation.ScreenState

class SubscriptionPackageSelectionUiState : ScreenState<SubscriptionPackageSelectionArguments>() {
    private val teamsState: MutableState<List<ContentItem.Team>> = mutableStateOf(emptyList())
    fun getTeams() = teamsState.value
    fun setTeams(value: List<ContentItem.Team>) { teamsState.value = value }

    private val packagesState: MutableState<List<PurchasePackage>> = mutableStateOf(emptyList())
    var packages get() = packagesState.value
        set(value) { packagesState.value = value }

    /**
     * Starts true so the screen shows loading until showPackages or setLoading clears it.
     */
    private val isLoadingState = mutableStateOf(true)
    var isLoading : Boolean get() = isLoadingState.value
        set(value) { isLoadingState.value = value }

    // ContentItem
    private val contentItemState: MutableState<ContentItem> = mutableStateOf(ContentItem.Empty)

    var contentItem get() = contentItemState.value
       set(value) { contentItemState.value = value }

    /**
     * Returns teams, packages and the loading flag to their starting values, while contentItem
     * keeps its last value.
     */
    override fun reset() {
        setTeams(listOf())
        packages = emptyList()
        isLoading = true
    }

}
