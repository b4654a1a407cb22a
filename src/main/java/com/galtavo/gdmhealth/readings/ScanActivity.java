/*
 * Drives the screen for getting a new reading, either from a paired meter or by manual entry. Each
 * onResume sets the action button to manual entry and asks the presenter for the meter. The
 * presenter answers with onMeter, which sets the layout by meter type, or with onNoMeter, which
 * sends the user to setup. A scan click hands off to the presenter, and its result callbacks run
 * on the UI thread. They either open AddReadingActivity, or show a message and re-enable the
 * button. The presenter is attached in onCreate, any pending scan is cancelled in onStop, and the
 * presenter is detached in onDestroy.
 */
package com.galtavo.gdmhealth.readings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.BaseConnectivityActivity;
import com.galtavo.gdmhealth.meters.SetupActivity;
import com.galtavo.gdmhealth.meters.model.Meter;

import org.koin.java.KoinJavaComponent;

public class ScanActivity extends BaseConnectivityActivity implements ScanContracts.View {

  private static final String TAG = "ScanActivity";

  /**
   * Resolved from Koin when the activity object is constructed, before onCreate, so the field is
   * usable in every lifecycle method.
   */
  private final ScanContracts.Presenter presenter = KoinJavaComponent.get(ScanContracts.Presenter.class);

  private ConstraintLayout scanContainer;
  private ImageView scanImage;
  private TextView scanTitle;
  private TextView scanDescription;
  private Button scanAction;
  private TextView scanAlternative;

  @Override
  public void onBleUnavailable() {
    showBleUnavailableError(this::onBleUnavailableDismissClicked);
  }

  @Override
  public void onBluetoothDisabled() {
    showBluetoothDisabledError();
  }

  /**
   * Bluetooth is ready, so the button is locked in a scanning state; the error and no-readings
   * helpers below restore its text and enable it again.
   */
  @Override
  public void onBluetoothInitialised() {
    hideConnectivityErrors();
    scanAction.setText(R.string.scan_startscan_scanning);
    scanAction.setEnabled(false);
  }

  @Override
  public void onBluetoothUnavailable() {
    showBluetoothUnavailableError(this::onBluetoothUnavailableDismissClicked);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.S)
  public void onBluetoothPermissionRequired() {
    showBluetoothPermissionRequiredError();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan);

    scanContainer = (ConstraintLayout) findViewById(R.id.scan_container);
    scanImage = (ImageView) findViewById(R.id.scan_image);
    scanTitle = (TextView) findViewById(R.id.scan_title);
    scanDescription = (TextView) findViewById(R.id.scan_description);
    scanAction = (Button) findViewById(R.id.scan_action);
    scanAlternative = (TextView) findViewById(R.id.scan_alternative);

