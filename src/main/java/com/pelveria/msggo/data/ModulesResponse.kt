/*
 * Gson wrapper that turns the engagement_modules array into a list of ModuleItem.
 */
package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName

data class ModulesResponse(
        @SerializedName("engagement_modules")
        val modules: List<ModuleItem>
)
