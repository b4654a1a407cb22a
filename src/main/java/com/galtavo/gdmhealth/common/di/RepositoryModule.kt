/*
 * Registers the data repositories with Koin as singletons, so each injection point shares one
 * instance per Koin container.
 */
package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.common.data.repository.QuestionnaireRepository
import com.galtavo.gdmhealth.common.data.repository.impl.ArticleRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MedicationRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MessageRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MeterRepository
import com.galtavo.gdmhealth.common.data.repository.impl.ReadingRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import org.koin.dsl.module

/**
 * With createdAtStart false, each repository is built lazily on its first request.
 */
val repositoryModule = module(createdAtStart = false) {
    // Each get() resolves a constructor argument by type from the loaded modules, and fails on
    // first resolution if none is defined.
    single { ArticleRepository(get(), get()) }
    single { MeterRepository(get()) }
    single { UserRepository(get(), get()) }
    single { ReadingRepository(get(), get(), get()) }
    single { MedicationRepository(get(), get()) }
    single { MessageRepository(get(), get(), get()) }
    single { QuestionnaireRepository(get(), get()) }
}
