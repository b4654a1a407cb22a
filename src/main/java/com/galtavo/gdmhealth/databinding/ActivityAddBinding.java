/*
 * Binds the add screen's layout: a root ConstraintLayout that doubles as the container, plus a
 * FixedViewPager found beneath it. inflate builds the tree from R.layout.activity_add and passes
 * it to bind. bind throws with the pager's resource name if the layout lacks it.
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

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.FixedViewPager;

@SuppressWarnings("unused")
public final class ActivityAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addContainer;

  @NonNull
  public final FixedViewPager addPager;

  private ActivityAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addContainer, @NonNull FixedViewPager addPager) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.addPager = addPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and attaches manually afterwards when asked. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so addContainer and rootView are the same object and no
      // lookup is needed for it.
      ConstraintLayout addContainer = (ConstraintLayout) rootView;

      id = R.id.add_pager;
      // The pager must be a descendant of the root. The root itself is not searched.
      FixedViewPager addPager = ViewBindings.findChildViewById(rootView, id);
      if (addPager == null) {
        break missingId;
      }

      return new ActivityAddBinding((ConstraintLayout) rootView, addContainer, addPager);
    }
    // Reached only when the pager is absent. id still holds its ID, so the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
