/*
 * A document's HTML and whether it was accepted, which hides the accept footer, or no document.
 */
package com.galtavo.gdmhealth.hub

sealed class TermsState {
    data class Terms(
        var content: String,
        val accepted: Boolean = false
    ): TermsState()

    data class NoticeToPatient(
        var content: String,
        val accepted: Boolean = false
    ): TermsState()

    object NoTerms: TermsState()
}
