/*
 * Enumerates three agreement kinds: automatic, terms of use, and notice to patient.
 */
package com.galtavo.gdmhealth.hub

enum class AgreementType {
    AUTOMATIC,
    TERMS_OF_USE,
    NOTICE_TO_PATIENT
}
