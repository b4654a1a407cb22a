/*
 * Holds typed references to the onboarding screen's views, built from the activity_onboard layout.
 * inflate creates the tree and passes it to bind. bind takes the ConstraintLayout root by cast,
 * then finds the TabLayout and ViewPager by ID, throwing with the resource name of whichever is
 * absent first.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtavo.gdmhealth.R;

public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, filled from one cast of the root in bind.
   */
  @NonNull
  public final ConstraintLayout onboardContent;

  @NonNull
  public final TabLayout onboardIndicator;

  @NonNull
  public final ViewPager onboardPager;

  private ActivityOnboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout onboardContent, @NonNull TabLayout onboardIndicator,
      @NonNull ViewPager onboardPager) {
    this.rootView = rootView;
    this.onboardContent = onboardContent;
    this.onboardIndicator = onboardIndicator;
    this.onboardPager = onboardPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment happens below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of another type throws ClassCastException
      // before any missing child is reported.
      ConstraintLayout onboardContent = (ConstraintLayout) rootView;

      // The indicator is checked before the pager; if both are missing, only onboard_indicator is
      // named.
      id = R.id.onboard_indicator;
      TabLayout onboardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardIndicator == null) {
        break missingId;
      }

      id = R.id.onboard_pager;
      ViewPager onboardPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardPager == null) {
        break missingId;
      }

      return new ActivityOnboardBinding((ConstraintLayout) rootView, onboardContent,
          onboardIndicator, onboardPager);
    }
    // id holds the ID of the lookup that broke out, and getResourceName turns it into its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