    final Toolbar toolbar = (Toolbar) findViewById(R.id.scan_toolbar);
    final ImageView helpIcon = (ImageView) findViewById(R.id.scan_toolbar_help);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }

    helpIcon.setOnClickListener(this::openTutorial);

    // Attached only after every view field is bound, so any callback the presenter makes during
    // attach finds non-null views.
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    presenter.detachView();
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.M)
  public void onLocationPermissionRequired() {
    showLocationPermissionRequiredError();
  }

  @Override
  public void onLocationServiceRequired() {
    showLocationServiceRequiredError();
  }

  @Override
  public void onMeter(@NonNull final Meter meter) {
    // Each branch sets the image, texts and button for the meter type. The default branch sets no
    // click listener, so the button keeps the manual-entry listener set in onResume. For example,
    // CONTOUR_NEXT_ONE takes its image from the presenter and wires onScanClicked, while any
    // unlisted type shows the manual illustration and hides the alternative link.
    switch (meter.getType()) {
      case SOLVOBEX:
        scanImage.setImageResource(R.drawable.meter_solvobex_press);
        scanAlternative.setVisibility(View.VISIBLE);
        scanAction.setVisibility(View.VISIBLE);
        scanAction.setText(R.string.scan_action_scan);
        scanTitle.setText(R.string.scan_title);
        scanDescription.setText(R.string.scan_description);
        scanAction.setOnClickListener(this::onSolvobexScanClicked);
        break;

      case TRUE_METRIX_AIR:
      case CONTOUR_NEXT_ONE:
        scanImage.setImageResource(presenter.getBelnovelDeviceDrawable(meter.getType()));
        scanAlternative.setVisibility(View.VISIBLE);
        scanAction.setVisibility(View.VISIBLE);
        scanAction.setText(R.string.scan_action_scan);
        scanTitle.setText(R.string.scan_title);
        scanDescription.setText(R.string.scan_description);
        scanAction.setOnClickListener(this::onScanClicked);
        break;

      default:
        scanImage.setImageResource(R.drawable.illustration_manual_input);
        scanAlternative.setVisibility(View.GONE);
        scanAction.setVisibility(View.VISIBLE);
        scanAction.setText(R.string.scan_action_manual);
        scanTitle.setText(R.string.scan_title_other);
        scanDescription.setText(R.string.scan_description_other);
    }

    // Runs on every onMeter call, and onResume triggers one through requestMeter. The tutorial
    // therefore reopens on each resume for as long as isTaughtReading stays false.
    if (!presenter.getPreferences().isTaughtReading()) {
      final Intent intent = new Intent(this, TutorialActivity.class);
      startActivity(intent);
    }
  }

  @Override
  public void onMeterConnectionError() {
    // The show and navigate helpers touch views or start activities, so presenter callbacks post
    // them to the UI thread.
    runOnUiThread(this::showMeterConnectionError);
  }

  @Override
  public void onMeterTimeout() {
    runOnUiThread(this::showMeterTimeout);
  }

  @Override
  public void onNoMeter() {
    runOnUiThread(this::navigateToSetup);
  }

  @Override
  public void onNoNewReadings() {
    runOnUiThread(this::showNoNewReadings);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
    // Only the up arrow records the close event; super still handles every item, including the up
    // navigation itself.
    if (item.getItemId() == android.R.id.home) {
      getAnalytics().getValue().record(GdmAnalytics.Event.CLOSED_NEW_READING);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onReadingsSave(final String readingUuid, final boolean hasMultipleReadings) {
    runOnUiThread(() -> navigateToAddReading(readingUuid, hasMultipleReadings));
  }

  @Override
  public void onReadingsSaveFailed() {
    runOnUiThread(this::showReadingsSaveFailed);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // One listener serves both the button and the alternative link, so both open manual entry
    // until onMeter swaps the button's listener for a scan handler.
    final View.OnClickListener listener = this::onManualReadingClicked;
    scanAction.setEnabled(true);
    scanAction.setText(R.string.scan_action_manual);
    scanAction.setOnClickListener(listener);
    scanAction.setVisibility(View.VISIBLE);
    scanAlternative.setOnClickListener(listener);
    scanAlternative.setVisibility(View.GONE);
    // Must come after the reset above, because onMeter or onNoMeter overrides these defaults.
    presenter.requestMeter();
  }

  @Override
  protected void onStop() {
    // Cancelled before super.onStop, so a scan cannot deliver results to a stopped screen through
    // the still-attached presenter.
    GdmLog.i(TAG, "Activity stopped, cancelling any pending meter request");
    presenter.cancelMeterScanRequest();

    super.onStop();
  }

  @Override
  public void onBackPressed() {
    getAnalytics().getValue().record(GdmAnalytics.Event.CLOSED_NEW_READING);
    super.onBackPressed();
  }

  private void onSolvobexScanClicked(final View view) {
    getAnalytics().getValue().record(GdmAnalytics.Event.SCAN_FOR_NEW_READINGS);
    presenter.requestMeterScan();
  }

  /**
   * Dismissing the BLE or Bluetooth unavailable error closes the screen, since no scan can
   * proceed.
   */
  private void onBleUnavailableDismissClicked(final View view) {
    finish();
  }

  private void onBluetoothUnavailableDismissClicked(final View view) {
    finish();
  }

  /**
   * finish removes this screen from the back stack, so going back from AddReadingActivity does not
   * return here.
   */
  private void onManualReadingClicked(final View view) {
    getAnalytics().getValue().record(GdmAnalytics.Event.TAKE_MANUAL_READING);
    final Intent intent = new Intent(this, AddReadingActivity.class);
    startActivity(intent);
    finish();
  }

  private void onScanClicked(final View view) {
    getAnalytics().getValue().record(GdmAnalytics.Event.SCAN_FOR_NEW_READINGS);
    presenter.requestMeterScan();
  }

  /**
   * Dismissing a timeout only hides the error, so the user stays on the screen and can scan again.
   */
  private void onTimeoutDismissClicked(final View view) {
    hideConnectivityErrors();
  }

  private void openTutorial(final View view) {
    final Intent intent = new Intent(this, TutorialActivity.class);
    startActivity(intent);
  }

  /**
   * Opened when the presenter reports saved readings; the uuid and multiple-readings flag travel
   * as extras.
   */
  private void navigateToAddReading(final String readingUuid, final boolean hasMultipleReadings) {
    getAnalytics().getValue().record(GdmAnalytics.Event.FOUND_NEW_METER_READINGS);
    final Intent intent = new Intent(this, AddReadingActivity.class);
    // Extras are looked up by exact string, so a reader must use these keys with the same spelling
    // and case.
    intent.putExtra("extra_reading_uuid", readingUuid);
    intent.putExtra("EXTRA_HAS_MULTIPLE_READINGS", hasMultipleReadings);
    startActivity(intent);
    finish();
  }

  /**
   * Used when the presenter finds no meter; finish keeps the scan screen off the back stack behind
   * setup.
   */
  private void navigateToSetup() {
    final Intent intent = new Intent(this, SetupActivity.class);
    startActivity(intent);
    finish();
  }

  private void showMeterConnectionError() {
    // Like the other failure helpers, this anchors a long Snackbar to the root container and then
    // resets the button to scan_startscan and enabled, undoing onBluetoothInitialised.
    Snackbar.make(scanContainer, R.string.scan_error_couldnt_connect, Snackbar.LENGTH_LONG).show();

    scanAction.setText(R.string.scan_startscan);
    scanAction.setEnabled(true);
  }

  private void showMeterTimeout() {
    // Unlike the other failures, a timeout is shown through the base class error with a dismiss
    // handler rather than a Snackbar.
    getAnalytics().getValue().record(GdmAnalytics.Event.SCANNING_TIMED_OUT);
    showMeterTimeoutError(this::onTimeoutDismissClicked);

    scanAction.setText(R.string.scan_startscan);
    scanAction.setEnabled(true);
  }

  private void showNoNewReadings() {
    // Records the no-readings event before telling the user, matching FOUND_NEW_METER_READINGS on
    // the success path.
    getAnalytics().getValue().record(GdmAnalytics.Event.DID_NOT_FIND_NEW_METER_READINGS);
    Snackbar.make(scanContainer, R.string.scan_error_no_new_readings, Snackbar.LENGTH_LONG).show();

    scanAction.setText(R.string.scan_startscan);
    scanAction.setEnabled(true);
  }

  private void showReadingsSaveFailed() {
    Snackbar.make(scanContainer, R.string.scan_error_couldnt_save, Snackbar.LENGTH_LONG).show();

    scanAction.setText(R.string.scan_startscan);
    scanAction.setEnabled(true);
  }
}
