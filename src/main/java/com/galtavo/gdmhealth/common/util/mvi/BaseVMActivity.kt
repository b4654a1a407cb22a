/*
 * Base activity that binds a screen to its view model and shows a short network-error snackbar for
 * error navigation events. Subclasses supply viewModel, which must be ready when onCreate runs.
 * The subscription lives in lifecycleScope, so it ends when the activity is destroyed.
 */
package com.galtavo.gdmhealth.common.util.mvi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.analytics.IGdmAnalytics
import com.galtavo.gdmhealth.common.base.BaseVM
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.java.KoinJavaComponent

abstract class BaseVMActivity<VM : BaseVM> : AppCompatActivity() {
    protected abstract val viewModel: VM
    /**
     * Koin returns a Lazy here, so the analytics instance is resolved on the first analytics.value
     * access.
     */
    val analytics = KoinJavaComponent.inject<IGdmAnalytics>(IGdmAnalytics::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.navigationEvents
            .onEach {
                // Generic errors reuse the network error text; other events, such as
                // NavigateToHub, are ignored here.
                if (it is GlobalNavigationEvent.NavigateToNetworkError ||
                    it is GlobalNavigationEvent.NavigateToGenericError
                ) {
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        R.string.error_network,
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            .launchIn(lifecycleScope)
    }
}
