/*
 * Gives code typed access to the dialog_meter_confirm layout: a LinearLayout root with an address
 * text, a confirm button, a cancel button, an image and a message text. The inflate overloads
 * create the tree and pass it to bind. bind resolves the five children by ID in a fixed order and
 * builds the object only once all are present, so each public field is non-null.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class DialogMeterConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meterConfirmAddress;

  @NonNull
  public final Button meterConfirmButton;

  @NonNull
  public final Button meterConfirmCancel;

  @NonNull
  public final ImageView meterConfirmImage;

  @NonNull
  public final TextView meterConfirmText;

  private DialogMeterConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meterConfirmAddress, @NonNull Button meterConfirmButton,
      @NonNull Button meterConfirmCancel, @NonNull ImageView meterConfirmImage,
      @NonNull TextView meterConfirmText) {
    this.rootView = rootView;
    this.meterConfirmAddress = meterConfirmAddress;
    this.meterConfirmButton = meterConfirmButton;
    this.meterConfirmCancel = meterConfirmCancel;
    this.meterConfirmImage = meterConfirmImage;
    this.meterConfirmText = meterConfirmText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeterConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root joins parent below only on request, and a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_meter_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeterConfirmBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view that is missing.
    int id;
    missingId: {
      // Search order is address, confirm button, cancel button, image, text; the first null found
      // ends it.
      id = R.id.meter_confirm_address;
      TextView meterConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (meterConfirmAddress == null) {
        break missingId;
      }

      id = R.id.meter_confirm_button;
      Button meterConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (meterConfirmButton == null) {
        break missingId;
      }

      id = R.id.meter_confirm_cancel;
      Button meterConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (meterConfirmCancel == null) {
        break missingId;
      }

      id = R.id.meter_confirm_image;
      ImageView meterConfirmImage = ViewBindings.findChildViewById(rootView, id);
      if (meterConfirmImage == null) {
        break missingId;
      }

      id = R.id.meter_confirm_text;
      TextView meterConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (meterConfirmText == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout, else ClassCastException is
      // thrown.
      return new DialogMeterConfirmBinding((LinearLayout) rootView, meterConfirmAddress,
          meterConfirmButton, meterConfirmCancel, meterConfirmImage, meterConfirmText);
    }
    // Example: if meter_confirm_address is present but meter_confirm_button is not, id holds
    // R.id.meter_confirm_button and the three later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
