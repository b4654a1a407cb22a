/*
 * Events the survey screen handles once: answers saved, or a snackbar message.
 */
package com.galtavo.gdmhealth.survey

import androidx.annotation.StringRes

sealed class SurveySideEffect {
    object AnswerSaved: SurveySideEffect()
    data class Snackbar(@StringRes val message: Int):SurveySideEffect()
}
