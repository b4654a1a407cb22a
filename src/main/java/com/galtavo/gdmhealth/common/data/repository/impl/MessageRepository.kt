/*
 * Stores and fetches messages, reading and writing a local Realm database on the IO dispatcher and
 * calling the remote API through safeApiCall. Each local method opens its own Realm instance and
 * closes it with use. Reads return detached copies made with copyFromRealm, so callers get objects
 * they can still use after the instance closes. Remote methods return a ResultWrapper.
 * getActiveCallback uses both sides: it reads all local messages, picks the newest open callback,
 * refreshes it from the server when it can, and writes the result back through updateMessage.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.Repository
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.messages.model.Message

import io.realm.Realm

import java.util.Calendar

import kotlin.io.use

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageRepository(
    private val api: GdmApi,
    private val gdmRealm: IGdmRealm,
    private val preferences: IGdmPreferences
) : Repository() {

    suspend fun deleteMessage(uuid: String) = withContext(Dispatchers.IO) {
        // Does nothing when no message has this uuid. The delete runs inside a transaction because
        // Realm only allows writes there.
        gdmRealm.getInstance().use { realm ->
            val event = realm.where(Message::class.java).equalTo("uuid", uuid).findFirst()
            if (event != null) {
                realm.executeTransaction {
                    deleteMessageInRealm(event, it)
                }
            }
        }
    }

    suspend fun getActiveCallback(): Message? = withContext(Dispatchers.IO) {
        val activeCallbacks = getAllMessages()
            .asSequence()
            .filter(CallbackTypeFilter)
            .filter(UnconfirmedFilter)
            .filter(UncancelledFilter)
            .sortedWith(Comparator { msg1, msg2 -> compareByModifiedDate(msg1, msg2) })
            .toList()

        // The comparator sorts by modified date, newest first, so this is the most recently
        // modified open callback. When there are no candidates, null is returned.
        val activeCallback = activeCallbacks.firstOrNull() ?: return@withContext null

        val wrappedMessageRequest = safeApiCall { api.getMessage(activeCallback.uuid) }
        // If the server fetch fails, the local copy is used instead, so a result can still be
        // returned offline.
        val message = if (wrappedMessageRequest is ResultWrapper.Success) {
            wrappedMessageRequest.value
        } else {
            activeCallback
        }

        message.status = SyncStatus.SYNCED
        // The refreshed message is stored locally even when it is then dropped. If it now has a
        // confirmed or cancelled value, null is returned.
        return@withContext if (updateMessage(message).confirmed != null ||
            message.cancelled != null) {
            null
        } else message
    }

    suspend fun getAllMessages(): List<Message> = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            val all = realm.where(Message::class.java)
                .findAll()
            return@use realm.copyFromRealm(all)
        }
    }

    suspend fun getMessage(uuid: String): Message? = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            val managedMessage =
                realm.where(Message::class.java).equalTo("uuid", uuid).findFirst()
            return@use if (managedMessage != null) realm.copyFromRealm(managedMessage) else null
        }
    }

    suspend fun getMessageRemote(uuid: String) = safeApiCall {
        api.getMessage(uuid)
    }

    suspend fun saveMessage(message: Message): Message? = withContext(Dispatchers.IO) {
        return@withContext gdmRealm.getInstance().use { realm ->
            val existing = realm.where(Message::class.java)
                .equalTo("uuid", message.uuid).findFirst()

            return@use if (existing != null) {
                // If it already exists, then don't add it again.
                null
            } else {
                realm.executeTransaction { copyMessageToRealm(message, it) }
                // Returns the unmanaged object that was passed in, not the managed copy created in
                // the transaction.
                message
            }
        }
    }

    suspend fun saveMessageRemote(message: Message): ResultWrapper<Message> {
        val stripMessage = Message.stripForPost(message)
        return safeApiCall {
            api.postMessage(stripMessage)
        }
    }

    fun setLastMessagesViewed() {
        preferences.setLastMessagesViewedTsMs(System.currentTimeMillis())
    }

    /**
     * Inserts the message or overwrites the stored one through copyToRealmOrUpdate, then returns
     * the argument unchanged.
     */
    suspend fun updateMessage(message: Message) = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            realm.executeTransaction { copyOrUpdateMessageToRealm(message, it) }
        }
        return@withContext message
    }

    suspend fun updateMessageRemote(message: Message): ResultWrapper<Message> {
        val stripMessage = Message.stripForPatch(message)
        return safeApiCall {
            api.updateMessage(message.uuid, stripMessage)
        }
    }

    private fun compareByModifiedDate(msg1: Message, msg2: Message): Int {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = Utils.iso8601ToDate(msg1.modified)
        cal2.time = Utils.iso8601ToDate(msg2.modified)
        // The arguments are reversed to sort in descending order. For example, if msg1 was
        // modified earlier than msg2, the result is positive and msg2 comes first.
        return cal2.compareTo(cal1)
    }

    private fun copyMessageToRealm(message: Message, realm: Realm) {
        realm.copyToRealm(message)
    }

    private fun copyOrUpdateMessageToRealm(message: Message, realm: Realm) {
        realm.copyToRealmOrUpdate(message)
    }

    private fun deleteMessageInRealm(message: Message, realm: Realm) {
        message.deleteFromRealm()
    }
}
