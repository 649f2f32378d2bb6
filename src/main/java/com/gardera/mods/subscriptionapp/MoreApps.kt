/*
 * Holds one more-apps entry; Gson fills each field from the JSON key of the same name.
 */
package com.gardera.mods.subscriptionapp

import com.google.gson.annotations.SerializedName

data class MoreApps(
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String,
    @SerializedName("url") val url: String
)
