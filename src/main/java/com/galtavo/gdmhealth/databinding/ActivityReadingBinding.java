/*
 * Gives typed, non-null access to the views of the reading-detail layout, which has seventeen
 * child views plus the root. inflate builds R.layout.activity_reading and passes its root to bind.
 * bind can also be called on an existing root. bind looks up each child by id in turn and throws
 * at the first one absent. If all are present, it builds the binding through the private
 * constructor. Callers then use the public fields instead of searching the hierarchy themselves.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Every instance comes from bind, so each public field is set once and holds a view that was found
 * under its id.
 */
public final class ActivityReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView manualReadingWarning;

  /**
   * Typed as TextView, so any TextView subclass under this id fits, including EditText or Button.
   */
  @NonNull
  public final TextView readingCommentEdit;

  @NonNull
  public final TextView readingCommentLabel;

  @NonNull
  public final TextView readingCommentValue;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout readingContainer;

  @NonNull
  public final TextView readingDatetimeLabel;

  @NonNull
  public final TextView readingDatetimeValue;

  /**
   * Holds the list widget only. Its adapter and contents are set elsewhere, not in this class.
   */
  @NonNull
  public final ListView readingDoses;

  @NonNull
  public final TextView readingDosesLabel;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View readingLevelDivider;

  @NonNull
  public final TextView readingLevelLabel;

  @NonNull
  public final TextView readingLevelUnits;

  @NonNull
  public final TextView readingLevelValue;

  @NonNull
  public final Toolbar readingToolbar;

  @NonNull
  public final TextView readingToolbarTitle;

  @NonNull
  public final TextView readingTypeLabel;

  @NonNull
  public final TextView readingTypeValue;

  @NonNull
  public final ImageView readingTypeWarning;

  /**
   * Parameters follow the argument order of the call in bind. Many of them share the type
   * TextView, so swapping two would still compile but would silently bind the wrong views.
   */
  private ActivityReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView manualReadingWarning, @NonNull TextView readingCommentEdit,
      @NonNull TextView readingCommentLabel, @NonNull TextView readingCommentValue,
      @NonNull ConstraintLayout readingContainer, @NonNull TextView readingDatetimeLabel,
      @NonNull TextView readingDatetimeValue, @NonNull ListView readingDoses,
      @NonNull TextView readingDosesLabel, @NonNull View readingLevelDivider,
      @NonNull TextView readingLevelLabel, @NonNull TextView readingLevelUnits,
      @NonNull TextView readingLevelValue, @NonNull Toolbar readingToolbar,
      @NonNull TextView readingToolbarTitle, @NonNull TextView readingTypeLabel,
      @NonNull TextView readingTypeValue, @NonNull ImageView readingTypeWarning) {
    this.rootView = rootView;
    this.manualReadingWarning = manualReadingWarning;
    this.readingCommentEdit = readingCommentEdit;
    this.readingCommentLabel = readingCommentLabel;
    this.readingCommentValue = readingCommentValue;
    this.readingContainer = readingContainer;
    this.readingDatetimeLabel = readingDatetimeLabel;
    this.readingDatetimeValue = readingDatetimeValue;
    this.readingDoses = readingDoses;
    this.readingDosesLabel = readingDosesLabel;
    this.readingLevelDivider = readingLevelDivider;
    this.readingLevelLabel = readingLevelLabel;
    this.readingLevelUnits = readingLevelUnits;
    this.readingLevelValue = readingLevelValue;
    this.readingToolbar = readingToolbar;
    this.readingToolbarTitle = readingToolbarTitle;
    this.readingTypeLabel = readingTypeLabel;
    this.readingTypeValue = readingTypeValue;
    this.readingTypeWarning = readingTypeWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not the parent. The
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.activity_reading, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup fails and breaks out, id still names the
      // missing view for the report below.
      id = R.id.manual_reading_warning;
      // Each result is cast to its declared type at the assignment. A wrong class under a known id
      // throws ClassCastException rather than reaching the missing-id message.
      TextView manualReadingWarning = ViewBindings.findChildViewById(rootView, id);
      if (manualReadingWarning == null) {
        break missingId;
      }

      id = R.id.reading_comment_edit;
      TextView readingCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (readingCommentEdit == null) {
        break missingId;
      }

      id = R.id.reading_comment_label;
      TextView readingCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (readingCommentLabel == null) {
        break missingId;
      }

      id = R.id.reading_comment_value;
      TextView readingCommentValue = ViewBindings.findChildViewById(rootView, id);
      if (readingCommentValue == null) {
        break missingId;
      }

      // The root cast comes after four lookups. A root that is not a ConstraintLayout therefore
      // fails here only when those four views exist. If one of them is missing, the missing-id
      // path wins first.
      ConstraintLayout readingContainer = (ConstraintLayout) rootView;

      id = R.id.reading_datetime_label;
      TextView readingDatetimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (readingDatetimeLabel == null) {
        break missingId;
      }

      id = R.id.reading_datetime_value;
      TextView readingDatetimeValue = ViewBindings.findChildViewById(rootView, id);
      if (readingDatetimeValue == null) {
        break missingId;
      }

      id = R.id.reading_doses;
      ListView readingDoses = ViewBindings.findChildViewById(rootView, id);
      if (readingDoses == null) {
        break missingId;
      }

      id = R.id.reading_doses_label;
      TextView readingDosesLabel = ViewBindings.findChildViewById(rootView, id);
      if (readingDosesLabel == null) {
        break missingId;
      }

      id = R.id.reading_level_divider;
      // Accepts any View, so this check can fail only when the id is absent, never because of the
      // view's class.
      View readingLevelDivider = ViewBindings.findChildViewById(rootView, id);
      if (readingLevelDivider == null) {
        break missingId;
      }

      id = R.id.reading_level_label;
      TextView readingLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (readingLevelLabel == null) {
        break missingId;
      }

      id = R.id.reading_level_units;
      TextView readingLevelUnits = ViewBindings.findChildViewById(rootView, id);
      if (readingLevelUnits == null) {
        break missingId;
      }

      id = R.id.reading_level_value;
      TextView readingLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (readingLevelValue == null) {
        break missingId;
      }

      id = R.id.reading_toolbar;
      Toolbar readingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingToolbar == null) {
        break missingId;
      }

      id = R.id.reading_toolbar_title;
      TextView readingToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingToolbarTitle == null) {
        break missingId;
      }

      id = R.id.reading_type_label;
      TextView readingTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (readingTypeLabel == null) {
        break missingId;
      }

      id = R.id.reading_type_value;
      TextView readingTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (readingTypeValue == null) {
        break missingId;
      }

      id = R.id.reading_type_warning;
      ImageView readingTypeWarning = ViewBindings.findChildViewById(rootView, id);
      if (readingTypeWarning == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root appears twice, as rootView and
      // as readingContainer.
      return new ActivityReadingBinding((ConstraintLayout) rootView, manualReadingWarning,
          readingCommentEdit, readingCommentLabel, readingCommentValue, readingContainer,
          readingDatetimeLabel, readingDatetimeValue, readingDoses, readingDosesLabel,
          readingLevelDivider, readingLevelLabel, readingLevelUnits, readingLevelValue,
          readingToolbar, readingToolbarTitle, readingTypeLabel, readingTypeValue,
          readingTypeWarning);
    }
    // Only the first missing id is reported, since the block stops there. getResourceName returns
    // the full name, for example one ending in id/reading_doses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
