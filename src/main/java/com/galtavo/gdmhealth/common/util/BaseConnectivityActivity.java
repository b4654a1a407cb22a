package com.galtavo.gdmhealth.common.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Base for screens that need Bluetooth and location; shows one connectivity dialog at a time and
 * routes permission and enable results back to it.
 */
@SuppressLint("Registered")
public abstract class BaseConnectivityActivity extends BaseActivity {

    private static final String TAG = BaseConnectivityActivity.class.getSimpleName();

    /**
     * Replaced by each showConnectivityDialog call; hideConnectivityErrors dismisses whatever it
     * holds.
     */
    protected Dialog dialog;

    private final IGdmPreferences preferences = KoinJavaComponent.get(IGdmPreferences.class);

    private static final String PACKAGE_SCHEME = "package";

    /**
     * Must match the code checked in onRequestPermissionsResult; other codes are ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 245;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            ACCESS_FINE_LOCATION};

    /**
     * Order matters: index 0 (scan) and 1 (connect) are read separately in
     * showBluetoothPermissionRequiredError.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            BLUETOOTH_SCAN, BLUETOOTH_CONNECT};

    private final ActivityResultLauncher<Intent> enableBluetoothLauncher;
    @RequiresApi(api = Build.VERSION_CODES.S)
    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher;

    /**
     * Result launchers are registered during construction because androidx requires registration
     * before the activity is started.
     */
    public BaseConnectivityActivity() {
        enableBluetoothLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onBluetoothEnableResult
        );

