/*
 * Binds the activity_troubleshoot layout's views to typed final fields. inflate creates the view
 * tree, and bind checks five child ids in order, throwing a NullPointerException that names the
 * first missing one. When all are found, bind casts the root to ConstraintLayout and calls the
 * private constructor. The title field is found through R.id.terms_toolbar_title, the same id the
 * terms binding looks up, so changing that id touches both bindings.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityTroubleshootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the terms_toolbar_title id, not from an id with the troubleshoot prefix.
   */
  @NonNull
  public final TextView termsToolbarTitle;

  @NonNull
  public final TextView troubleshootContent;

  @NonNull
  public final ScrollView troubleshootContentScrollview;

  @NonNull
  public final Toolbar troubleshootToolbar;

  @NonNull
  public final ImageView troubleshootToolbarClose;

  private ActivityTroubleshootBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView termsToolbarTitle, @NonNull TextView troubleshootContent,
      @NonNull ScrollView troubleshootContentScrollview, @NonNull Toolbar troubleshootToolbar,
      @NonNull ImageView troubleshootToolbarClose) {
    this.rootView = rootView;
    this.termsToolbarTitle = termsToolbarTitle;
    this.troubleshootContent = troubleshootContent;
    this.troubleshootContentScrollview = troubleshootContentScrollview;
    this.troubleshootToolbar = troubleshootToolbar;
    this.troubleshootToolbarClose = troubleshootToolbarClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and drops the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_troubleshoot, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTroubleshootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if terms_toolbar_title and troubleshoot_content exist but
    // troubleshoot_content_scrollview does not, id is R.id.troubleshoot_content_scrollview at the
    // break and names it in the message.
    missingId: {
      id = R.id.terms_toolbar_title;
      TextView termsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.troubleshoot_content;
      TextView troubleshootContent = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootContent == null) {
        break missingId;
      }

      id = R.id.troubleshoot_content_scrollview;
      ScrollView troubleshootContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootContentScrollview == null) {
        break missingId;
      }

      id = R.id.troubleshoot_toolbar;
      Toolbar troubleshootToolbar = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootToolbar == null) {
        break missingId;
      }

      id = R.id.troubleshoot_toolbar_close;
      ImageView troubleshootToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootToolbarClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTroubleshootBinding((ConstraintLayout) rootView, termsToolbarTitle,
          troubleshootContent, troubleshootContentScrollview, troubleshootToolbar,
          troubleshootToolbarClose);
    }
    // Only reachable by a break; getResourceName renders the failed id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
