/*
 * Builds the add page: inflate creates the page_add view tree and bind resolves its seven required
 * children into public final fields next to the ConstraintLayout root. Those children are two
 * buttons, three text labels, a number picker and a text input. Callers place the page through
 * getRoot and reach the controls through the fields. bind either returns a holder with every field
 * set or throws, naming the first ID it could not find.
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

public final class PageAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addBack;

  @NonNull
  public final TextView addDescription;

  @NonNull
  public final Button addNext;

  @NonNull
  public final NumberPicker addPicker;

  @NonNull
  public final TextView addTitle;

  @NonNull
  public final TextView addUnit;

  @NonNull
  public final EditText addValue;

  private PageAddBinding(@NonNull ConstraintLayout rootView, @NonNull Button addBack,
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
  public static PageAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout params while keeping the page
    // root as the view given to bind. The later addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAddBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the code after the labeled block can report which one
    // failed.
    int id;
    // Each lookup runs in turn and a null breaks out at once. If add_next were missing, add_back
    // and add_description would already be found, id would be R.id.add_next, and the later IDs
    // would never be searched.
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

      // The root is cast to ConstraintLayout only after all seven lookups succeed, so a root of
      // another type throws ClassCastException here rather than earlier.
      return new PageAddBinding((ConstraintLayout) rootView, addBack, addDescription, addNext,
          addPicker, addTitle, addUnit, addValue);
    }
    // Converts the failed ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
