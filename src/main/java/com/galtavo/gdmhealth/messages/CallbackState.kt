/*
 * Represents callback state as idle, not found, or active with a message.
 */
package com.galtavo.gdmhealth.messages

import com.galtavo.gdmhealth.hub.model.PhoneNumber
import com.galtavo.gdmhealth.messages.model.Message

sealed class CallbackState {
    object Idle : CallbackState()
    object NotFound : CallbackState()
    /**
     * Phone numbers default to an empty list when omitted.
     */
    data class Active(
        val message: Message,
        val phoneNumbers: List<PhoneNumber> = emptyList(),
    ) : CallbackState()
}
