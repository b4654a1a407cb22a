/*
 * Stores the single paired blood glucose meter as a Realm object: its MAC address and its model
 * type. The fixed primary key gives at most one row. The type is kept as an int and mapped to the
 * Type enum on read. Each type also carries a peripheral id.
 */
package com.galtavo.gdmhealth.meters.model;

import android.annotation.SuppressLint;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

public class Meter extends RealmObject {
    public static final String METER_KEY = "singleton_meter";
    public static final String FIELDNAME_KEY = "key";
    private static int solvobexPeripheralId = 0x20;
    private static int contourPeripheralId = 0x3E9;
    private static int trueMetrixPeripheralId = 0x0F;
    @PrimaryKey
    private String key;
    private int typeVal;

    private String macAddress;

    /**
     * Every instance gets the same primary key, so saving a new meter replaces the stored one.
     */
    public Meter() {
        this.key = METER_KEY;
    }

    public String getKey() {
        return key;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Type getType() {
        return Type.valueOf(this.typeVal);
    }

    public void setType(Type type) {
        this.typeVal = type.getValue();
    }

    public enum Type {
        /**
         * OTHER has value 0 and peripheral id 0, and it is also the fallback for unknown stored
         * values.
         */
        OTHER(0, 0),
        SOLVOBEX(1, solvobexPeripheralId),
        CONTOUR_NEXT_ONE(2, contourPeripheralId),
        TRUE_METRIX_AIR(3, trueMetrixPeripheralId);

        @SuppressLint("UseSparseArrays")
        private static Map<Integer, Type> map = new HashMap<>();

        static {
            // Builds the reverse lookup from stored int to Type.
            Type[] allVals = Type.values();
            for (Type type : allVals) {
                map.put(type.value, type);
            }
        }

        private int value;
        private int peripheralId;

        Type(int value, int peripheralId) {
            this.value = value;
            this.peripheralId = peripheralId;
        }

        public int getPeripheralId () {
            return peripheralId;
        }

        int getValue() {
            return value;
        }

        /**
         * Unknown stored ints map to OTHER instead of null. For example, a stored 7 reads back as
         * OTHER.
         */
        private static Type valueOf(int i) {
            Type ret = map.get(i);
            return ret == null ? OTHER : ret;
        }
    }
}
