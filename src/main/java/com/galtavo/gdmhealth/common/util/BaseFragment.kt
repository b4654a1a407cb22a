/*
 * Base for fragments that inflates the given layout and gives each subclass an IGdmAnalytics from
 * Koin, resolved lazily on first access.
 */
package com.galtavo.gdmhealth.common.util

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics

import org.koin.java.KoinJavaComponent

abstract class BaseFragment(
    @LayoutRes contentLayoutId: Int,
) : Fragment(contentLayoutId) {
    val analytics: Lazy<IGdmAnalytics> = KoinJavaComponent.inject(IGdmAnalytics::class.java)
}
