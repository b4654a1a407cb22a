/*
 * Predicate keeping messages whose cancelled field is null or empty, meaning not cancelled.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.messages.model.Message

internal object UncancelledFilter : (Message) -> Boolean {
    override fun invoke(message: Message): Boolean {
        return message.cancelled.isNullOrEmpty()
    }
}
