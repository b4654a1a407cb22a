/*
 * Builds the onboarding page: inflate creates the page_onboard views and bind collects four of
 * them into public final fields next to the ConstraintLayout root: a title, body text, an image
 * and an action button. Lookups stop at the first absent ID, which is then named in a
 * NullPointerException. A returned holder therefore always has all four views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class PageOnboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardContent;

  @NonNull
  public final ImageView onboardImage;

  @NonNull
  public final Button onboardLetsgo;

  @NonNull
  public final TextView onboardTitle;

  private PageOnboardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView onboardContent,
      @NonNull ImageView onboardImage, @NonNull Button onboardLetsgo,
      @NonNull TextView onboardTitle) {
    this.rootView = rootView;
    this.onboardContent = onboardContent;
    this.onboardImage = onboardImage;
    this.onboardLetsgo = onboardLetsgo;
    this.onboardTitle = onboardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the page root that bind expects.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.page_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOnboardBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID; a null result breaks out with it still pointing at the
    // missing view.
    int id;
    missingId: {
      id = R.id.onboard_content;
      TextView onboardContent = ViewBindings.findChildViewById(rootView, id);
      if (onboardContent == null) {
        break missingId;
      }

      id = R.id.onboard_image;
      ImageView onboardImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardImage == null) {
        break missingId;
      }

      id = R.id.onboard_letsgo;
      Button onboardLetsgo = ViewBindings.findChildViewById(rootView, id);
      if (onboardLetsgo == null) {
        break missingId;
      }

      id = R.id.onboard_title;
      TextView onboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardTitle == null) {
        break missingId;
      }

      // The root is cast only here, after the four lookups, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException.
      return new PageOnboardBinding((ConstraintLayout) rootView, onboardContent, onboardImage,
          onboardLetsgo, onboardTitle);
    }
    // Reached only through a break; the resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
