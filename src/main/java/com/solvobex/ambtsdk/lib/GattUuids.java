/*
 * Holds the GATT service, characteristic and descriptor identifiers used by the library in two
 * forms: string constants and java.util.UUID objects parsed once when the class loads. Each string
 * has a UUID counterpart. The UUIDs repeat the literal or rebuild it from BASE_UUID_SUFFIX rather
 * than referencing the string, so a change to one must be copied to the other by hand. The class
 * is package-private, so despite the public modifiers these constants are visible only inside
 * com.solvobex.ambtsdk.lib.
 */
package com.solvobex.ambtsdk.lib;

import java.util.UUID;

/**
 * UUIDs of GATT services and characteristics
 */
class GattUuids {

	/**
	 * UUID strings of services and characteristics
	 */
	public static final String GENERIC_ACCESS_STR = "00001800-0000-1000-8000-00805f9b34fb";
	/**
	 * Standard 16-bit assigned numbers are expanded onto the Bluetooth base UUID by prefixing
	 * "0000xxxx" to BASE_UUID_SUFFIX. The SolvoBex values (SOLVOBEX_*, DATE_FORMAT, TIME_FORMAT,
	 * DISPLAY_UNITS and AUTHORIZATION_*) are full 128-bit UUIDs and not on that base.
	 */
	public static final String GENERIC_ATTRIBUTE_STR = "00001801-0000-1000-8000-00805f9b34fb";
	/**
	 * String fields initialised with literals are compile-time constants, so other classes embed
	 * the text when they are compiled, and changing a value means recompiling everything that uses
	 * it.
	 */
	public static final String GLUCOSE_SERVICE_STR = "00001808-0000-1000-8000-00805f9b34fb";
	public static final String DEVICE_INFO_SERVICE_STR = "0000180a-0000-1000-8000-00805f9b34fb";
	public static final String BATTERY_SERVICE_STR = "0000180f-0000-1000-8000-00805f9b34fb";
	/**
	 * The vendor identifiers are written out verbatim again in their UUID constants below, here
	 * SOLVOBEX_SERVICE_UUID, so both copies have to stay identical.
	 */
	public static final String SOLVOBEX_SERVICE_STR = "b12e821d-b904-47bb-9225-446a98ae6aa9";
	public static final String CURRENT_TIME_SERVICE_STR = "00001805-0000-1000-8000-00805f9b34fb";
	public static final String AUTHORIZATION_SERVICE_STR = "d5dcbb7b-7d7e-4361-98a7-6b109025af1c";
	public static final String SOLVOBEX_TIME_SERVICE_STR = "682283f5-3918-4159-8533-f5899a949a47";
	public static final String DEVICE_NAME_STR = "00002a00-0000-1000-8000-00805f9b34fb";
	public static final String APPEARANCE_STR = "00002a01-0000-1000-8000-00805f9b34fb";
	public static final String MANUFACTURER_NAME_STR = "00002a29-0000-1000-8000-00805f9b34fb";
	public static final String MODEL_NUMBER_STR = "00002a24-0000-1000-8000-00805f9b34fb";
	public static final String SERIAL_NUMBER_STR = "00002a25-0000-1000-8000-00805f9b34fb";
	public static final String FIRMWARE_REVISION_STR = "00002a26-0000-1000-8000-00805f9b34fb";
	/**
	 * Some strings use uppercase hex digits while UUID.toString returns lowercase, so compare
	 * identifiers through the UUID constants rather than with String.equals against a UUID's text.
	 */
	public static final String GLUCOSE_MEASUREMENT_STR = "00002A18-0000-1000-8000-00805f9b34fb";
	public static final String GLUCOSE_CONTEXT_STR = "00002A34-0000-1000-8000-00805f9b34fb";
	public static final String GLUCOSE_FEATURE_STR = "00002A51-0000-1000-8000-00805f9b34fb";


	public static final String RECORD_ACCESS_CONTROL_STR = "00002A52-0000-1000-8000-00805f9b34fb";
	public static final String BATTERY_LEVEL_STR = "00002A19-0000-1000-8000-00805f9b34fb";
	public static final String DATE_FORMAT_STR = "783f700c-8152-4ea2-9a80-3cbd51c50a40";
	public static final String TIME_FORMAT_STR = "c909a031-f513-4e21-8c2d-817c9fc2e46b";
	public static final String DISPLAY_UNITS_STR = "9a14aa21-3907-456a-a43d-3387de01a02a";
	public static final String CURRENT_TIME_STR = "00002A2B-0000-1000-8000-00805f9b34fb";
	public static final String SOLVOBEX_TIME_STR = "5ec7ec13-0479-47fc-9d97-01e17afb4642";
	public static final String AUTHORIZATION_FEATURE_STR = "ca312059-b749-466d-9fc2-3b23f03bd3c4";
	public static final String AUTHORIZATION_STATUS_STR = "5d90e5d2-e240-4503-a824-19b1eeab6b87";
	public static final String AUTHORIZATION_KEY_STR = "521cd437-67bb-4acc-9ff8-d2d39c5ca158";
	/**
	 * This is a descriptor identifier rather than a service or characteristic one; its parsed form
	 * is CLIENT_CONFIG_DESCRIPTOR_UUID.
	 */
	public static final String CLIENT_CONFIG_DESCRIPTOR_STR = "00002902-0000-1000-8000-00805f9b34fb";

