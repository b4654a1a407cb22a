/*
 * A view model that lists the user's messages newest first and lets the user confirm one. When the
 * container is created it marks messages as viewed and then loads them. Loading drops callback and
 * activation messages, sorts the rest by creation time and puts the list into state. Confirming
 * saves the user and a timestamp locally as unsynced and then tries the remote update. On success
 * it stores the returned copy as synced, then posts a snackbar and reloads.
 */
package com.galtavo.gdmhealth.messages

import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.data.repository.impl.MessageRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MeterRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import java.util.Calendar

class MessagesViewModel(
    private val messagesRepository: MessageRepository,
    private val userRepository: UserRepository,
    meterRepository: MeterRepository
) :
    BaseFabVM(meterRepository, userRepository), ContainerHost<MessagesState, MessagesSideEffect> {

    override val container: Container<MessagesState, MessagesSideEffect> =
        container(MessagesState(userRepository.isRecordOpen()), onCreate = {
            messagesRepository.setLastMessagesViewed()
            loadMessages()
        })

    private fun loadMessages() = intent {
        var messages: List<Message> = messagesRepository.getAllMessages()
        messages = messages.filterNot {
            it.messageType.type == MessageType.Type.CALLBACK ||
                    it.messageType.type == MessageType.Type.ACTIVATION
        }
        messages = messages.sortedWith { m1, m2 -> compareByCreated(m1, m2) }
        reduce { state.copy(messages = messages) }
    }

    // Newest first by creation, the order the day headers group by
    private fun compareByCreated(m1: Message, m2: Message): Int {
        var m1Cal: Calendar = Calendar.getInstance()
        var m2Cal: Calendar = Calendar.getInstance()

        m1Cal.time = Utils.iso8601ToDate(m1.created)
        m2Cal.time = Utils.iso8601ToDate(m2.created)

        // Comparing m2 against m1 reverses the order, so a message created at 10:00 sorts ahead of
        // one created at 09:00 on the same day.
        return m2Cal.compareTo(m1Cal)
    }

    fun confirmMessage(message: Message) = intent {
        // The `!!` throws if no user is stored, so the intent stops before the message is changed.
        val user = userRepository.getUser()!!

        message.confirmedByUuid = user.uuid
        message.confirmed = Utils.getIso8601Timestamp()
        message.status = SyncStatus.UNSYNCED

        // The local write comes before the remote call, so the confirmation is kept even if the
        // remote update fails; the message stays UNSYNCED until a success.
        var updatedMessage = messagesRepository.updateMessage(message)

        when (val result = messagesRepository.updateMessageRemote(updatedMessage)) {
            is ResultWrapper.Success -> {
                updatedMessage = result.value
                updatedMessage.status = SyncStatus.SYNCED
                messagesRepository.updateMessage(updatedMessage)
            }
            else -> {}
        }
        postSideEffect(MessagesSideEffect.Snackbar(R.string.message_confirmed))
        // Reloading reads the repository again, so the list shows the stored confirmation.
        loadMessages()
    }

}
