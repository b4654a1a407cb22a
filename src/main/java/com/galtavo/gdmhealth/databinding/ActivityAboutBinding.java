/*
 * Binds the about screen's layout to typed fields for its toolbar, scroll area, and the icon and
 * text views of that screen. inflate creates the view tree from R.layout.activity_about and hands
 * it to bind. bind looks up every required child by ID and throws at the first one that is absent,
 * so a successfully built binding has all its fields set. Callers use getRoot to obtain the
 * top-level layout for display.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

@SuppressWarnings("unused")
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated top-level layout. getRoot exposes it, and bind casts the view it receives to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and holds the view found under its
   * matching ID.
   */
  @NonNull
  public final ImageView aboutCeIcon;

  @NonNull
  public final ScrollView aboutContentScrollview;

  @NonNull
  public final TextView aboutCopyright;

  @NonNull
  public final TextView aboutFactoryText;

  @NonNull
  public final ImageView aboutFactoryTextIcon;

  @NonNull
  public final ImageView aboutInstructionsIcon;

  @NonNull
  public final TextView aboutInstructionsText;

  @NonNull
  public final ImageView aboutInstructionsWarning;

  @NonNull
  public final ImageView aboutLotIcon;

  @NonNull
  public final TextView aboutLotText;

  @NonNull
  public final TextView aboutManufactureText;

  @NonNull
  public final ImageView aboutManufactureTextIcon;

  @NonNull
  public final ImageView aboutRefIcon;

  @NonNull
  public final TextView aboutRefText;

  /**
   * The close icon and title are separate fields found by their own IDs, so they are reachable
   * without going through the toolbar.
   */
  @NonNull
  public final Toolbar aboutToolbar;

  @NonNull
  public final ImageView aboutToolbarClose;

  @NonNull
  public final TextView aboutToolbarTitle;

  @NonNull
  public final TextView aboutUdi;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aboutCeIcon,
      @NonNull ScrollView aboutContentScrollview, @NonNull TextView aboutCopyright,
      @NonNull TextView aboutFactoryText, @NonNull ImageView aboutFactoryTextIcon,
      @NonNull ImageView aboutInstructionsIcon, @NonNull TextView aboutInstructionsText,
      @NonNull ImageView aboutInstructionsWarning, @NonNull ImageView aboutLotIcon,
      @NonNull TextView aboutLotText, @NonNull TextView aboutManufactureText,
      @NonNull ImageView aboutManufactureTextIcon, @NonNull ImageView aboutRefIcon,
      @NonNull TextView aboutRefText, @NonNull Toolbar aboutToolbar,
      @NonNull ImageView aboutToolbarClose, @NonNull TextView aboutToolbarTitle,
      @NonNull TextView aboutUdi) {
    this.rootView = rootView;
    this.aboutCeIcon = aboutCeIcon;
    this.aboutContentScrollview = aboutContentScrollview;
    this.aboutCopyright = aboutCopyright;
    this.aboutFactoryText = aboutFactoryText;
    this.aboutFactoryTextIcon = aboutFactoryTextIcon;
    this.aboutInstructionsIcon = aboutInstructionsIcon;
    this.aboutInstructionsText = aboutInstructionsText;
    this.aboutInstructionsWarning = aboutInstructionsWarning;
    this.aboutLotIcon = aboutLotIcon;
    this.aboutLotText = aboutLotText;
    this.aboutManufactureText = aboutManufactureText;
    this.aboutManufactureTextIcon = aboutManufactureTextIcon;
    this.aboutRefIcon = aboutRefIcon;
    this.aboutRefText = aboutRefText;
    this.aboutToolbar = aboutToolbar;
    this.aboutToolbarClose = aboutToolbarClose;
    this.aboutToolbarTitle = aboutToolbarTitle;
    this.aboutUdi = aboutUdi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the root's XML are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below, so the returned root is the inflated
    // layout itself and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree whose root must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a failed lookup it names the view that was
    // absent.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path. Lookups run in the order written, so the first absent view is the one reported.
    missingId: {
      id = R.id.about_ce_icon;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView aboutCeIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutCeIcon == null) {
        break missingId;
      }

      id = R.id.about_content_scrollview;
      ScrollView aboutContentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (aboutContentScrollview == null) {
        break missingId;
      }

      id = R.id.about_copyright;
      TextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_factory_text;
      TextView aboutFactoryText = ViewBindings.findChildViewById(rootView, id);
      if (aboutFactoryText == null) {
        break missingId;
      }

      id = R.id.about_factory_text_icon;
      ImageView aboutFactoryTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutFactoryTextIcon == null) {
        break missingId;
      }

      id = R.id.about_instructions_icon;
      ImageView aboutInstructionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutInstructionsIcon == null) {
        break missingId;
      }

      id = R.id.about_instructions_text;
      TextView aboutInstructionsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutInstructionsText == null) {
        break missingId;
      }

      id = R.id.about_instructions_warning;
      ImageView aboutInstructionsWarning = ViewBindings.findChildViewById(rootView, id);
      if (aboutInstructionsWarning == null) {
        break missingId;
      }

      id = R.id.about_lot_icon;
      ImageView aboutLotIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutLotIcon == null) {
        break missingId;
      }

      id = R.id.about_lot_text;
      TextView aboutLotText = ViewBindings.findChildViewById(rootView, id);
      if (aboutLotText == null) {
        break missingId;
      }

      id = R.id.about_manufacture_text;
      TextView aboutManufactureText = ViewBindings.findChildViewById(rootView, id);
      if (aboutManufactureText == null) {
        break missingId;
      }

      id = R.id.about_manufacture_text_icon;
      ImageView aboutManufactureTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutManufactureTextIcon == null) {
        break missingId;
      }

      id = R.id.about_ref_icon;
      ImageView aboutRefIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutRefIcon == null) {
        break missingId;
      }

      id = R.id.about_ref_text;
      TextView aboutRefText = ViewBindings.findChildViewById(rootView, id);
      if (aboutRefText == null) {
        break missingId;
      }

      id = R.id.about_toolbar;
      Toolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }

      id = R.id.about_toolbar_close;
      ImageView aboutToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbarClose == null) {
        break missingId;
      }

      id = R.id.about_toolbar_title;
      TextView aboutToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbarTitle == null) {
        break missingId;
      }

      id = R.id.about_udi;
      TextView aboutUdi = ViewBindings.findChildViewById(rootView, id);
      if (aboutUdi == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutCeIcon,
          aboutContentScrollview, aboutCopyright, aboutFactoryText, aboutFactoryTextIcon,
          aboutInstructionsIcon, aboutInstructionsText, aboutInstructionsWarning, aboutLotIcon,
          aboutLotText, aboutManufactureText, aboutManufactureTextIcon, aboutRefIcon, aboutRefText,
          aboutToolbar, aboutToolbarClose, aboutToolbarTitle, aboutUdi);
    }
    // Turns the numeric ID into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
