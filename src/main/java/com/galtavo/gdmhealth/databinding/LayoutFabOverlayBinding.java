/*
 * Binds the overlay layout's views to typed final fields. inflate builds the view tree from
 * R.layout.layout_fab_overlay and passes its root to bind. bind looks up three
 * FloatingActionButtons, two labels and an inner ConstraintLayout by ID, then casts the root
 * itself into fabOverlay. If a child is missing, bind stops with a NullPointerException that names
 * its resource.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galtavo.gdmhealth.R;

/**
 * A {@link ViewBinding} implementation for the {@code res/layout/layout_fab_overlay.xml} file.
 */
public final class LayoutFabOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabMenuCallme;

  @NonNull
  public final TextView fabMenuCallmeText;

  /**
   * Found by ID beneath the root, so it is a separate view from fabOverlay, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout fabMenuContainer;

  @NonNull
  public final FloatingActionButton fabMenuReading;

  @NonNull
  public final TextView fabMenuReadingText;

  @NonNull
  public final FloatingActionButton fabOpen;

  @NonNull
  public final ConstraintLayout fabOverlay;

  /**
   * Private; bind constructs it only after every lookup succeeded, so all fields are non-null.
   */
  private LayoutFabOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabMenuCallme, @NonNull TextView fabMenuCallmeText,
      @NonNull ConstraintLayout fabMenuContainer, @NonNull FloatingActionButton fabMenuReading,
      @NonNull TextView fabMenuReadingText, @NonNull FloatingActionButton fabOpen,
      @NonNull ConstraintLayout fabOverlay) {
    this.rootView = rootView;
    this.fabMenuCallme = fabMenuCallme;
    this.fabMenuCallmeText = fabMenuCallmeText;
    this.fabMenuContainer = fabMenuContainer;
    this.fabMenuReading = fabMenuReading;
    this.fabMenuReadingText = fabMenuReadingText;
    this.fabOpen = fabOpen;
    this.fabOverlay = fabOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFabOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFabOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; parent only supplies
    // layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_fab_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFabOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block with id still holding the failed lookup, which the error
    // after the block reports.
    missingId: {
      id = R.id.fab_menu_callme;
      FloatingActionButton fabMenuCallme = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuCallme == null) {
        break missingId;
      }

      id = R.id.fab_menu_callme_text;
      TextView fabMenuCallmeText = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuCallmeText == null) {
        break missingId;
      }

      id = R.id.fab_menu_container;
      // The result is cast to ConstraintLayout on assignment, so a view of another class under
      // this ID throws ClassCastException instead of the missing-view error.
      ConstraintLayout fabMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuContainer == null) {
        break missingId;
      }

      id = R.id.fab_menu_reading;
      FloatingActionButton fabMenuReading = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuReading == null) {
        break missingId;
      }

      id = R.id.fab_menu_reading_text;
      TextView fabMenuReadingText = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuReadingText == null) {
        break missingId;
      }

      id = R.id.fab_open;
      FloatingActionButton fabOpen = ViewBindings.findChildViewById(rootView, id);
      if (fabOpen == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported before a root of
      // the wrong type.
      ConstraintLayout fabOverlay = (ConstraintLayout) rootView;

      return new LayoutFabOverlayBinding((ConstraintLayout) rootView, fabMenuCallme,
          fabMenuCallmeText, fabMenuContainer, fabMenuReading, fabMenuReadingText, fabOpen,
          fabOverlay);
    }
    // Converts the ID into its full resource name for the message, for example one ending in
    // id/fab_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
