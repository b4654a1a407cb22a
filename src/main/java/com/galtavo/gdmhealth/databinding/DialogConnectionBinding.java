/*
 * Binds the dialog_connection layout's views to typed final fields. Unlike the activity bindings,
 * the root is a LinearLayout, so bind casts to that type and getRoot returns it. bind checks five
 * child ids in order and throws a NullPointerException naming the first one that is not found.
 * Both inflate overloads funnel into bind, so a binding exists only when every view is present.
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

public final class DialogConnectionBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout; getRoot returns it and bind never looks it up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView confirmDescription;

  @NonNull
  public final ImageView dialogConnectionClose;

  @NonNull
  public final ImageView dialogConnectionImage;

  @NonNull
  public final TextView dialogConnectionTitle;

  private DialogConnectionBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
      @NonNull TextView confirmDescription, @NonNull ImageView dialogConnectionClose,
      @NonNull ImageView dialogConnectionImage, @NonNull TextView dialogConnectionTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmDescription = confirmDescription;
    this.dialogConnectionClose = dialogConnectionClose;
    this.dialogConnectionImage = dialogConnectionImage;
    this.dialogConnectionTitle = dialogConnectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root comes back for bind, while a given parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_connection, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if confirm_button and confirm_description are found but dialog_connection_close is
    // not, id holds R.id.dialog_connection_close at the break and the message ends in
    // :id/dialog_connection_close.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_description;
      TextView confirmDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmDescription == null) {
        break missingId;
      }

      id = R.id.dialog_connection_close;
      ImageView dialogConnectionClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogConnectionClose == null) {
        break missingId;
      }

      id = R.id.dialog_connection_image;
      ImageView dialogConnectionImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogConnectionImage == null) {
        break missingId;
      }

      id = R.id.dialog_connection_title;
      TextView dialogConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogConnectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new DialogConnectionBinding((LinearLayout) rootView, confirmButton, confirmDescription,
          dialogConnectionClose, dialogConnectionImage, dialogConnectionTitle);
    }
    // Only a break leads here; getResourceName renders the failed id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
