/*
 * Defines the constant primary key that every FirstMedication assigns itself in init.
 */
@file:JvmName("FirstMedicationKt")

package com.galtavo.gdmhealth.readings.model

const val FIRST_MEDICATION_KEY = "first_medication_key"
