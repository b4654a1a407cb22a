/*
 * Registers Koin factories for the app's screen view models, resolving their constructor
 * dependencies by type through get(). Two of them also need a value that the caller supplies when
 * requesting the view model.
 */
package com.galtavo.gdmhealth.common.di

import com.galtavo.gdmhealth.articles.ArticleViewModel
import com.galtavo.gdmhealth.diary.DiaryTargetRangeViewModel
import com.galtavo.gdmhealth.diary.DiaryViewModel
import com.galtavo.gdmhealth.hub.AgreementType
import com.galtavo.gdmhealth.hub.SecurityConfirmationViewModel
import com.galtavo.gdmhealth.hub.TermsViewModel
import com.galtavo.gdmhealth.hub.activation.ActivateViewModel
import com.galtavo.gdmhealth.messages.CallbackViewModel
import com.galtavo.gdmhealth.messages.MessagesViewModel
import com.galtavo.gdmhealth.readings.AddReadingViewModel
import com.galtavo.gdmhealth.survey.SurveyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { AddReadingViewModel(get(), get(), get(), get(), get()) }
    viewModel { ActivateViewModel(get(), get(), get()) }
    viewModel { SecurityConfirmationViewModel(get()) }
    // The caller must pass the article identifier string as a parameter when requesting this view
    // model, and the get() calls resolve the rest.
    viewModel { (articleUuid: String) -> ArticleViewModel(get(), get(), get(), articleUuid) }
    viewModel { DiaryViewModel(get(), get(), get(), get(), get()) }
    // In the same way, this one needs an AgreementType parameter at request time.
    viewModel { (agreementType: AgreementType) -> TermsViewModel(get(), agreementType) }
    viewModel { CallbackViewModel(get(), get()) }
    viewModel { MessagesViewModel(get(), get(), get()) }
    viewModel { SurveyViewModel(get(), get()) }
    viewModel { DiaryTargetRangeViewModel(get(), get(), get()) }
}
