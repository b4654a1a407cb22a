/*
 * Bootstraps the app when the process starts: it starts Koin with five dependency modules,
 * resolves and initializes analytics from that container, then initializes the BelnovelMobile SDK.
 */
package com.galtavo.gdmhealth

import android.app.Application
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.di.appModule
import com.galtavo.gdmhealth.common.di.networkModule
import com.galtavo.gdmhealth.common.di.presenterModule
import com.galtavo.gdmhealth.common.di.repositoryModule
import com.galtavo.gdmhealth.common.di.viewModelModule
import com.belnovel.mobile.BelnovelMobile
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class GdmApplication: Application() {

    override fun onCreate() {
        super.onCreate()

        // The analytics lookup below resolves through this container, so this block must run
        // first.
        startKoin {
            androidContext(this@GdmApplication)
            modules(
                listOf(
                    appModule,
                    networkModule,
                    presenterModule,
                    repositoryModule,
                    viewModelModule
                )
            )
        }

        // Lazy delegate: the lookup happens on first access on the next line, and fails if no
        // IGdmAnalytics binding exists.
        val analytics: IGdmAnalytics by inject()
        analytics.init(this)

        BelnovelMobile.getInstance().initialize(this)
    }
}
