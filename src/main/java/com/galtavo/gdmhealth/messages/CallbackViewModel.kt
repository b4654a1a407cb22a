/*
 * Drives a callback-request screen through an Orbit MVI container. On creation it looks up the
 * active callback message and publishes NotFound, or Active with the trustomer's phone numbers.
 * newCallback builds a callback message from the current user, saves it locally, then tries a
 * remote save. cancelCallback stamps the active message as cancelled and pushes the update. Both
 * flows write locally before calling remote, and on a Success result they store the returned
 * message again with SYNCED status; missing data is reported through Snackbar side effects.
 */
package com.galtavo.gdmhealth.messages

import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.base.BaseVM
import com.galtavo.gdmhealth.common.data.repository.impl.MessageRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.hub.model.User
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.messages.model.MessageType
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class CallbackViewModel(
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository
) : BaseVM(), ContainerHost<CallbackState, CallbackSideEffects> {

    private val content = "Callback Request"
    private val senderType = "patient"
    private val receiverType = "location"

    /**
     * The container starts in Idle and runs loadActiveCallback once when it is created, so the
     * state moves to either NotFound or Active.
     */
    override val container: Container<CallbackState, CallbackSideEffects> = container<CallbackState, CallbackSideEffects>(CallbackState.Idle) {
        loadActiveCallback()
    }

    /**
     * Addresses the message from the user to the user's location and marks it LOCAL; created and
     * modified come from two separate timestamp calls.
     */
    private fun createCallbackMessage(user: User): Message {
        return Message().apply {
            uuid = Utils.generateUuidWithLocalPrefix()
            created = Utils.getIso8601Timestamp()
            modified = Utils.getIso8601Timestamp()
            // The this@CallbackViewModel qualifier is needed because Message's own properties of
            // the same names shadow the view model fields inside apply.
            content = this@CallbackViewModel.content
            senderUuid = user.uuid
            senderType = this@CallbackViewModel.senderType
            receiverUuid = user.locationUuid
            receiverType = this@CallbackViewModel.receiverType
            messageType = MessageType(MessageType.Type.CALLBACK)
            status = SyncStatus.LOCAL
        }
    }

    private fun loadActiveCallback() = intent {
        val activeMessage = messageRepository.getActiveCallback()
        if (activeMessage == null) {
            reduce { CallbackState.NotFound }
            return@intent
        }
        // The trustomer is only fetched once an active message exists; a null trustomer or null
        // phone list yields an empty list.
        val trustomer = userRepository.getTrustomer()

        reduce {
            CallbackState.Active(
                activeMessage,
                trustomer?.phoneNumbers?.toList() ?: emptyList()
            )
        }
    }

    fun cancelCallback() = intent {
        val user = userRepository.getUser()
        val message = messageRepository.getActiveCallback()
        // With no active callback, only a Snackbar is posted; the state is not changed and Finish
        // is not sent.
        if (message == null) {
            postSideEffect(CallbackSideEffects.Snackbar(R.string.callback_cancel_errorinternet))
            return@intent
        }

        message.apply {
            cancelled = Utils.getIso8601Timestamp()
            cancelledByUuid = user!!.uuid
            status = SyncStatus.UNSYNCED
        }

        val localMessage = messageRepository.updateMessage(message)
        // The remote update is sent with the message as returned by the local update, not the one
        // fetched above.
        val result = messageRepository.updateMessageRemote(localMessage)
        if (result is ResultWrapper.Success) {
            val remoteMessage = result.value
            remoteMessage.apply {
                status = SyncStatus.SYNCED
            }
            messageRepository.updateMessage(remoteMessage)
        }
        // Finish is posted whether or not the remote update succeeded, leaving the local UNSYNCED
        // copy in place on failure.
        postSideEffect(CallbackSideEffects.Finish)
    }

    fun newCallback() = intent {
        val user = userRepository.getUser()
        val trustomer = userRepository.getTrustomer()
        if (user == null || trustomer == null) {
            postSideEffect(CallbackSideEffects.Snackbar(R.string.callback_request_errorinternet))
            return@intent
        }

        val newMessage = createCallbackMessage(user)
        val localMessage = messageRepository.saveMessage(newMessage)

        val result = messageRepository.saveMessageRemote(localMessage!!)
        if (result is ResultWrapper.Success) {
            val remoteMessage = result.value
            remoteMessage.apply {
                status = SyncStatus.SYNCED
            }

            // Store the synced message, then delete the locally created one
            messageRepository.updateMessage(remoteMessage)
            // Deleting by newMessage.uuid removes the row saved under the locally prefixed uuid.
            messageRepository.deleteMessage(newMessage.uuid)
        }

        // Active always shows localMessage, whatever the remote save returned.
        reduce {
            CallbackState.Active(
                localMessage,
                trustomer.phoneNumbers?.toList() ?: emptyList()
            )
        }
    }
}
