/*
 * Binds the setup layout's views to typed, non-null fields. inflate builds R.layout.activity_setup
 * and hands its root to bind. bind casts the root as the container, looks up five children by id,
 * and throws naming the first one absent.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout setupContainer;

  @NonNull
  public final TextView setupInstructions;

  @NonNull
  public final ListView setupList;

  @NonNull
  public final Toolbar setupToolbar;

  @NonNull
  public final TextView setupToolbarTitle;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only way to create an instance, and each view has been found before
   * the instance exists.
   */
  private ActivitySetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout setupContainer, @NonNull TextView setupInstructions,
      @NonNull ListView setupList, @NonNull Toolbar setupToolbar,
      @NonNull TextView setupToolbarTitle, @NonNull TextView textView) {
    this.rootView = rootView;
    this.setupContainer = setupContainer;
    this.setupInstructions = setupInstructions;
    this.setupList = setupList;
    this.setupToolbar = setupToolbar;
    this.setupToolbarTitle = setupToolbarTitle;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned. A true attachToParent below
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout setupContainer = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it naming the missing view.
      id = R.id.setup_instructions;
      TextView setupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (setupInstructions == null) {
        break missingId;
      }

      id = R.id.setup_list;
      ListView setupList = ViewBindings.findChildViewById(rootView, id);
      if (setupList == null) {
        break missingId;
      }

      id = R.id.setup_toolbar;
      Toolbar setupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (setupToolbar == null) {
        break missingId;
      }

      id = R.id.setup_toolbar_title;
      TextView setupToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupToolbarTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root fills both rootView and
      // setupContainer.
      return new ActivitySetupBinding((ConstraintLayout) rootView, setupContainer, setupInstructions,
          setupList, setupToolbar, setupToolbarTitle, textView);
    }
    // Only the first missing id is reported. A missing textView, for example, gives a full
    // resource name ending in id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
