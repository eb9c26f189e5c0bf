/*
 * Lists the account, profile, payment and subscription actions a user session reports, each taking
 * the User whose data goes with the report.
 */
package com.ixletor.vstb7.analytics.session.user

import com.ixletor.vstb7.analytics.model.User

/**
 * Definition of user action that reported analytics system
 */
internal interface UserAction {
    fun changeSubscription(user: User)
    fun completePayment(user: User)
    fun createProfile(user: User)
    fun login(user: User)
    fun logout(user: User)
    fun purchaseSubscription(user: User)
    fun signup(user: User)
    fun startSubscription(user: User)
    fun updateProfile(user: User)
}
