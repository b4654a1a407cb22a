/*
 * Koin module that maps each screen's presenter contract interface to its concrete presenter. Koin
 * builds a fresh presenter on every injection and fills each constructor argument by type through
 * get(), so those types must be defined in other loaded modules.
 */
package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.hub.DebugContracts
import com.galtavo.gdmhealth.hub.DebugPresenter
import com.galtavo.gdmhealth.hub.HubContracts
import com.galtavo.gdmhealth.hub.HubPresenter
import com.galtavo.gdmhealth.messages.CallbackContracts
import com.galtavo.gdmhealth.messages.CallbackPresenter
import com.galtavo.gdmhealth.messages.MessagesContracts
import com.galtavo.gdmhealth.messages.MessagesPresenter
import com.galtavo.gdmhealth.meters.MeterContracts
import com.galtavo.gdmhealth.meters.MeterPresenter
import com.galtavo.gdmhealth.meters.PairingContracts
import com.galtavo.gdmhealth.meters.PairingPresenter
import com.galtavo.gdmhealth.meters.SetupContracts
import com.galtavo.gdmhealth.meters.SetupPresenter
import com.galtavo.gdmhealth.readings.ReadingContracts
import com.galtavo.gdmhealth.readings.ReadingPresenter
import com.galtavo.gdmhealth.readings.ScanContracts
import com.galtavo.gdmhealth.readings.ScanPresenter
import com.galtavo.gdmhealth.startup.StartupContracts
import com.galtavo.gdmhealth.startup.StartupPresenter
import org.koin.dsl.module

/**
 * This module only resolves if it is loaded into the same Koin context as the modules that provide
 * every type the get() calls ask for.
 */
val presenterModule = module {

    // 'factory' creates a new instance when injected
    factory<CallbackContracts.Presenter> { CallbackPresenter(get(), get(), get()) }
    factory<MessagesContracts.Presenter> { MessagesPresenter(get(), get(), get()) }
    factory<MeterContracts.Presenter> { MeterPresenter(get(), get(), get(), get(), get(), get()) }
    factory<PairingContracts.Presenter> { PairingPresenter(get(), get(), get(), get(), get(), get(), get()) }
    factory<SetupContracts.Presenter> { SetupPresenter(get(), get(), get()) }
    factory<ReadingContracts.Presenter> { ReadingPresenter(get(), get(), get()) }
    // Each of the nine get() calls is typed by the ScanPresenter constructor parameter in the same
    // position, so adding a parameter means adding a get() here, and a type with no definition
    // fails when the presenter is injected.
    factory<ScanContracts.Presenter> { ScanPresenter(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<StartupContracts.Presenter> { StartupPresenter(get(), get(), get()) }
    factory<DebugContracts.Presenter> { DebugPresenter(get(), get(), get(), get()) }
    factory<HubContracts.Presenter> { HubPresenter(get(), get(), get(), get(), get()) }

}
