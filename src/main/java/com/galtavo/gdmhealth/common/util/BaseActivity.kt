/*
 * Base for activities that gives each subclass an IGdmAnalytics from Koin, resolved lazily on
 * first access.
 */
package com.galtavo.gdmhealth.common.util

import androidx.appcompat.app.AppCompatActivity

import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics

import org.koin.java.KoinJavaComponent

abstract class BaseActivity : AppCompatActivity() {
    val analytics: Lazy<IGdmAnalytics> = KoinJavaComponent.inject(IGdmAnalytics::class.java)
}