	/**
	 * Base UUID Suffix
	 */
	public static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

	// Convenience UUIDs for quick comparisons
	
	/**
	 * 128-Bit UUIDs of Services and Characteristics.
	 */
	public static final UUID GENERIC_ACCESS_UUID = UUID.fromString("00001800" + BASE_UUID_SUFFIX);
	/**
	 * Concatenating the eight-digit prefix with BASE_UUID_SUFFIX gives the same text as
	 * GENERIC_ATTRIBUTE_STR. UUID.fromString throws IllegalArgumentException on malformed text,
	 * which would make loading this class fail.
	 */
	public static final UUID GENERIC_ATTRIBUTE_UUID = UUID.fromString("00001801" + BASE_UUID_SUFFIX);

	public static final UUID GLUCOSE_SERVICE_UUID = UUID.fromString("00001808" + BASE_UUID_SUFFIX);
	/**
	 * UUID.fromString ignores hex case and UUID.equals compares the numeric value, so this equals
	 * a UUID parsed from the lowercase spelling of the same digits.
	 */
	public static final UUID RECORD_ACCESS_CONTROL_UUID = UUID.fromString("00002A52" + BASE_UUID_SUFFIX);
	/**
	 * Vendor UUIDs are parsed from the full literal rather than built from the suffix, so this
	 * text must match TIME_FORMAT_STR exactly.
	 */
	public static final UUID TIME_FORMAT_UUID = UUID.fromString(	"c909a031-f513-4e21-8c2d-817c9fc2e46b");

    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902" + BASE_UUID_SUFFIX);

	public static final UUID DATE_FORMAT_UUID = UUID.fromString("783f700c-8152-4ea2-9a80-3cbd51c50a40");
	public static final UUID DISPLAY_UNITS_UUID = UUID.fromString("9a14aa21-3907-456a-a43d-3387de01a02a");

	public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a" + BASE_UUID_SUFFIX);
	public static final UUID MANUFACTURER_NAME_UUID = UUID.fromString("00002a29" + BASE_UUID_SUFFIX);
	public static final UUID MODEL_NUMBER_UUID = UUID.fromString("00002a24" + BASE_UUID_SUFFIX);
	public static final UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a25" + BASE_UUID_SUFFIX);
	public static final UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26" + BASE_UUID_SUFFIX);

	public static final UUID APPEARANCE_UUID = UUID.fromString("00002a01" + BASE_UUID_SUFFIX);
	public static final UUID DEVICE_NAME_UUID = UUID.fromString("00002a00" + BASE_UUID_SUFFIX);

	public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f" + BASE_UUID_SUFFIX);
	public static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002A19" + BASE_UUID_SUFFIX);
	/**
	 * This and the authorization and time UUIDs after it repeat their string literals, so edit
	 * both places together.
	 */
	public static final UUID SOLVOBEX_SERVICE_UUID = UUID.fromString("b12e821d-b904-47bb-9225-446a98ae6aa9");
	public static final UUID SOLVOBEX_TIME_UUID = UUID.fromString("5ec7ec13-0479-47fc-9d97-01e17afb4642");
	public static final UUID AUTHORIZATION_STATUS_UUID = UUID.fromString("5d90e5d2-e240-4503-a824-19b1eeab6b87");
	public static final UUID AUTHORIZATION_SERVICE_UUID = UUID.fromString("d5dcbb7b-7d7e-4361-98a7-6b109025af1c");
	public static final UUID SOLVOBEX_TIME_SERVICE_UUID = UUID.fromString("682283f5-3918-4159-8533-f5899a949a47");
	public static final UUID AUTHORIZATION_FEATURE_UUID = UUID.fromString("ca312059-b749-466d-9fc2-3b23f03bd3c4");
	public static final UUID AUTHORIZATION_KEY_UUID = UUID.fromString("521cd437-67bb-4acc-9ff8-d2d39c5ca158");
	public static final UUID GLUCOSE_MEASUREMENT_UUID = UUID.fromString("00002A18" + BASE_UUID_SUFFIX);
	public static final UUID GLUCOSE_CONTEXT_UUID = UUID.fromString("00002A34" + BASE_UUID_SUFFIX);
	public static final UUID GLUCOSE_FEATURE_UUID = UUID.fromString("00002A51" + BASE_UUID_SUFFIX);

	public static final UUID CURRENT_TIME_UUID = UUID.fromString("00002A2B" + BASE_UUID_SUFFIX);

	/**
	 * This is the UUID for CURRENT_TIME_SERVICE_STR, named without the _UUID suffix the other
	 * constants use, so search for it by this name.
	 */
	public static final UUID CURRENTTIMESERVICE = UUID.fromString("00001805" + BASE_UUID_SUFFIX);
	
	
}
