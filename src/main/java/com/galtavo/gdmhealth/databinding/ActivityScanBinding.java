/*
 * Binds the scan layout's views to typed, non-null fields. inflate builds R.layout.activity_scan
 * and passes its root to bind, which can also be used on a root that already exists. bind looks up
 * eight child views by id, casts the root itself to serve as the container, and throws naming the
 * first missing view.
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

/**
 * Instances exist only through bind, so all fields are set once and are non-null.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button scanAction;

  @NonNull
  public final TextView scanAlternative;

  /**
   * Refers to the root view itself, taken by cast in bind, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout scanContainer;

  @NonNull
  public final TextView scanDescription;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final TextView scanTitle;

  @NonNull
  public final Toolbar scanToolbar;

  /**
   * An ImageView, not a Button. Any click handling on it is wired elsewhere.
   */
  @NonNull
  public final ImageView scanToolbarHelp;

  @NonNull
  public final TextView scanToolbarTitle;

  /**
   * Argument order must match the call in bind. Several parameters share a type, so a swap would
   * compile but bind the wrong views.
   */
  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull Button scanAction,
      @NonNull TextView scanAlternative, @NonNull ConstraintLayout scanContainer,
      @NonNull TextView scanDescription, @NonNull ImageView scanImage, @NonNull TextView scanTitle,
      @NonNull Toolbar scanToolbar, @NonNull ImageView scanToolbarHelp,
      @NonNull TextView scanToolbarTitle) {
    this.rootView = rootView;
    this.scanAction = scanAction;
    this.scanAlternative = scanAlternative;
    this.scanContainer = scanContainer;
    this.scanDescription = scanDescription;
    this.scanImage = scanImage;
    this.scanTitle = scanTitle;
    this.scanToolbar = scanToolbar;
    this.scanToolbarHelp = scanToolbarHelp;
    this.scanToolbarTitle = scanToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so placing the root in a hierarchy is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view. A given parent only supplies
    // layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still identifies the view that was
      // not found.
      id = R.id.scan_action;
      Button scanAction = ViewBindings.findChildViewById(rootView, id);
      if (scanAction == null) {
        break missingId;
      }

      id = R.id.scan_alternative;
      TextView scanAlternative = ViewBindings.findChildViewById(rootView, id);
      if (scanAlternative == null) {
        break missingId;
      }

      // The cast comes after two lookups. A wrong root class throws ClassCastException here only
      // if scan_action and scan_alternative were both found.
      ConstraintLayout scanContainer = (ConstraintLayout) rootView;

      id = R.id.scan_description;
      TextView scanDescription = ViewBindings.findChildViewById(rootView, id);
      if (scanDescription == null) {
        break missingId;
      }

      id = R.id.scan_image;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.scan_title;
      TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = R.id.scan_toolbar;
      Toolbar scanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scanToolbar == null) {
        break missingId;
      }

      id = R.id.scan_toolbar_help;
      ImageView scanToolbarHelp = ViewBindings.findChildViewById(rootView, id);
      if (scanToolbarHelp == null) {
        break missingId;
      }

      id = R.id.scan_toolbar_title;
      TextView scanToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is passed both as rootView and as
      // scanContainer.
      return new ActivityScanBinding((ConstraintLayout) rootView, scanAction, scanAlternative,
          scanContainer, scanDescription, scanImage, scanTitle, scanToolbar, scanToolbarHelp,
          scanToolbarTitle);
    }
    // Reports only the first missing id, for example a name ending in id/scan_image, because later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
