/*
 * Predicate that keeps only messages whose message type is CALLBACK, used as a sequence filter by
 * MessageRepository.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType

internal object CallbackTypeFilter : (Message) -> Boolean {
    override fun invoke(message: Message): Boolean {
        return message.messageType.type == MessageType.Type.CALLBACK
    }
}
