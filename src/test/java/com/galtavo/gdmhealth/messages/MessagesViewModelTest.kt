/*
 * Checks that the messages view model orders stored messages by creation time, newest first, and
 * not by modification time.
 */
package com.galtavo.gdmhealth.messages

import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.common.data.repository.impl.MessageRepository
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MessagesViewModelTest : AppTest() {
    /**
     * updateMessage suspends, so it runs under runBlocking; each message is stored before the view
     * model is created.
     */
    private fun store(uuid: String, created: String, modified: String) = runBlocking {
        koin<MessageRepository>().updateMessage(Message(uuid, uuid, MessageType(MessageType.Type.GENERAL))
            .apply { this.created = created; this.modified = modified })
    }

    /** The screen starts a day header wherever the created day changes, so the list is newest created first. */
    @Test
    fun listIsNewestCreatedFirst() {
        store("older", "2025-03-09T09:00:00.000Z", "2025-03-11T09:00:00.000Z")
        // The older message was modified a day after the newer one, so ordering by modification
        // time would put it first. The test expects the later creation time first.
        store("newer", "2025-03-10T09:00:00.000Z", "2025-03-10T09:00:00.000Z")
        val viewModel = koin<MessagesViewModel>()
        waitFor { viewModel.container.stateFlow.value.messages.size == 2 }
        assertEquals(listOf("newer", "older"), viewModel.container.stateFlow.value.messages.map { it.uuid })
    }
}
