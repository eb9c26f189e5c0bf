/*
 * Holds one engagement module parsed by Gson. The JSON keys name, placeholderText and
 * showPlaceholderText fill title, placeholder and showPlaceholder. url and type have no annotation
 * and are vars.
 */
package com.pelveria.msggo.data

import com.google.gson.annotations.SerializedName

data class ModuleItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("placeholderText")
    val placeholder: String?,
    @SerializedName("showPlaceholderText")
    val showPlaceholder: Boolean,
    @SerializedName("name")
    val title: String = "",
    var url: String = "",
    var type: ModuleType = ModuleType.DEFAULT
)
