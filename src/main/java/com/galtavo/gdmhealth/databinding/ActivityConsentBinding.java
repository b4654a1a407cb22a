/*
 * Gives typed access to the thirteen views of the activity_consent layout: content text, a scroll
 * view, a footer with a save button and a switch, and a toolbar. inflate creates the tree and
 * passes its root to bind. bind looks up each child by ID in a fixed order and hands all of them
 * to the private constructor, so every field of an instance is non-null. The root ConstraintLayout
 * is kept only as rootView and returned by getRoot. If any child is missing, bind throws
 * NullPointerException naming that ID.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView consentContentExcludeHeader;

  @NonNull
  public final TextView consentContentExcludeList;

  @NonNull
  public final TextView consentContentIncludeHeader;

  @NonNull
  public final TextView consentContentIncludeList;

  @NonNull
  public final TextView consentContentIntro;

  @NonNull
  public final TextView consentContentOutro;

  /**
   * Fetched by ID like the other views; bind does not check whether the text views sit inside it.
   */
  @NonNull
  public final ScrollView consentContentScrollview;

  @NonNull
  public final RelativeLayout consentFooter;

  @NonNull
  public final Button consentFooterSave;

  /**
   * Typed as the appcompat SwitchCompat, so the layout must use that class for this ID or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat consentFooterSwitch;

  @NonNull
  public final Toolbar consentToolbar;

  @NonNull
  public final ImageView consentToolbarClose;

  @NonNull
  public final TextView consentToolbarTitle;

  /**
   * Private, and takes every view already found, so no instance can exist with a missing child.
   */
  private ActivityConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView consentContentExcludeHeader, @NonNull TextView consentContentExcludeList,
      @NonNull TextView consentContentIncludeHeader, @NonNull TextView consentContentIncludeList,
      @NonNull TextView consentContentIntro, @NonNull TextView consentContentOutro,
      @NonNull ScrollView consentContentScrollview, @NonNull RelativeLayout consentFooter,
      @NonNull Button consentFooterSave, @NonNull SwitchCompat consentFooterSwitch,
      @NonNull Toolbar consentToolbar, @NonNull ImageView consentToolbarClose,
      @NonNull TextView consentToolbarTitle) {
    this.rootView = rootView;
    this.consentContentExcludeHeader = consentContentExcludeHeader;
    this.consentContentExcludeList = consentContentExcludeList;
    this.consentContentIncludeHeader = consentContentIncludeHeader;
    this.consentContentIncludeList = consentContentIncludeList;
    this.consentContentIntro = consentContentIntro;
    this.consentContentOutro = consentContentOutro;
    this.consentContentScrollview = consentContentScrollview;
    this.consentFooter = consentFooter;
    this.consentFooterSave = consentFooterSave;
    this.consentFooterSwitch = consentFooterSwitch;
    this.consentToolbar = consentToolbar;
    this.consentToolbarClose = consentToolbarClose;
    this.consentToolbarTitle = consentToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built from the root's layout_ attributes, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent fails
    // in addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Failing lookups leave the labeled block by break, skipping the return and reaching the throw
    // with id set to the failed ID.
    missingId: {
      id = R.id.consent_content_exclude_header;
      // findChildViewById searches the views under rootView. The found view is assigned to the
      // declared type, so a different class with the same ID throws ClassCastException.
      TextView consentContentExcludeHeader = ViewBindings.findChildViewById(rootView, id);
      if (consentContentExcludeHeader == null) {
        break missingId;
      }

      id = R.id.consent_content_exclude_list;
      TextView consentContentExcludeList = ViewBindings.findChildViewById(rootView, id);
      if (consentContentExcludeList == null) {
        break missingId;
      }

      id = R.id.consent_content_include_header;
      TextView consentContentIncludeHeader = ViewBindings.findChildViewById(rootView, id);
      if (consentContentIncludeHeader == null) {
        break missingId;
      }

      id = R.id.consent_content_include_list;
      TextView consentContentIncludeList = ViewBindings.findChildViewById(rootView, id);
      if (consentContentIncludeList == null) {
        break missingId;
      }

      id = R.id.consent_content_intro;
      TextView consentContentIntro = ViewBindings.findChildViewById(rootView, id);
      if (consentContentIntro == null) {
        break missingId;
      }

      id = R.id.consent_content_outro;
      TextView consentContentOutro = ViewBindings.findChildViewById(rootView, id);
      if (consentContentOutro == null) {
        break missingId;
      }

      id = R.id.consent_content_scrollview;
      // Lookups follow the constructor's field order. If both consent_content_scrollview and
      // consent_toolbar are missing, only the scroll view is reported because it is reached first.
      ScrollView consentContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (consentContentScrollview == null) {
        break missingId;
      }

      id = R.id.consent_footer;
      RelativeLayout consentFooter = ViewBindings.findChildViewById(rootView, id);
      if (consentFooter == null) {
        break missingId;
      }

      id = R.id.consent_footer_save;
      Button consentFooterSave = ViewBindings.findChildViewById(rootView, id);
      if (consentFooterSave == null) {
        break missingId;
      }

      id = R.id.consent_footer_switch;
      // Each lookup overwrites id before searching, so the value read after a break is always the
      // one that just failed.
      SwitchCompat consentFooterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentFooterSwitch == null) {
        break missingId;
      }

      id = R.id.consent_toolbar;
      Toolbar consentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (consentToolbar == null) {
        break missingId;
      }

      id = R.id.consent_toolbar_close;
      ImageView consentToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (consentToolbarClose == null) {
        break missingId;
      }

      id = R.id.consent_toolbar_title;
      TextView consentToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentToolbarTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose root is not a ConstraintLayout
      // throws ClassCastException here after all children were found.
      return new ActivityConsentBinding((ConstraintLayout) rootView, consentContentExcludeHeader,
          consentContentExcludeList, consentContentIncludeHeader, consentContentIncludeList,
          consentContentIntro, consentContentOutro, consentContentScrollview, consentFooter,
          consentFooterSave, consentFooterSwitch, consentToolbar, consentToolbarClose,
          consentToolbarTitle);
    }
    // getResourceName turns the numeric ID into a package:type/entry name. If consent_footer_save
    // is missing, the message ends in id/consent_footer_save.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
