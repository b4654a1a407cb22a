/*
 * Wraps the view tree of R.layout.activity_edit, which needs a ConstraintLayout root and seven
 * required child views, and exposes those views as non-null typed fields. Both inflate methods
 * hand the tree to bind, which looks up each ID in a fixed order. It either builds the instance or
 * throws, naming the first view it could not find.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field here is non-null, because bind throws instead of constructing when any lookup
   * fails.
   */
  @NonNull
  public final Button editCancel;

  @NonNull
  public final TextView editDescription;

  @NonNull
  public final NumberPicker editPicker;

  @NonNull
  public final Button editSave;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final TextView editUnit;

  @NonNull
  public final EditText editValue;

  private ActivityEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button editCancel,
      @NonNull TextView editDescription, @NonNull NumberPicker editPicker, @NonNull Button editSave,
      @NonNull TextView editTitle, @NonNull TextView editUnit, @NonNull EditText editValue) {
    this.rootView = rootView;
    this.editCancel = editCancel;
    this.editDescription = editDescription;
    this.editPicker = editPicker;
    this.editSave = editSave;
    this.editTitle = editTitle;
    this.editUnit = editUnit;
    this.editValue = editValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the returned view is the layout root; addView below attaches it and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing required view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the throw. id
    // always holds the ID last tried, so after a break it names the missing view. The label and
    // the later String share the name missingId but live in separate namespaces.
    missingId: {
      id = R.id.edit_cancel;
      Button editCancel = ViewBindings.findChildViewById(rootView, id);
      if (editCancel == null) {
        break missingId;
      }

      id = R.id.edit_description;
      TextView editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      id = R.id.edit_picker;
      NumberPicker editPicker = ViewBindings.findChildViewById(rootView, id);
      if (editPicker == null) {
        break missingId;
      }

      id = R.id.edit_save;
      Button editSave = ViewBindings.findChildViewById(rootView, id);
      if (editSave == null) {
        break missingId;
      }

      id = R.id.edit_title;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.edit_unit;
      TextView editUnit = ViewBindings.findChildViewById(rootView, id);
      if (editUnit == null) {
        break missingId;
      }

      id = R.id.edit_value;
      EditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityEditBinding((ConstraintLayout) rootView, editCancel, editDescription,
          editPicker, editSave, editTitle, editUnit, editValue);
    }
    // For example, with edit_cancel and edit_description present and edit_picker absent, the third
    // break leaves id at R.id.edit_picker, and the message ends in its full resource name in
    // package:id/edit_picker form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
