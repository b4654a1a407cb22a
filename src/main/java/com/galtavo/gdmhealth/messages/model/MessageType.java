/*
 * Models a message category that Realm stores and Gson maps, where the integer value is the only
 * field written out. The nested Type enum pairs each known value with a display string resource
 * and resolves integers through a lookup map filled once when the enum loads. The uuid and
 * timestamps are read from JSON but never written back.
 */
package com.galtavo.gdmhealth.messages.model;

import android.annotation.SuppressLint;

import androidx.annotation.StringRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtavo.gdmhealth.R;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

public class MessageType extends RealmObject {

	public enum Type {
		GENERAL(0, R.string.messagetype_general),
		DOSAGE(1, R.string.messagetype_dosage),
		DIETARY(2, R.string.messagetype_dietary),
		FEEDBACK(3, R.string.messagetype_feedback),
		CALLBACK(5, R.string.messagetype_callback),
		ACTIVATION(6, R.string.messagetype_activation);

		/**
		 * Built in the static block below from each constant's value, so the keys are 0 to 3, 5
		 * and 6, with no constant for 4.
		 */
		@SuppressLint("UseSparseArrays")
		private static Map<Integer, Type> map = new HashMap<>();

		static {
			for (Type legEnum : Type.values()) {
				map.put(legEnum.value, legEnum);
			}
		}

		private int value;
		private int stringResId;

		Type(int value, @StringRes int stringResId) {
			this.value = value;
			this.stringResId = stringResId;
		}

		@StringRes
		public int getResId() {
			return stringResId;
		}

		public int getValue() {
			return value;
		}

		/**
		 * This private overload is separate from Enum.valueOf(String). An int missing from the
		 * map, such as 4 or -1, falls back to GENERAL rather than returning null.
		 */
		private static Type valueOf(int value) {
			Type result = map.get(value);
			return (result == null ? GENERAL : result);
		}
	}

	@Expose(serialize = false)
	@SerializedName("created")
	private String created;

	@Expose(serialize = false)
	@SerializedName("modified")
	private String modified;

	@Expose(serialize = false)
	@SerializedName("uuid")
	private String uuid;

	@Expose
	@SerializedName("value")
	private int value;

	public String getCreated() {
		return created;
	}

	public String getModified() {
		return modified;
	}

	public Type getType() {
		return Type.valueOf(value);
	}

	public String getUuid() {
		return uuid;
	}

	public int getValue() {
		return value;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Through getType, value 0 resolves to GENERAL.
	 */
	public MessageType() {
		value = 0;
	}

	public MessageType(int value) {
		this.value = value;
	}

	public MessageType(Type type) {
		this.value = type.value;
	}

}
