/*
 * Binds a device list item's views to typed final fields. inflate builds the tree from
 * R.layout.list_item_device and hands its root to bind, which looks up an image and three text
 * views by ID. The root is exposed only through getRoot, with no separate named field. If a child
 * is missing, bind stops with a NullPointerException that names its resource.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * A {@link ViewBinding} implementation for the {@code res/layout/list_item_device.xml} file.
 */
public final class ListItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceGo;

  @NonNull
  public final TextView deviceManufacturer;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final TextView deviceSerial;

  /**
   * Private; bind calls it only once all four lookups returned views.
   */
  private ListItemDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceGo,
      @NonNull TextView deviceManufacturer, @NonNull TextView deviceModel,
      @NonNull TextView deviceSerial) {
    this.rootView = rootView;
    this.deviceGo = deviceGo;
    this.deviceManufacturer = deviceManufacturer;
    this.deviceModel = deviceModel;
    this.deviceSerial = deviceSerial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item view itself is returned; parent only supplies layout
    // params, and attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out with id still set to the lookup that missed, for example
    // R.id.device_serial, and the code after the block names it.
    missingId: {
      id = R.id.device_go;
      ImageView deviceGo = ViewBindings.findChildViewById(rootView, id);
      if (deviceGo == null) {
        break missingId;
      }

      id = R.id.device_manufacturer;
      TextView deviceManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (deviceManufacturer == null) {
        break missingId;
      }

      id = R.id.device_model;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.device_serial;
      TextView deviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (deviceSerial == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // surfaces only once missing children are ruled out.
      return new ListItemDeviceBinding((ConstraintLayout) rootView, deviceGo, deviceManufacturer,
          deviceModel, deviceSerial);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
