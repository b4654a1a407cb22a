/*
 * Describes a message record that Realm stores, keyed by its uuid, and that Gson maps to and from
 * JSON, with each exposed field carrying its JSON key. The local sync state sits in an indexed int
 * column that Gson skips entirely, and the accessors convert it to and from SyncStatus. Two static
 * helpers build reduced copies that hold only the fields a POST or a PATCH body should carry.
 */
package com.galtavo.gdmhealth.messages.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.hub.model.SyncStatus;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Message extends RealmObject {

	/**
	 * Equals the Java name of the uuid primary-key field, so renaming that field requires changing
	 * this string too.
	 */
	public static final String FIELDNAME_UUID = "uuid";

	/**
	 * Timestamps and the retrieved, confirmed and cancelled values are kept as the raw strings
	 * from the JSON, and nothing here parses them.
	 */
	@Expose
	@SerializedName("created")
	private String created;

	@Expose
	@SerializedName("modified")
	private String modified;

	@Expose
	@SerializedName("uri")
	private String uri;

	/**
	 * As the primary key, it allows Realm to store only one Message per uuid, and a newly built
	 * Message leaves it null until it is set.
	 */
	@PrimaryKey
	@Expose
	@SerializedName("uuid")
	private String uuid;

	@Expose
	@SerializedName("sender")
	private String senderUuid;

	@Expose
	@SerializedName("sender_type")
	private String senderType;

	@Expose
	@SerializedName("receiver")
	private String receiverUuid;

	@Expose
	@SerializedName("receiver_type")
	private String receiverType;

	/**
	 * This is held as a linked MessageType object, so in JSON it is a nested object holding a
	 * value rather than a bare number.
	 */
	@Expose
	@SerializedName("message_type")
	private MessageType messageType;

	@Expose
	@SerializedName("content")
	private String content;

	@Expose
	@SerializedName("retrieved")
	private String retrieved;

	@Expose
	@SerializedName("confirmed")
	private String confirmed;

	@Expose
	@SerializedName("confirmed_by")
	private String confirmedByUuid;

	@Expose
	@SerializedName("cancelled")
	private String cancelled;

	@Expose
	@SerializedName("cancelled_by")
	private String cancelledByUuid;

	@Expose
	@SerializedName("related_message")
	private String relatedMessageUuid;

	@Expose
	@SerializedName("internal")
	private String internal;

	/**
	 * Gson neither reads nor writes this field, so a server response never overwrites it. It holds
	 * the int of a SyncStatus and is indexed for queries by state.
	 */
	@Index
	@Expose(serialize = false, deserialize = false)
	private int status;

	public String getCancelled() {
		return cancelled;
	}

	public String getCancelledByUuid() {
		return cancelledByUuid;
	}

	public String getConfirmed() {
		return confirmed;
	}

	public String getConfirmedByUuid() {
		return confirmedByUuid;
	}

	public String getContent() {
		return content;
	}

	public String getCreated() {
		return created;
	}

	public String getInternal() {
		return internal;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public String getModified() {
		return modified;
	}

	public String getReceiverType() {
		return receiverType;
	}

	public String getReceiverUuid() {
		return receiverUuid;
	}

	public String getRelatedMessageUuid() {
		return relatedMessageUuid;
	}

	public String getRetrieved() {
		return retrieved;
	}

	public String getSenderType() {
		return senderType;
	}

	public String getSenderUuid() {
		return senderUuid;
	}

	public SyncStatus getStatus() {
		return SyncStatus.valueOf(status);
	}

	public String getUri() {
		return uri;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCancelled(String cancelled) {
		this.cancelled = cancelled;
	}

	public void setCancelledByUuid(String cancelledByUuid) {
		this.cancelledByUuid = cancelledByUuid;
	}

	public void setConfirmed(String confirmed) {
		this.confirmed = confirmed;
	}

	public void setConfirmedByUuid(String confirmedByUuid) {
		this.confirmedByUuid = confirmedByUuid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setInternal(String internal) {
		this.internal = internal;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setReceiverType(String receiverType) {
		this.receiverType = receiverType;
	}

	public void setReceiverUuid(String receiverUuid) {
		this.receiverUuid = receiverUuid;
	}

	public void setRelatedMessageUuid(String relatedMessageUuid) {
		this.relatedMessageUuid = relatedMessageUuid;
	}

	public void setRetrieved(String retrieved) {
		this.retrieved = retrieved;
	}

	public void setSenderType(String senderType) {
		this.senderType = senderType;
	}

	public void setSenderUuid(String senderUuid) {
		this.senderUuid = senderUuid;
	}

	/**
	 * The status must be non-null, since its int value is read, and only that int is stored.
	 */
	public void setStatus(SyncStatus status) {
		this.status = status.getValue();
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Realm and Gson build objects through this no-argument form. Because status is excluded from
	 * Gson, a Message read from JSON also starts as LOCAL.
	 */
	public Message() {
		setStatus(SyncStatus.LOCAL);
	}

	public Message(String uuid, String content, MessageType messageType) {
		this.uuid = uuid;
		this.content = content;
		this.messageType = messageType;
		setStatus(SyncStatus.LOCAL);
	}

	/**
	 * Copy a Message without its uuid, uri, timestamps and internal field,
	 * and with a MessageType that carries only its value.
	 *
	 * @param message
	 *            the Message to make safe for POSTing
	 * @return the stripped Message
	 */
	public static Message stripForPost(Message message) {
		// The copy starts as LOCAL from the constructor, and its uuid, uri, created, modified and
		// internal fields stay null. The source must have a non-null message type. The rebuilt
		// type goes through getType, so an unlisted stored value such as 4 maps to GENERAL and is
		// copied as 0.
		Message newMessage = new Message();

		// only send a message type, don't send its uuid
		newMessage.setMessageType(new MessageType(message.getMessageType().getType()));
		newMessage.setSenderUuid(message.getSenderUuid());
		newMessage.setSenderType(message.getSenderType());
		newMessage.setReceiverUuid(message.getReceiverUuid());
		newMessage.setReceiverType(message.getReceiverType());
		newMessage.setContent(message.getContent());
		newMessage.setConfirmed(message.getConfirmed());
		newMessage.setConfirmedByUuid(message.getConfirmedByUuid());
		newMessage.setCancelled(message.getCancelled());
		newMessage.setCancelledByUuid(message.getCancelledByUuid());
		newMessage.setRetrieved(message.getRetrieved());
		newMessage.setRelatedMessageUuid(message.getRelatedMessageUuid());

		return newMessage;
	}

	/**
	 * Strip a Message to send a minimal PATCH.
	 *
	 * @param message
	 *            the Message to make safe for PATCHing
	 * @return the stripped Message
	 */
	public static Message stripForPatch(Message message) {
		Message newMessage = new Message();

		// Only the confirmation, cancellation, retrieved and related-message fields are copied.
		// Sender, receiver, content and message type stay null in the result.
		newMessage.setConfirmed(message.getConfirmed());
		newMessage.setConfirmedByUuid(message.getConfirmedByUuid());
		newMessage.setCancelled(message.getCancelled());
		newMessage.setCancelledByUuid(message.getCancelledByUuid());
		newMessage.setRetrieved(message.getRetrieved());
		newMessage.setRelatedMessageUuid(message.getRelatedMessageUuid());

		return newMessage;
	}

}
