/*
 * Binds the fragment_add_medication_tag layout: back and next Buttons, a NumberPicker, an EditText
 * for a value, and title, description and unit TextViews under a root ConstraintLayout. inflate
 * creates the view tree and calls bind. bind fetches the seven children by ID in a fixed order and
 * builds the binding only if every one is present; otherwise it throws naming the first absent ID.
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

public final class FragmentAddMedicationTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBack;

  @NonNull
  public final TextView addDescription;

  @NonNull
  public final Button addNext;

  /**
   * This class does not configure the picker's range or values; whatever they are comes from the
   * layout or from callers using this field.
   */
  @NonNull
  public final NumberPicker addPicker;

  @NonNull
  public final TextView addTitle;

  @NonNull
  public final TextView addUnit;

  /**
   * The binding reads nothing from this field; code that needs the entered value must fetch it
   * from the EditText itself.
   */
  @NonNull
  public final EditText addValue;

  private FragmentAddMedicationTagBinding(@NonNull ConstraintLayout rootView, @NonNull Button addBack,
      @NonNull TextView addDescription, @NonNull Button addNext, @NonNull NumberPicker addPicker,
      @NonNull TextView addTitle, @NonNull TextView addUnit, @NonNull EditText addValue) {
    this.rootView = rootView;
    this.addBack = addBack;
    this.addDescription = addDescription;
    this.addNext = addNext;
    this.addPicker = addPicker;
    this.addTitle = addTitle;
    this.addUnit = addUnit;
    this.addValue = addValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMedicationTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMedicationTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build the root's LayoutParams. Attaching is done by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_medication_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMedicationTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go add_back, add_description, add_next, add_picker, add_title, add_unit, add_value.
    // If the view at add_picker is not a NumberPicker, the assignment throws ClassCastException
    // instead of reaching the missing-view path.
    missingId: {
      id = R.id.add_back;
      Button addBack = ViewBindings.findChildViewById(rootView, id);
      if (addBack == null) {
        break missingId;
      }

      id = R.id.add_description;
      TextView addDescription = ViewBindings.findChildViewById(rootView, id);
      if (addDescription == null) {
        break missingId;
      }

      id = R.id.add_next;
      Button addNext = ViewBindings.findChildViewById(rootView, id);
      if (addNext == null) {
        break missingId;
      }

      id = R.id.add_picker;
      NumberPicker addPicker = ViewBindings.findChildViewById(rootView, id);
      if (addPicker == null) {
        break missingId;
      }

      id = R.id.add_title;
      TextView addTitle = ViewBindings.findChildViewById(rootView, id);
      if (addTitle == null) {
        break missingId;
      }

      id = R.id.add_unit;
      TextView addUnit = ViewBindings.findChildViewById(rootView, id);
      if (addUnit == null) {
        break missingId;
      }

      id = R.id.add_value;
      EditText addValue = ViewBindings.findChildViewById(rootView, id);
      if (addValue == null) {
        break missingId;
      }

      // Runs only after all seven lookups are non-null; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentAddMedicationTagBinding((ConstraintLayout) rootView, addBack,
          addDescription, addNext, addPicker, addTitle, addUnit, addValue);
    }
    // Only reached by a break, with id still set to the failing lookup; a missing add_unit gives a
    // message ending in id/add_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
