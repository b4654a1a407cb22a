/*
 * Binds the fragment_activate layout: an EditText for a code, submit and cancel Buttons, a buttons
 * ConstraintLayout, a loader ConstraintLayout, and title and description text. The root is exposed
 * both through getRoot and as activateContainer. bind checks seven child IDs in a fixed order and
 * either builds the binding or throws naming the first missing one; each inflate overload
 * delegates to it.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class FragmentActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateButtons;

  @NonNull
  public final Button activateCancel;

  @NonNull
  public final EditText activateCode;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view;
   * it is the only view field not found by ID lookup.
   */
  @NonNull
  public final ConstraintLayout activateContainer;

  @NonNull
  public final TextView activateDescription;

  /**
   * Typed as ConstraintLayout, so the view at activate_loader must be one whatever it contains; a
   * different class fails at its assignment in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout activateLoader;

  @NonNull
  public final Button activateSubmit;

  @NonNull
  public final TextView activateTitle;

  private FragmentActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateButtons, @NonNull Button activateCancel,
      @NonNull EditText activateCode, @NonNull ConstraintLayout activateContainer,
      @NonNull TextView activateDescription, @NonNull ConstraintLayout activateLoader,
      @NonNull Button activateSubmit, @NonNull TextView activateTitle) {
    this.rootView = rootView;
    this.activateButtons = activateButtons;
    this.activateCancel = activateCancel;
    this.activateCode = activateCode;
    this.activateContainer = activateContainer;
    this.activateDescription = activateDescription;
    this.activateLoader = activateLoader;
    this.activateSubmit = activateSubmit;
    this.activateTitle = activateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the layout root, with parent used only to
    // build its LayoutParams. parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order decides which ID is reported: with activate_cancel and activate_title both absent,
      // the break happens at activate_cancel.
      id = R.id.activate_buttons;
      ConstraintLayout activateButtons = ViewBindings.findChildViewById(rootView, id);
      if (activateButtons == null) {
        break missingId;
      }

      id = R.id.activate_cancel;
      Button activateCancel = ViewBindings.findChildViewById(rootView, id);
      if (activateCancel == null) {
        break missingId;
      }

      id = R.id.activate_code;
      EditText activateCode = ViewBindings.findChildViewById(rootView, id);
      if (activateCode == null) {
        break missingId;
      }

      // The root layout itself is the container
      ConstraintLayout activateContainer = (ConstraintLayout) rootView;

      // id is not reassigned for the container, so it still holds activate_code at this point.
      // That causes no mix-up, because the container step cannot break and this step sets id
      // before its own lookup.
      id = R.id.activate_description;
      TextView activateDescription = ViewBindings.findChildViewById(rootView, id);
      if (activateDescription == null) {
        break missingId;
      }

      id = R.id.activate_loader;
      ConstraintLayout activateLoader = ViewBindings.findChildViewById(rootView, id);
      if (activateLoader == null) {
        break missingId;
      }

      id = R.id.activate_submit;
      Button activateSubmit = ViewBindings.findChildViewById(rootView, id);
      if (activateSubmit == null) {
        break missingId;
      }

      id = R.id.activate_title;
      TextView activateTitle = ViewBindings.findChildViewById(rootView, id);
      if (activateTitle == null) {
        break missingId;
      }

      // rootView is cast again here; both casts yield the same object, so activateContainer and
      // getRoot() return the identical view.
      return new FragmentActivateBinding((ConstraintLayout) rootView, activateButtons,
          activateCancel, activateCode, activateContainer, activateDescription, activateLoader,
          activateSubmit, activateTitle);
    }
    // Only reached through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
