/*
 * Binds the activation screen's layout, whose root ConstraintLayout also serves as the screen's
 * container. No child lookups are needed, so bind only checks for null and casts the root.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtavo.gdmhealth.R;

@SuppressWarnings("unused")
public final class ActivityActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateContainer;

  private ActivityActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateContainer) {
    this.rootView = rootView;
    this.activateContainer = activateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and then attaches manually when asked, so bind always receives
    // the inflated layout root.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null root fails here with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself. Both fields refer to the same object, and the cast
    // requires the root to be a ConstraintLayout.
    ConstraintLayout activateContainer = (ConstraintLayout) rootView;

    return new ActivityActivateBinding((ConstraintLayout) rootView, activateContainer);
  }
}
