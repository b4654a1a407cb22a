/*
 * Binds the activity_terms layout's views to typed final fields. There are eight views, among them
 * a Toolbar, a ScrollView, a RelativeLayout and a Button. bind looks up the eight required child
 * ids in a fixed order and stops at the first one that is absent, throwing a NullPointerException
 * with that id's resource name. Only when all are found does it cast the root to ConstraintLayout
 * and build the binding through the private constructor. Both inflate overloads delegate to bind,
 * so every instance passes the same checks.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityTermsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and it is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView termsContent;

  @NonNull
  public final ScrollView termsContentScrollview;

  @NonNull
  public final RelativeLayout termsFooter;

  @NonNull
  public final Button termsFooterAccept;

  @NonNull
  public final TextView termsFooterLabel;

  @NonNull
  public final Toolbar termsToolbar;

  @NonNull
  public final ImageView termsToolbarClose;

  @NonNull
  public final TextView termsToolbarTitle;

  private ActivityTermsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView termsContent,
      @NonNull ScrollView termsContentScrollview, @NonNull RelativeLayout termsFooter,
      @NonNull Button termsFooterAccept, @NonNull TextView termsFooterLabel,
      @NonNull Toolbar termsToolbar, @NonNull ImageView termsToolbarClose,
      @NonNull TextView termsToolbarTitle) {
    this.rootView = rootView;
    this.termsContent = termsContent;
    this.termsContentScrollview = termsContentScrollview;
    this.termsFooter = termsFooter;
    this.termsFooterAccept = termsFooterAccept;
    this.termsFooterLabel = termsFooterLabel;
    this.termsToolbar = termsToolbar;
    this.termsToolbarClose = termsToolbarClose;
    this.termsToolbarTitle = termsToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's XML layout parameters are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so this call returns the layout root itself, which bind requires; a
    // given parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if terms_content, terms_content_scrollview and terms_footer are found but
    // terms_footer_accept is not, id holds R.id.terms_footer_accept at the break and the message
    // ends in :id/terms_footer_accept.
    missingId: {
      id = R.id.terms_content;
      TextView termsContent = ViewBindings.findChildViewById(rootView, id);
      if (termsContent == null) {
        break missingId;
      }

      id = R.id.terms_content_scrollview;
      ScrollView termsContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (termsContentScrollview == null) {
        break missingId;
      }

      id = R.id.terms_footer;
      RelativeLayout termsFooter = ViewBindings.findChildViewById(rootView, id);
      if (termsFooter == null) {
        break missingId;
      }

      id = R.id.terms_footer_accept;
      Button termsFooterAccept = ViewBindings.findChildViewById(rootView, id);
      if (termsFooterAccept == null) {
        break missingId;
      }

      id = R.id.terms_footer_label;
      TextView termsFooterLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsFooterLabel == null) {
        break missingId;
      }

      id = R.id.terms_toolbar;
      Toolbar termsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (termsToolbar == null) {
        break missingId;
      }

      id = R.id.terms_toolbar_close;
      ImageView termsToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (termsToolbarClose == null) {
        break missingId;
      }

      id = R.id.terms_toolbar_title;
      TextView termsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even after all eight
      // children were found.
      return new ActivityTermsBinding((ConstraintLayout) rootView, termsContent,
          termsContentScrollview, termsFooter, termsFooterAccept, termsFooterLabel, termsToolbar,
          termsToolbarClose, termsToolbarTitle);
    }
    // Only a break reaches this point, so id is always the first failed lookup; getResourceName
    // gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
