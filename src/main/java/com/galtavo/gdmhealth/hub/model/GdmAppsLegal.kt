/*
 * Realm-persisted record holding the text and integer version of two legal documents, terms of use
 * and a patient notice; the four-argument constructor sets all four fields at once.
 */
package com.galtavo.gdmhealth.hub.model

import io.realm.RealmObject

@Suppress("ConvertSecondaryConstructorToPrimary")
open class GdmAppsLegal : RealmObject {

    var termsOfUseContent: String = ""
    var termsOfUseVersion: Int = 0

    var patientNoticeContent: String = ""
    var patientNoticeVersion: Int = 0

    /**
     * Realm needs this no-argument constructor to create instances itself.
     */
    constructor()

    constructor(
            termsOfUseContent: String,
            termsOfUseVersion: Int,
            patientNoticeContent: String,
            patientNoticeVersion: Int
    ) : super() {
        this.termsOfUseContent = termsOfUseContent
        this.termsOfUseVersion = termsOfUseVersion
        this.patientNoticeContent = patientNoticeContent
        this.patientNoticeVersion = patientNoticeVersion
    }
}
