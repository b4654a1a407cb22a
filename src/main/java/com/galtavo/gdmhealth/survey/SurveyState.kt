package com.galtavo.gdmhealth.survey

import com.galtavo.gdmhealth.survey.model.Question

/**
 * Questions stay null until loaded.
 */
data class SurveyState(
    val showLoading: Boolean,
    val questions: List<Question>? = null
)
