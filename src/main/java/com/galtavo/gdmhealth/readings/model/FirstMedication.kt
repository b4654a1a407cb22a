/*
 * Stores the one answer to when the first medication was taken, persisted by Realm and serialized
 * by Gson. The constructor's value picks a Type, and that Type's English description becomes the
 * outgoing first_medication_taken text. The key, value and status are kept locally and are not
 * serialized. Status starts as LOCAL and is read and written through SyncStatus.
 */
package com.galtavo.gdmhealth.readings.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.hub.model.SyncStatus
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class FirstMedication(value: Int = 0, date: String? = null) : RealmObject() {

    /**
     * Every instance gets the same constant key in init, so Realm holds at most one
     * FirstMedication.
     */
    @Expose (serialize = false)
    @PrimaryKey
    private var key = ""

    @Expose (serialize = false)
    /**
     * Holds a Type.value code; unknown codes read back as NOT_STARTED_YET through Type.valueOf.
     */
    private var value = 0

    @SerializedName("first_medication_taken_recorded")
    @Expose
    private var firstMedicationTakenRecorded: String? = null

    @Expose (serialize = false)
    private var status = 0


    @SerializedName("first_medication_taken")
    @Expose
    @Ignore
    private var firstMedicationTaken = ""

    fun getStatus(): SyncStatus = SyncStatus.valueOf(status)

    fun setStatus(syncStatus: SyncStatus) {
        status = syncStatus.value
    }


    val type: Type get() =
        FirstMedication.Type.valueOf(value)

    // When the first medication was taken
    enum class Type(val value: Int, val stringResId: Int) {
        NOT_STARTED_YET(0, R.string.first_medicine_not_started),
        TODAY(1, R.string.first_medicine_today),
        YESTERDAY(2, R.string.first_medicine_yesterday),
        TWO_DAYS_AGO(3, R.string.first_medicine_2_days_ago),
        THREE_DAYS_AGO(4, R.string.first_medicine_3_days_ago),
        FOUR_DAYS_AGO(5, R.string.first_medicine_4_days_ago),
        FIVE_DAYS_AGO(6, R.string.first_medicine_5_days_ago),
        SIX_DAYS_AGO(7, R.string.first_medicine_6_days_ago),
        WEEK_OR_MORE(8, R.string.first_medicine_week_or_more);

        companion object {
            /**
             * Linear search by code; for example, valueOf(9) finds no match and returns
             * NOT_STARTED_YET instead of throwing.
             */
            fun valueOf(value: Int): Type {
                Type.values()
                        .filter { it.value == value }
                        .forEach { return@valueOf it }

                return NOT_STARTED_YET
            }
        }

        // Fixed English text that does not use stringResId, so the value sent to the server does
        // not depend on the device locale.
        val description: String
            get() {
                return when(this) {
                    NOT_STARTED_YET     -> "I’ve not started yet"
                    TODAY               -> "Today"
                    YESTERDAY           -> "Yesterday"
                    TWO_DAYS_AGO        -> "2 days ago"
                    THREE_DAYS_AGO      -> "3 days ago"
                    FOUR_DAYS_AGO       -> "4 days ago"
                    FIVE_DAYS_AGO       -> "5 days ago"
                    SIX_DAYS_AGO        -> "6 days ago"
                    WEEK_OR_MORE        -> "A week or more ago"
                }
            }
    }

    init {
        key = FIRST_MEDICATION_KEY
        // Must be set before type is read on the next step, because type is derived from value;
        // FirstMedication(2, date) yields "Yesterday".
        this.value = value

        firstMedicationTaken = type.description // will be sent to server
        firstMedicationTakenRecorded = date
        status = SyncStatus.LOCAL.value
    }
}
