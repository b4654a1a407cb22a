/*
 * Gives typed access to the views of the activity_confirm layout, whose root is a
 * ConstraintLayout. inflate builds the tree and calls bind, which looks up six children by ID in a
 * fixed order. It then hands them to the private constructor, so every instance carries non-null
 * references. The first child not found makes bind throw NullPointerException with that child's
 * resource name, and no binding is returned.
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

public final class ActivityConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView confirmDescription;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmTitle;

  @NonNull
  public final Toolbar confirmToolbar;

  @NonNull
  public final TextView confirmToolbarTitle;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView confirmDescription,
      @NonNull ImageView confirmImage, @NonNull TextView confirmTitle,
      @NonNull Toolbar confirmToolbar, @NonNull TextView confirmToolbarTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.confirmDescription = confirmDescription;
    this.confirmImage = confirmImage;
    this.confirmTitle = confirmTitle;
    this.confirmToolbar = confirmToolbar;
    this.confirmToolbarTitle = confirmToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A true attachToParent with a null parent fails
    // in addView below.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Lookups run in this order, so if several views are missing, only the first one reached is
    // reported.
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

      id = R.id.confirm_image;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirm_title;
      TextView confirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmTitle == null) {
        break missingId;
      }

      id = R.id.confirm_toolbar;
      // Expects the androidx appcompat Toolbar. A platform Toolbar with this ID would fail the
      // assignment with ClassCastException.
      Toolbar confirmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (confirmToolbar == null) {
        break missingId;
      }

      id = R.id.confirm_toolbar_title;
      TextView confirmToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmToolbarTitle == null) {
        break missingId;
      }

      // Casts the root without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityConfirmBinding((ConstraintLayout) rootView, confirmButton,
          confirmDescription, confirmImage, confirmTitle, confirmToolbar, confirmToolbarTitle);
    }
    // id still holds the value set just before the failing break. If confirm_title is missing, the
    // message ends in id/confirm_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
