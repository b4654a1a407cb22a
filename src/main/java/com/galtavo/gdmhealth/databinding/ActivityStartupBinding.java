/*
 * Binds the views of the activity_startup layout to typed fields so callers can reach them
 * directly. Both inflate overloads end in bind, which looks up six required child views by id in a
 * fixed order. When all are found, bind passes them, with the root cast to ConstraintLayout, to
 * the private constructor. A missing view stops the lookup and throws a NullPointerException that
 * names its id. Every field is final and set once, so a binding always refers to the view tree it
 * was built from.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityStartupBinding implements ViewBinding {
  /**
   * The layout root that getRoot hands back; bind supplies it from the view it was given, without
   * any lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView startupCeLogo;

  @NonNull
  public final ImageView startupGdmLogo;

  @NonNull
  public final TextView startupGdmName;

  @NonNull
  public final ImageView startupGaltavoLogo;

  @NonNull
  public final TextView startupGaltavoLogoIntro;

  @NonNull
  public final Space startupSpacer;

  private ActivityStartupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView startupCeLogo,
      @NonNull ImageView startupGdmLogo, @NonNull TextView startupGdmName,
      @NonNull ImageView startupGaltavoLogo, @NonNull TextView startupGaltavoLogoIntro,
      @NonNull Space startupSpacer) {
    this.rootView = rootView;
    this.startupCeLogo = startupCeLogo;
    this.startupGdmLogo = startupGdmLogo;
    this.startupGdmName = startupGdmName;
    this.startupGaltavoLogo = startupGaltavoLogo;
    this.startupGaltavoLogoIntro = startupGaltavoLogoIntro;
    this.startupSpacer = startupSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own XML layout parameters are not applied and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because inflate with true would return the parent instead of
    // the layout root that bind needs; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if startup_gdm_name is absent, the startup_ce_logo and startup_gdm_logo lookups
    // succeed, id is left at R.id.startup_gdm_name, and the message ends in :id/startup_gdm_name.
    missingId: {
      id = R.id.startup_ce_logo;
      ImageView startupCeLogo = ViewBindings.findChildViewById(rootView, id);
      if (startupCeLogo == null) {
        break missingId;
      }

      id = R.id.startup_gdm_logo;
      ImageView startupGdmLogo = ViewBindings.findChildViewById(rootView, id);
      if (startupGdmLogo == null) {
        break missingId;
      }

      id = R.id.startup_gdm_name;
      TextView startupGdmName = ViewBindings.findChildViewById(rootView, id);
      if (startupGdmName == null) {
        break missingId;
      }

      id = R.id.startup_galtavo_logo;
      ImageView startupGaltavoLogo = ViewBindings.findChildViewById(rootView, id);
      if (startupGaltavoLogo == null) {
        break missingId;
      }

      id = R.id.startup_galtavo_logo_intro;
      TextView startupGaltavoLogoIntro = ViewBindings.findChildViewById(rootView, id);
      if (startupGaltavoLogoIntro == null) {
        break missingId;
      }

      id = R.id.startup_spacer;
      Space startupSpacer = ViewBindings.findChildViewById(rootView, id);
      if (startupSpacer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; no earlier step
      // checks the root's type.
      return new ActivityStartupBinding((ConstraintLayout) rootView, startupCeLogo, startupGdmLogo,
          startupGdmName, startupGaltavoLogo, startupGaltavoLogoIntro, startupSpacer);
    }
    // Reached only through a break, so id always holds the failing lookup; getResourceName formats
    // it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
