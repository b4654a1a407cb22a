/*
 * Holds typed references to the meter screen's views, built from the activity_meter layout.
 * inflate creates the tree and hands it to bind. bind checks each required child by ID in a fixed
 * order, takes the ConstraintLayout root by cast for meterContainer, and throws with the first
 * missing ID's resource name. Fields are final and set once by the private constructor, which only
 * bind calls.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityMeterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as meterContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button meterChange;

  /**
   * This refers to the root, not to a child found by ID.
   */
  @NonNull
  public final ConstraintLayout meterContainer;

  @NonNull
  public final ImageView meterImage;

  @NonNull
  public final ConstraintLayout meterImageContainer;

  @NonNull
  public final TextView meterManufacturer;

  @NonNull
  public final TextView meterModel;

  @NonNull
  public final TextView meterSerial;

  @NonNull
  public final ImageView meterStatus;

  @NonNull
  public final Toolbar meterToolbar;

  @NonNull
  public final TextView meterToolbarTitle;

  /**
   * Arguments arrive from bind in this exact order. Five TextView or ImageView parameters sit side
   * by side, so a reordering here or in bind would still compile and bind the wrong views.
   */
  private ActivityMeterBinding(@NonNull ConstraintLayout rootView, @NonNull Button meterChange,
      @NonNull ConstraintLayout meterContainer, @NonNull ImageView meterImage,
      @NonNull ConstraintLayout meterImageContainer, @NonNull TextView meterManufacturer,
      @NonNull TextView meterModel, @NonNull TextView meterSerial, @NonNull ImageView meterStatus,
      @NonNull Toolbar meterToolbar, @NonNull TextView meterToolbarTitle) {
    this.rootView = rootView;
    this.meterChange = meterChange;
    this.meterContainer = meterContainer;
    this.meterImage = meterImage;
    this.meterImageContainer = meterImageContainer;
    this.meterManufacturer = meterManufacturer;
    this.meterModel = meterModel;
    this.meterSerial = meterSerial;
    this.meterStatus = meterStatus;
    this.meterToolbar = meterToolbar;
    this.meterToolbarTitle = meterToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters. Attaching is done just below, and then a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's ID, which the error path reports.
    int id;
    // Any null lookup breaks to the code after this block. The return at its end runs only when
    // all eight child lookups succeed.
    missingId: {
      // This is the first check, so a layout missing meter_change reports that ID even if its root
      // has the wrong type.
      id = R.id.meter_change;
      Button meterChange = ViewBindings.findChildViewById(rootView, id);
      if (meterChange == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because ViewBindings.findChildViewById looks
      // only below it. A root that is not a ConstraintLayout throws ClassCastException here, after
      // the first lookup has passed.
      ConstraintLayout meterContainer = (ConstraintLayout) rootView;

      id = R.id.meter_image;
      ImageView meterImage = ViewBindings.findChildViewById(rootView, id);
      if (meterImage == null) {
        break missingId;
      }

      id = R.id.meter_image_container;
      ConstraintLayout meterImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (meterImageContainer == null) {
        break missingId;
      }

      id = R.id.meter_manufacturer;
      TextView meterManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (meterManufacturer == null) {
        break missingId;
      }

      id = R.id.meter_model;
      TextView meterModel = ViewBindings.findChildViewById(rootView, id);
      if (meterModel == null) {
        break missingId;
      }

      id = R.id.meter_serial;
      TextView meterSerial = ViewBindings.findChildViewById(rootView, id);
      if (meterSerial == null) {
        break missingId;
      }

      id = R.id.meter_status;
      ImageView meterStatus = ViewBindings.findChildViewById(rootView, id);
      if (meterStatus == null) {
        break missingId;
      }

      id = R.id.meter_toolbar;
      Toolbar meterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (meterToolbar == null) {
        break missingId;
      }

      id = R.id.meter_toolbar_title;
      TextView meterToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (meterToolbarTitle == null) {
        break missingId;
      }

      // rootView and meterContainer are both the same ConstraintLayout root.
      return new ActivityMeterBinding((ConstraintLayout) rootView, meterChange, meterContainer,
          meterImage, meterImageContainer, meterManufacturer, meterModel, meterSerial, meterStatus,
          meterToolbar, meterToolbarTitle);
    }
    // The resource name takes the form package:id/entry, so the message names the layout entry
    // that failed rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
