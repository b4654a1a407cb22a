/*
 * Binds the activity_tutorial layout's close image, TabLayout and ViewPager to typed final fields.
 * bind looks up the three child ids in order and throws a NullPointerException naming the first
 * one that is missing. Otherwise it casts the root to ConstraintLayout and builds the binding,
 * which both inflate overloads return.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtavo.gdmhealth.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tutorialClose;

  @NonNull
  public final TabLayout tutorialIndicator;

  @NonNull
  public final ViewPager tutorialPager;

  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tutorialClose, @NonNull TabLayout tutorialIndicator,
      @NonNull ViewPager tutorialPager) {
    this.rootView = rootView;
    this.tutorialClose = tutorialClose;
    this.tutorialIndicator = tutorialIndicator;
    this.tutorialPager = tutorialPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's XML layout parameters and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root, which bind needs; attaching
    // is done below.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if tutorial_close is found but tutorial_indicator is not, id is
    // R.id.tutorial_indicator at the break and tutorial_pager is never searched.
    missingId: {
      id = R.id.tutorial_close;
      ImageView tutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClose == null) {
        break missingId;
      }

      id = R.id.tutorial_indicator;
      TabLayout tutorialIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tutorialIndicator == null) {
        break missingId;
      }

      id = R.id.tutorial_pager;
      ViewPager tutorialPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTutorialBinding((ConstraintLayout) rootView, tutorialClose,
          tutorialIndicator, tutorialPager);
    }
    // Reached only by a break; getResourceName gives the failed id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
