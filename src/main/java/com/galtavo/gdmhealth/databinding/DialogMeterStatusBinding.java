/*
 * Binds the dialog_meter_status layout: inflate builds the view tree and passes it to bind, which
 * looks up twenty-five child views by ID and stores them with the root ConstraintLayout in final
 * fields. bind either returns a fully populated binding or throws, so no field is ever null once
 * an instance exists. Address, battery, manufacturer, model, serial and time each have a value
 * TextView, a label TextView and a ProgressBar. The reading section has a label, a ListView, a
 * ProgressBar and a total.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class DialogMeterStatusBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view given to bind; getRoot returns it as the whole inflated
   * tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the per-property triples: the value text, label and progress bar share the
   * meterstatus_ prefix plus the property name, with _label and _progress suffixes. The same
   * pattern repeats for battery, manufacturer, model, serial and time.
   */
  @NonNull
  public final TextView meterstatusAddress;

  @NonNull
  public final TextView meterstatusAddressLabel;

  @NonNull
  public final ProgressBar meterstatusAddressProgress;

  @NonNull
  public final TextView meterstatusBattery;

  @NonNull
  public final TextView meterstatusBatteryLabel;

  @NonNull
  public final ProgressBar meterstatusBatteryProgress;

  @NonNull
  public final ImageView meterstatusClose;

  @NonNull
  public final TextView meterstatusHeader;

  @NonNull
  public final TextView meterstatusManufacturer;

  @NonNull
  public final TextView meterstatusManufacturerLabel;

  @NonNull
  public final ProgressBar meterstatusManufacturerProgress;

  @NonNull
  public final TextView meterstatusModel;

  @NonNull
  public final TextView meterstatusModelLabel;

  @NonNull
  public final ProgressBar meterstatusModelProgress;

  /**
   * The reading section does not follow the triple pattern: it has a label, a ListView, its own
   * ProgressBar and a total TextView.
   */
  @NonNull
  public final TextView meterstatusReadingLabel;

  @NonNull
  public final ListView meterstatusReadingList;

  @NonNull
  public final ProgressBar meterstatusReadingProgress;

  @NonNull
  public final TextView meterstatusReadingTotal;

  @NonNull
  public final TextView meterstatusSerial;

  @NonNull
  public final TextView meterstatusSerialLabel;

  @NonNull
  public final ProgressBar meterstatusSerialProgress;

  @NonNull
  public final TextView meterstatusTime;

  @NonNull
  public final TextView meterstatusTimeLabel;

  @NonNull
  public final ProgressBar meterstatusTimeProgress;

  @NonNull
  public final TextView meterstatusTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; after the root, the parameters follow the alphabetical field order.
   */
  private DialogMeterStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView meterstatusAddress, @NonNull TextView meterstatusAddressLabel,
      @NonNull ProgressBar meterstatusAddressProgress, @NonNull TextView meterstatusBattery,
      @NonNull TextView meterstatusBatteryLabel,
      @NonNull ProgressBar meterstatusBatteryProgress, @NonNull ImageView meterstatusClose,
      @NonNull TextView meterstatusHeader, @NonNull TextView meterstatusManufacturer,
      @NonNull TextView meterstatusManufacturerLabel,
      @NonNull ProgressBar meterstatusManufacturerProgress, @NonNull TextView meterstatusModel,
      @NonNull TextView meterstatusModelLabel, @NonNull ProgressBar meterstatusModelProgress,
      @NonNull TextView meterstatusReadingLabel, @NonNull ListView meterstatusReadingList,
      @NonNull ProgressBar meterstatusReadingProgress, @NonNull TextView meterstatusReadingTotal,
      @NonNull TextView meterstatusSerial, @NonNull TextView meterstatusSerialLabel,
      @NonNull ProgressBar meterstatusSerialProgress, @NonNull TextView meterstatusTime,
      @NonNull TextView meterstatusTimeLabel, @NonNull ProgressBar meterstatusTimeProgress,
      @NonNull TextView meterstatusTitle) {
    this.rootView = rootView;
    this.meterstatusAddress = meterstatusAddress;
    this.meterstatusAddressLabel = meterstatusAddressLabel;
    this.meterstatusAddressProgress = meterstatusAddressProgress;
    this.meterstatusBattery = meterstatusBattery;
    this.meterstatusBatteryLabel = meterstatusBatteryLabel;
    this.meterstatusBatteryProgress = meterstatusBatteryProgress;
    this.meterstatusClose = meterstatusClose;
    this.meterstatusHeader = meterstatusHeader;
    this.meterstatusManufacturer = meterstatusManufacturer;
    this.meterstatusManufacturerLabel = meterstatusManufacturerLabel;
    this.meterstatusManufacturerProgress = meterstatusManufacturerProgress;
    this.meterstatusModel = meterstatusModel;
    this.meterstatusModelLabel = meterstatusModelLabel;
    this.meterstatusModelProgress = meterstatusModelProgress;
    this.meterstatusReadingLabel = meterstatusReadingLabel;
    this.meterstatusReadingList = meterstatusReadingList;
    this.meterstatusReadingProgress = meterstatusReadingProgress;
    this.meterstatusReadingTotal = meterstatusReadingTotal;
    this.meterstatusSerial = meterstatusSerial;
    this.meterstatusSerialLabel = meterstatusSerialLabel;
    this.meterstatusSerialProgress = meterstatusSerialProgress;
    this.meterstatusTime = meterstatusTime;
    this.meterstatusTimeLabel = meterstatusTimeLabel;
    this.meterstatusTimeProgress = meterstatusTimeProgress;
    this.meterstatusTitle = meterstatusTitle;
  }

  /**
   * Covariant override of the ViewBinding method: it returns ConstraintLayout rather than View, so
   * callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams for the root, so the root's layout_
   * attributes in the XML take effect only once something adds it to a parent.
   */
  @NonNull
  public static DialogMeterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent is passed only so the inflater builds
    // LayoutParams of the parent's type from the root's layout_ attributes. Attaching happens
    // separately below, so the view returned here is the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.dialog_meter_status, parent, false);
    // When attachToParent is true, parent must be non-null; addView then uses the LayoutParams
    // that were set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout or the cast at the end throws ClassCastException. Each
   * view found must also be of its declared type, because the generic result of findChildViewById
   * is cast on assignment.
   */
  @NonNull
  public static DialogMeterStatusBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read which
    // lookup failed.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out, skips the constructor
    // call and falls through to the error path, while full success returns from inside the block.
    missingId: {
      // Each step assigns id before searching, so at a break id names exactly the missing view.
      // Lookups stop at the first failure: with both meterstatus_battery and meterstatus_time
      // absent, only meterstatus_battery is reported.
      id = R.id.meterstatus_address;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this ID.
      TextView meterstatusAddress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusAddress == null) {
        break missingId;
      }

      id = R.id.meterstatus_address_label;
      TextView meterstatusAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusAddressLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_address_progress;
      ProgressBar meterstatusAddressProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusAddressProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_battery;
      TextView meterstatusBattery = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusBattery == null) {
        break missingId;
      }

      id = R.id.meterstatus_battery_label;
      TextView meterstatusBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusBatteryLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_battery_progress;
      ProgressBar meterstatusBatteryProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusBatteryProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_close;
      ImageView meterstatusClose = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusClose == null) {
        break missingId;
      }

      id = R.id.meterstatus_header;
      TextView meterstatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusHeader == null) {
        break missingId;
      }

      id = R.id.meterstatus_manufacturer;
      TextView meterstatusManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusManufacturer == null) {
        break missingId;
      }

      id = R.id.meterstatus_manufacturer_label;
      TextView meterstatusManufacturerLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusManufacturerLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_manufacturer_progress;
      ProgressBar meterstatusManufacturerProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusManufacturerProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_model;
      TextView meterstatusModel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusModel == null) {
        break missingId;
      }

      id = R.id.meterstatus_model_label;
      TextView meterstatusModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusModelLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_model_progress;
      ProgressBar meterstatusModelProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusModelProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_reading_label;
      TextView meterstatusReadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusReadingLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_reading_list;
      ListView meterstatusReadingList = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusReadingList == null) {
        break missingId;
      }

      id = R.id.meterstatus_reading_progress;
      ProgressBar meterstatusReadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusReadingProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_reading_total;
      TextView meterstatusReadingTotal = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusReadingTotal == null) {
        break missingId;
      }

      id = R.id.meterstatus_serial;
      TextView meterstatusSerial = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusSerial == null) {
        break missingId;
      }

      id = R.id.meterstatus_serial_label;
      TextView meterstatusSerialLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusSerialLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_serial_progress;
      ProgressBar meterstatusSerialProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusSerialProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_time;
      TextView meterstatusTime = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusTime == null) {
        break missingId;
      }

      id = R.id.meterstatus_time_label;
      TextView meterstatusTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusTimeLabel == null) {
        break missingId;
      }

      id = R.id.meterstatus_time_progress;
      ProgressBar meterstatusTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusTimeProgress == null) {
        break missingId;
      }

      id = R.id.meterstatus_title;
      TextView meterstatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterstatusTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the cast assumes the layout's root
      // element is a ConstraintLayout.
      return new DialogMeterStatusBinding((ConstraintLayout) rootView, meterstatusAddress,
          meterstatusAddressLabel, meterstatusAddressProgress, meterstatusBattery,
          meterstatusBatteryLabel, meterstatusBatteryProgress, meterstatusClose, meterstatusHeader,
          meterstatusManufacturer, meterstatusManufacturerLabel, meterstatusManufacturerProgress,
          meterstatusModel, meterstatusModelLabel, meterstatusModelProgress, meterstatusReadingLabel,
          meterstatusReadingList, meterstatusReadingProgress, meterstatusReadingTotal,
          meterstatusSerial, meterstatusSerialLabel, meterstatusSerialProgress, meterstatusTime,
          meterstatusTimeLabel, meterstatusTimeProgress, meterstatusTitle);
    }
    // Resource names take the package:type/entry form, e.g.
    // "com.galtavo.gdmhealth:id/meterstatus_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Every id that can reach here comes from R.id, so getResourceName can resolve it. The
    // exception type signals the missing view, and its message is the prefix followed by that full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
