/*
 * Screen state: whether a record is open and its messages, empty by default.
 */
package com.galtavo.gdmhealth.messages

import com.galtavo.gdmhealth.messages.model.Message

data class MessagesState(
    val recordOpen: Boolean,
    val messages: List<Message> = emptyList()
)
