/*
 * Binds the drawer layout's views to typed final fields so callers reach them without their own
 * lookups. Both inflate methods build the view tree from R.layout.layout_drawer and pass its root
 * to bind. bind looks up each required child by ID in a fixed order and creates the binding only
 * when every child is found. The root view fills both getRoot and drawerContainer. If a child is
 * missing, bind stops with a NullPointerException that names that child's resource.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * A {@link ViewBinding} implementation for the {@code res/layout/layout_drawer.xml} file.
 */
public final class LayoutDrawerBinding implements ViewBinding {
  /**
   * Same ConstraintLayout object as drawerContainer, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ImageView here and the first child bind checks, so its absence is reported before the
   * root's type is ever cast.
   */
  @NonNull
  public final ImageView drawerClose;

  /**
   * Root layout
   */
  @NonNull
  public final ConstraintLayout drawerContainer;

  @NonNull
  public final TextView drawerInfo;

  @NonNull
  public final TextView drawerInfoAbout;

  @NonNull
  public final TextView drawerInfoInstructionManual;

  @NonNull
  public final TextView drawerInfoIntro;

  @NonNull
  public final TextView drawerInfoPatientHelp;

  @NonNull
  public final TextView drawerInfoTrouble;

  @NonNull
  public final TextView drawerPair;

  @NonNull
  public final TextView drawerPrivacy;

  @NonNull
  public final TextView drawerPrivacyConsent;

  @NonNull
  public final TextView drawerPrivacyPatientNotice;

  @NonNull
  public final TextView drawerPrivacyTermsOfUse;

  @NonNull
  public final TextView drawerTitle;

  @NonNull
  public final TextView drawerVersion;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned a non-null view.
   */
  private LayoutDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView drawerClose,
      @NonNull ConstraintLayout drawerContainer, @NonNull TextView drawerInfo,
      @NonNull TextView drawerInfoAbout, @NonNull TextView drawerInfoInstructionManual,
      @NonNull TextView drawerInfoIntro, @NonNull TextView drawerInfoPatientHelp,
      @NonNull TextView drawerInfoTrouble, @NonNull TextView drawerPair,
      @NonNull TextView drawerPrivacy, @NonNull TextView drawerPrivacyConsent,
      @NonNull TextView drawerPrivacyPatientNotice, @NonNull TextView drawerPrivacyTermsOfUse,
      @NonNull TextView drawerTitle, @NonNull TextView drawerVersion) {
    this.rootView = rootView;
    this.drawerClose = drawerClose;
    this.drawerContainer = drawerContainer;
    this.drawerInfo = drawerInfo;
    this.drawerInfoAbout = drawerInfoAbout;
    this.drawerInfoInstructionManual = drawerInfoInstructionManual;
    this.drawerInfoIntro = drawerInfoIntro;
    this.drawerInfoPatientHelp = drawerInfoPatientHelp;
    this.drawerInfoTrouble = drawerInfoTrouble;
    this.drawerPair = drawerPair;
    this.drawerPrivacy = drawerPrivacy;
    this.drawerPrivacyConsent = drawerPrivacyConsent;
    this.drawerPrivacyPatientNotice = drawerPrivacyPatientNotice;
    this.drawerPrivacyTermsOfUse = drawerPrivacyTermsOfUse;
    this.drawerTitle = drawerTitle;
    this.drawerVersion = drawerVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies matching layout
    // params and the layout's own root is returned; a true attachToParent with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a check breaks out of the labelled block,
    // the code after it reports exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.drawer_close;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this ID throws ClassCastException, not the missing-view error.
      ImageView drawerClose = ViewBindings.findChildViewById(rootView, id);
      if (drawerClose == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException here,
      // after drawer_close was found.
      ConstraintLayout drawerContainer = (ConstraintLayout) rootView;

      id = R.id.drawer_info;
      TextView drawerInfo = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfo == null) {
        break missingId;
      }

      // Lookups stop at the first miss; if drawer_info_about and drawer_title are both absent,
      // only drawer_info_about is named.
      id = R.id.drawer_info_about;
      TextView drawerInfoAbout = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoAbout == null) {
        break missingId;
      }

      id = R.id.drawer_info_instruction_manual;
      TextView drawerInfoInstructionManual = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoInstructionManual == null) {
        break missingId;
      }

      id = R.id.drawer_info_intro;
      TextView drawerInfoIntro = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoIntro == null) {
        break missingId;
      }

      id = R.id.drawer_info_patient_help;
      TextView drawerInfoPatientHelp = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoPatientHelp == null) {
        break missingId;
      }

      id = R.id.drawer_info_trouble;
      TextView drawerInfoTrouble = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoTrouble == null) {
        break missingId;
      }

      id = R.id.drawer_pair;
      TextView drawerPair = ViewBindings.findChildViewById(rootView, id);
      if (drawerPair == null) {
        break missingId;
      }

      id = R.id.drawer_privacy;
      TextView drawerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (drawerPrivacy == null) {
        break missingId;
      }

      id = R.id.drawer_privacy_consent;
      TextView drawerPrivacyConsent = ViewBindings.findChildViewById(rootView, id);
      if (drawerPrivacyConsent == null) {
        break missingId;
      }

      id = R.id.drawer_privacy_patient_notice;
      TextView drawerPrivacyPatientNotice = ViewBindings.findChildViewById(rootView, id);
      if (drawerPrivacyPatientNotice == null) {
        break missingId;
      }

      id = R.id.drawer_privacy_terms_of_use;
      TextView drawerPrivacyTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (drawerPrivacyTermsOfUse == null) {
        break missingId;
      }

      id = R.id.drawer_title;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      id = R.id.drawer_version;
      TextView drawerVersion = ViewBindings.findChildViewById(rootView, id);
      if (drawerVersion == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded; the root is passed twice, as
      // rootView and as drawerContainer.
      return new LayoutDrawerBinding((ConstraintLayout) rootView, drawerClose, drawerContainer,
          drawerInfo, drawerInfoAbout, drawerInfoInstructionManual, drawerInfoIntro,
          drawerInfoPatientHelp, drawerInfoTrouble, drawerPair, drawerPrivacy, drawerPrivacyConsent,
          drawerPrivacyPatientNotice, drawerPrivacyTermsOfUse, drawerTitle, drawerVersion);
    }
    // getResourceName turns the stored ID into its package:type/entry name, so the message ends in
    // something like id/drawer_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