        // This is the launcher for requesting all BLE permissions.
        bluetoothPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onBluetoothPermissionsResult
        );
    }

    private void onBluetoothEnableResult(ActivityResult result) {
        // Any result other than RESULT_OK, including the user backing out, shows the Bluetooth-off
        // dialog again.
        if (result.getResultCode() == RESULT_OK){
            hideConnectivityErrors();
        } else {
            showBluetoothDisabledError();
            GdmLog.w(TAG, "User denied bluetooth enable");
        }
    }

    /**
     * Unboxing helper so the stream below can test each grant state.
     */
    private static boolean isGranted(Boolean b) {
        return b;
    }

    private void onBluetoothPermissionsResult(Map<String, Boolean> result) {

        // Process the results from multiple permissions requests.
        if (result.values().stream().allMatch(BaseConnectivityActivity::isGranted)) {

            hideConnectivityErrors();
        } else {
            showBluetoothPermissionRequiredError();
        }
    }

    private void onEnableBluetoothClicked(View v) {
        requestBluetoothEnable();
    }

    private void onBluetoothRationaleClicked(View v) {
        goToPermissionsSettings();
    }

    private void onBluetoothPermissionClicked(View v){
        requestBluetoothPermissions();
    }

    private void onDialogCloseClicked(View v) {
        // Only reachable from a shown dialog's close icon, so dialog is already set.
        dialog.dismiss();
    }

    private void onLocationRationaleClicked(View v) {
        goToPermissionsSettings();
    }

    private void onLocationPermissionClicked(View v){
        requestLocationPermission();
    }

    private void onLocationServiceClicked(View v){
        goToLocationServiceSettings();
    }

    private void showConnectivityDialog(@DrawableRes int imageRes,
                                        @StringRes int titleRes,
                                        @StringRes int descriptionRes,
                                        @StringRes int buttonRes,
                                        View.OnClickListener listener) {
        // A finishing activity gets no dialog; the call just logs and returns.
        if (isFinishing()) {
            GdmLog.i(TAG, "Not displaying dialog - activity has already finished.");
            return;
        }
        // Dismiss any current dialog first so the field always refers to the one on screen.
        hideConnectivityErrors();
        //show dialog
        dialog = new Dialog(this, R.style.GlobalDialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_connection, null,false);

        ImageView imageView = view.findViewById(R.id.dialog_connection_image);
        TextView titleView = view.findViewById(R.id.dialog_connection_title);
        TextView descriptionView = view.findViewById(R.id.confirm_description);
        Button button = view.findViewById(R.id.confirm_button);
        ImageView close = view.findViewById(R.id.dialog_connection_close);

        imageView.setImageResource(imageRes);
        titleView.setText(titleRes);
        descriptionView.setText(descriptionRes);
        button.setText(buttonRes);
        button.setOnClickListener(listener);
        close.setOnClickListener(this::onDialogCloseClicked);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Open the Location Service settings at Settings > Location
     */
    protected void goToLocationServiceSettings(){

        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Navigates to the settings page on the device for this application.
     */
    protected void goToPermissionsSettings(){
        // Closes the dialog before leaving so it is not still showing on return.
        hideConnectivityErrors();
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI for this app so Settings opens its own details page, where
        // denied permissions can be granted.
        settingsIntent.setData(Uri.fromParts(PACKAGE_SCHEME, getPackageName(), null));
        startActivity(settingsIntent);
    }

    protected void hideConnectivityErrors(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Handles only the location request; Bluetooth permissions and enabling use the activity
     * result launchers instead.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // supports only location permission and it's callback
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted; nothing is shown then.
                if (grantResults.length > 0) {
                    // Only the first result is checked since this request asks for one permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        hideConnectivityErrors();

                    } else {
                        showLocationPermissionRequiredError();
                        GdmLog.w(TAG, "User denied permission %s", permissions[0]);
                    }
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * Requests the user to enable the device Bluetooth adapter.
     */
    protected void requestBluetoothEnable(){
        Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The outcome arrives in onBluetoothEnableResult.
        enableBluetoothLauncher.launch(enableBluetoothIntent);
    }

    /**
     * Requests runtime permissions required for using BLE on Android 12 and onwards. Initiates the
     * callback {@link #onBluetoothPermissionsResult(Map)}.
     * <p>
     * 31 = {@link android.os.Build.VERSION_CODES#S}
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    protected void requestBluetoothPermissions(){
        // Results arrive in onBluetoothPermissionsResult as a map of permission to grant state.
        bluetoothPermissionLauncher.launch(BLUETOOTH_PERMISSIONS);
    }

    /**
     * Requests the fine location permission and records that it has been requested.
     */
    protected void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST_CODE);
        // This flag lets showLocationPermissionRequiredError tell "never asked" from "denied and
        // no longer askable", since the rationale check is false in both cases.
        preferences.setRequestedPermissionFineLoc(true);
    }


    /**
     * Notify the user that we cannot use tablet BLE at all. Needs to be supplied with the listener
     * to respond to the user's clicking the action.
     *
     * @param l {@link View.OnClickListener} for the button the user clicks
     */
    protected void showBleUnavailableError(View.OnClickListener l){
        showConnectivityDialog(
                R.drawable.illustration_bluetooth,
                R.string.connection_bleunavailable_title,
                R.string.connection_bleunavailable_desc,
                R.string.connection_bleunavailable_button,
                l
        );
    }

    /**
     * Prompt the user on how to turn on Bluetooth.
     */
    protected void showBluetoothDisabledError() {
        showConnectivityDialog(
                R.drawable.illustration_bluetooth,
                R.string.connection_btoff_title,
                R.string.connection_btoff_desc,
                R.string.connection_btoff_button,
                this::onEnableBluetoothClicked
        );
    }

    /**
     * Prompt the user to grant Bluetooth permissions for this app.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    protected void showBluetoothPermissionRequiredError() {
        // Rationale is true after a plain denial; the in-app request is offered only when both
        // permissions are in that state, otherwise the user is sent to Settings.
        final boolean shouldShowScanRationale = shouldShowRequestPermissionRationale(BLUETOOTH_PERMISSIONS[0]);
        final boolean shouldShowConnectRationale = shouldShowRequestPermissionRationale(BLUETOOTH_PERMISSIONS[1]);

        // Both permissions can still be requested from the app
        if (shouldShowScanRationale && shouldShowConnectRationale) {

            showConnectivityDialog(R.drawable.illustration_bluetooth,
                    R.string.connection_bluetooth_permission_title,
                    R.string.connection_bluetooth_permission_desc,
                    R.string.connection_permission_button,
                    this::onBluetoothPermissionClicked);

        } else {
            showConnectivityDialog(R.drawable.illustration_bluetooth,
                    R.string.connection_permissionrationale_title,
                    R.string.connection_bluetooth_permissionrationale_desc,
                    R.string.connection_bluetooth_needed_rationale_button,
                    this::onBluetoothRationaleClicked);
        }
    }

    /**
     * We have no Bluetooth courtesy of the device. Needs to be supplied with the listener to
     * respond to the user's clicking the action.
     *
     * @param l {@link View.OnClickListener} for the button the user clicks
     */
    protected void showBluetoothUnavailableError(View.OnClickListener l){
        showConnectivityDialog(
                R.drawable.illustration_bluetooth,
                R.string.connection_btunavailable_title,
                R.string.connection_btunavailable_desc,
                R.string.connection_btunavailable_button,
                l
        );
    }

    /**
     * Notify the user that connecting to the meter failed due to an error.
     *
     * @param l {@link View.OnClickListener} for the button the user clicks
     */
    protected void showConnectionFailedError(View.OnClickListener l){
        showConnectivityDialog(
                R.drawable.illustration_connection_failed,
                R.string.connection_failed_title,
                R.string.connection_failed_desc,
                R.string.connection_failed_button,
                l
        );
    }

    /**
     * Provide appropriate instructions to give the user the location permission needed for
     * bluetooth. In case of permission denial, we'll need to send the user to the Settings
     * app.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void showLocationPermissionRequiredError() {
        final boolean shouldShowCurrentRationale = shouldShowRequestPermissionRationale(LOCATION_PERMISSIONS[0]);

        // Permission was requested before and can no longer be asked for from the app
        if(preferences.getRequestedPermissionFineLoc() && !shouldShowCurrentRationale){
            // Requested before and no rationale means the system will no longer prompt, so only
            // Settings can grant it.
            showConnectivityDialog(
                    R.drawable.illustration_location_permission,
                    R.string.connection_permissionrationale_title,
                    R.string.connection_permissionrationale_desc,
                    R.string.connection_permissionrationale_button,
                    this::onLocationRationaleClicked);
        } else {
            showConnectivityDialog(
                    R.drawable.illustration_location_permission,
                    R.string.connection_permission_title,
                    R.string.connection_permission_desc,
                    R.string.connection_permission_button,
                    this::onLocationPermissionClicked);
        }
    }

    /**
     * Prompt the user to enter the Location Service menu to enable location.
     */
    protected void showLocationServiceRequiredError(){
        showConnectivityDialog(
                R.drawable.illustration_location_permission,
                R.string.connection_location_needed_rationale_title,
                R.string.connection_location_needed_rationale_desc,
                R.string.connection_location_needed_rationale_button,
                this::onLocationServiceClicked);
    }

    /**
     * Notify the user that we have been unable to connect to the meter in time.
     *
     * @param l listener that reacts to the user performing an action
     */
    protected void showMeterTimeoutError(View.OnClickListener l){
        showConnectivityDialog(
                R.drawable.illustration_timed_out,
                R.string.connection_timeout_title,
                R.string.connection_timeout_desc,
                R.string.connection_timeout_button,
                l
        );
    }
}
