/*
 * Predicate keeping messages whose confirmed field is null or empty, meaning not yet confirmed.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.messages.model.Message

internal object UnconfirmedFilter : (Message) -> Boolean {
    override fun invoke(message: Message): Boolean {
        return message.confirmed.isNullOrEmpty()
    }
}
