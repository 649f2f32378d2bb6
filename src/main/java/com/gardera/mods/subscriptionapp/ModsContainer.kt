package com.gardera.mods.subscriptionapp

/**
 * Keeps the more-apps list for the whole process, so later pages skip the request.
 */
object ModsContainer {
    private var apps: List<MoreApps> = emptyList()

    fun isMoreAppsNotEmpty() = apps.isNotEmpty()

    fun getAppsList() = apps

    fun setAppsList(list: List<MoreApps>) {
        apps = list
    }
}
