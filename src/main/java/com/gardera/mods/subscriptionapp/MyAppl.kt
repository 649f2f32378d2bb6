/*
 * On create, the application activates AppMetrica with the key from resources and then creates an
 * AppOpenManager with itself. Its companion keeps the subscription flag in memory only. The flag
 * reads false in each new process until setSubStatus is called.
 */
package com.gardera.mods.subscriptionapp

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

open class MyAppl : Application() {

    override fun onCreate() {
        super.onCreate()
        // Analytics must be activated before any reportEvent call.
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build())
        AppOpenManager(this)
    }

    companion object {
        private var status: Boolean = false

        fun setSubStatus(sub: Boolean) {
            status = sub
        }

        fun getSubStatus(): Boolean = status
    }
}
