/*
 * Contract for app analytics: set up once with the Application, then record events, optionally
 * with a suffix.
 */
package com.galtavo.gdmhealth.common.analytics

import android.app.Application
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics

interface IGdmAnalytics {
    fun init(application: Application)
    fun record(event: GdmAnalytics.Event)
    fun recordWithSuffix(event: GdmAnalytics.Event, suffix: String)
}
