/*
 * Realm-persisted labelled phone number; both fields are nullable but start as empty strings.
 */
package com.galtavo.gdmhealth.hub.model

import io.realm.RealmObject

@Suppress("ConvertSecondaryConstructorToPrimary")
open class PhoneNumber : RealmObject {

    var label: String? = ""
    var number: String? = ""

    constructor()

    constructor(label: String, number: String) : super() {
        this.label = label
        this.number = number
    }
}
