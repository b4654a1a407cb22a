/*
 * Wraps the views of the pairing layout in typed, non-null fields so callers need no lookups of
 * their own. Either inflate builds the layout from R.layout.activity_pairing and hands its root to
 * bind, or bind is called directly on a root that already exists. bind finds each child by id and
 * stops at the first one that is absent. If all are found, it builds the binding through the
 * private constructor, and the object then only holds references.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Instances come only from bind, so each field is assigned once and is never null.
 */
public final class ActivityPairingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root by cast, not by id lookup, so getRoot()
   * and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout pairingContainer;

  @NonNull
  public final ConstraintLayout pairingContent;

  @NonNull
  public final ImageView pairingDevicesImage;

  @NonNull
  public final ListView pairingDevicesList;

  @NonNull
  public final TextView pairingExplanation;

  @NonNull
  public final Button pairingScan;

  @NonNull
  public final ProgressBar pairingScanProgress;

  @NonNull
  public final TextView pairingTitle;

  @NonNull
  public final Toolbar pairingToolbar;

  @NonNull
  public final TextView pairingToolbarTitle;

  /**
   * Private so that bind, which has already checked every view, is the only way to create an
   * instance.
   */
  private ActivityPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pairingContainer, @NonNull ConstraintLayout pairingContent,
      @NonNull ImageView pairingDevicesImage, @NonNull ListView pairingDevicesList,
      @NonNull TextView pairingExplanation, @NonNull Button pairingScan,
      @NonNull ProgressBar pairingScanProgress, @NonNull TextView pairingTitle,
      @NonNull Toolbar pairingToolbar, @NonNull TextView pairingToolbarTitle) {
    this.rootView = rootView;
    this.pairingContainer = pairingContainer;
    this.pairingContent = pairingContent;
    this.pairingDevicesImage = pairingDevicesImage;
    this.pairingDevicesList = pairingDevicesList;
    this.pairingExplanation = pairingExplanation;
    this.pairingScan = pairingScan;
    this.pairingScanProgress = pairingScanProgress;
    this.pairingTitle = pairingTitle;
    this.pairingToolbar = pairingToolbar;
    this.pairingToolbarTitle = pairingToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root has no parent layout params until the
    // caller places it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than the parent.
    // A given parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_pairing, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPairingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the layout root is not a ConstraintLayout.
      ConstraintLayout pairingContainer = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still names the view that was not found.
      id = R.id.pairing_content;
      // The result is cast to the declared type at this assignment. A view of the wrong class
      // under a known id therefore fails with ClassCastException here and never reaches the
      // missing-id report.
      ConstraintLayout pairingContent = ViewBindings.findChildViewById(rootView, id);
      if (pairingContent == null) {
        break missingId;
      }

      id = R.id.pairing_devices_image;
      ImageView pairingDevicesImage = ViewBindings.findChildViewById(rootView, id);
      if (pairingDevicesImage == null) {
        break missingId;
      }

      id = R.id.pairing_devices_list;
      ListView pairingDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (pairingDevicesList == null) {
        break missingId;
      }

      id = R.id.pairing_explanation;
      TextView pairingExplanation = ViewBindings.findChildViewById(rootView, id);
      if (pairingExplanation == null) {
        break missingId;
      }

      id = R.id.pairing_scan;
      Button pairingScan = ViewBindings.findChildViewById(rootView, id);
      if (pairingScan == null) {
        break missingId;
      }

      id = R.id.pairing_scan_progress;
      ProgressBar pairingScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (pairingScanProgress == null) {
        break missingId;
      }

      id = R.id.pairing_title;
      TextView pairingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairingTitle == null) {
        break missingId;
      }

      id = R.id.pairing_toolbar;
      Toolbar pairingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pairingToolbar == null) {
        break missingId;
      }

      id = R.id.pairing_toolbar_title;
      TextView pairingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairingToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed twice, once as rootView and
      // once as pairingContainer.
      return new ActivityPairingBinding((ConstraintLayout) rootView, pairingContainer,
          pairingContent, pairingDevicesImage, pairingDevicesList, pairingExplanation, pairingScan,
          pairingScanProgress, pairingTitle, pairingToolbar, pairingToolbarTitle);
    }
    // Only the first missing view is reported, because later ids are never looked up.
    // getResourceName gives the full name, so a missing pairing_scan shows up as a name ending in
    // id/pairing_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
