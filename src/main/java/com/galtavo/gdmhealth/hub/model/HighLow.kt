/*
 * Realm-persisted pair of float bounds, high and low, both zero until set.
 */
package com.galtavo.gdmhealth.hub.model

import io.realm.RealmObject

@Suppress("ConvertSecondaryConstructorToPrimary")
open class HighLow : RealmObject {
    var high: Float = 0f
    var low: Float = 0f

    constructor()

    constructor(high: Float, low: Float) : super() {
        this.high = high
        this.low = low
    }
}
