/*
 * Lists the screen's user events, each dispatched by the view model's handleEvent.
 */
package app.subscription.selection

import app.billing.PurchasePackage

// --- REGION START: EVENT ---
sealed class UiEvent {
    data object ConnectTVEProviderClick : UiEvent()
    data class SelectPlanClick(val pack: PurchasePackage) : UiEvent()
    data object ViewTermsOfUseAndPrivacyPolicyClick  : UiEvent()

}
// --- REGION END ---
