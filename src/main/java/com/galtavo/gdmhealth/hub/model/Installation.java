/*
 * Holds one record describing this app install and its device, stored in Realm and sent through
 * Gson under the serialized names below. The constructor fixes the primary key to one value, so
 * there is at most one Installation row. Sync state lives in an int that the status getter and
 * setter convert through SyncStatus. stripForPatch builds a reduced copy that leaves the identity
 * fields unset.
 */
package com.galtavo.gdmhealth.hub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Installation extends RealmObject {

    public static final String APP_PRODUCT_DBM = "DBM";
    public static final String APP_PRODUCT_GDM = "GDM";
    /**
     * Matches the name of the key field, for use in Realm queries.
     */
    public static final String FIELDNAME_KEY = "key";
    public static final String INSTALLATION_KEY = "singleton_installation";
    public static final String PHONE_OS = "Android";
    @Expose(serialize = false, deserialize = false)
    @PrimaryKey
    private String key;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("unique_device_code")
    private String uniqueDeviceCode;
    @Expose
    @SerializedName("date_first_launched")
    private String dateFirstLaunched;
    @Expose
    @SerializedName("app_product")
    private String appProduct;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("phone_os")
    private String phoneOs;
    @Expose
    @SerializedName("phone_os_version")
    private String phoneOsVersion;
    @Expose
    @SerializedName("manufacturer")
    private String deviceManufacturer;
    @Expose
    @SerializedName("model")
    private String deviceModel;
    @Expose
    @SerializedName("display_name")
    private String deviceDisplayName;
    // Sync state, stored as the value of a SyncStatus
    @Expose(serialize = false, deserialize = false)
    private int status;


    public Installation() {
        // Every instance gets the same key, so Realm can hold only one Installation; saving
        // another one with this key clashes with or replaces the stored row, depending on how it
        // is saved.
        key = Installation.INSTALLATION_KEY;
    }

    // Returns a new installation holding only the fields sent in a patch (no key, uuid or device code).
    public static Installation stripForPatch(Installation installationFull) {

        // The constructor still assigns the singleton key, so the patch has it; uuid and unique
        // device code stay null because they are not copied.
        Installation installationPatch = new Installation();
        // A null argument fails here with a NullPointerException.
        installationPatch.setDateFirstLaunched(installationFull.getDateFirstLaunched());
        installationPatch.setAppProduct(installationFull.getAppProduct());
        installationPatch.setAppVersion(installationFull.getAppVersion());
        installationPatch.setPhoneOs(installationFull.getPhoneOs());
        installationPatch.setPhoneOsVersion(installationFull.getPhoneOsVersion());
        installationPatch.setDeviceManufacturer(installationFull.getDeviceManufacturer());
        installationPatch.setDeviceModel(installationFull.getDeviceModel());
        installationPatch.setDeviceDisplayName(installationFull.getDeviceDisplayName());

        // Status is copied too, so the patch carries the same local sync state.
        installationPatch.setStatus(installationFull.getStatus());

        return installationPatch;
    }

    public String getAppProduct() {
        return appProduct;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDateFirstLaunched() {
        return dateFirstLaunched;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getKey() {
        return key;
    }

    public String getPhoneOs() {
        return phoneOs;
    }

    public String getPhoneOsVersion() {
        return phoneOsVersion;
    }

    public SyncStatus getStatus() {
        // A fresh instance holds 0, so it reads as LOCAL until setStatus runs; a stored 2, for
        // example, reads as SYNCED.
        return SyncStatus.valueOf(status);
    }

    public String getUniqueDeviceCode() {
        return uniqueDeviceCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppProduct(String appProduct) {
        this.appProduct = appProduct;
    }

    public void setAppVersion(final String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDateFirstLaunched(final String dateFirstLaunched) {
        this.dateFirstLaunched = dateFirstLaunched;
    }

    public void setDeviceDisplayName(final String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceManufacturer(final String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(final String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setPhoneOs(final String phoneOs) {
        this.phoneOs = phoneOs;
    }

    public void setPhoneOsVersion(final String phoneOsVersion) {
        this.phoneOsVersion = phoneOsVersion;
    }

    public void setStatus(final SyncStatus syncStatus) {
        // Stores the enum's int value; passing null throws a NullPointerException.
        this.status = syncStatus.getValue();
    }

    public void setUniqueDeviceCode(String uniqueDeviceCode) {
        this.uniqueDeviceCode = uniqueDeviceCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
