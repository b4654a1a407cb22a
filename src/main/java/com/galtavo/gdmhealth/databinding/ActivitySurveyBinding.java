/*
 * Binds the views of the activity_survey layout, among them a TabLayout, a FixedViewPager and a
 * FrameLayout, into one object with final fields. Both inflate overloads build the view tree and
 * pass it to bind. bind checks nine child ids one by one and throws a NullPointerException naming
 * the first id that is not found. When all are present, it builds the binding through the private
 * constructor. surveyContainer is not looked up: it is the root view itself, so it and getRoot
 * refer to the same ConstraintLayout.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.FixedViewPager;

public final class ActivitySurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView surveyClose;

  @NonNull
  public final ConstraintLayout surveyContainer;

  @NonNull
  public final Button surveyEnd;

  @NonNull
  public final ConstraintLayout surveyFeedback;

  @NonNull
  public final ImageView surveyImage;

  @NonNull
  public final TabLayout surveyIndicator;

  @NonNull
  public final FrameLayout surveyLoader;

  @NonNull
  public final FixedViewPager surveyPager;

  @NonNull
  public final TextView surveyTextFeedback;

  @NonNull
  public final TextView surveyTitle;

  private ActivitySurveyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView surveyClose,
      @NonNull ConstraintLayout surveyContainer, @NonNull Button surveyEnd,
      @NonNull ConstraintLayout surveyFeedback, @NonNull ImageView surveyImage,
      @NonNull TabLayout surveyIndicator, @NonNull FrameLayout surveyLoader,
      @NonNull FixedViewPager surveyPager, @NonNull TextView surveyTextFeedback,
      @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.surveyClose = surveyClose;
    this.surveyContainer = surveyContainer;
    this.surveyEnd = surveyEnd;
    this.surveyFeedback = surveyFeedback;
    this.surveyImage = surveyImage;
    this.surveyIndicator = surveyIndicator;
    this.surveyLoader = surveyLoader;
    this.surveyPager = surveyPager;
    this.surveyTextFeedback = surveyTextFeedback;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's XML layout parameters and leaves the inflated view
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call so that the returned view is the layout root, not the
    // parent; attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_survey, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with survey_close found but survey_end absent, id is R.id.survey_end when the block
    // is left, so the message names :id/survey_end and no later view is searched.
    missingId: {
      id = R.id.survey_close;
      ImageView surveyClose = ViewBindings.findChildViewById(rootView, id);
      if (surveyClose == null) {
        break missingId;
      }

      // No id is checked here: the root is cast directly, and a non-ConstraintLayout root throws
      // ClassCastException before survey_end is looked up.
      ConstraintLayout surveyContainer = (ConstraintLayout) rootView;

      id = R.id.survey_end;
      Button surveyEnd = ViewBindings.findChildViewById(rootView, id);
      if (surveyEnd == null) {
        break missingId;
      }

      id = R.id.survey_feedback;
      ConstraintLayout surveyFeedback = ViewBindings.findChildViewById(rootView, id);
      if (surveyFeedback == null) {
        break missingId;
      }

      id = R.id.survey_image;
      ImageView surveyImage = ViewBindings.findChildViewById(rootView, id);
      if (surveyImage == null) {
        break missingId;
      }

      id = R.id.survey_indicator;
      TabLayout surveyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (surveyIndicator == null) {
        break missingId;
      }

      id = R.id.survey_loader;
      FrameLayout surveyLoader = ViewBindings.findChildViewById(rootView, id);
      if (surveyLoader == null) {
        break missingId;
      }

      id = R.id.survey_pager;
      // The generic result is cast to FixedViewPager at this assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      FixedViewPager surveyPager = ViewBindings.findChildViewById(rootView, id);
      if (surveyPager == null) {
        break missingId;
      }

      id = R.id.survey_text_feedback;
      TextView surveyTextFeedback = ViewBindings.findChildViewById(rootView, id);
      if (surveyTextFeedback == null) {
        break missingId;
      }

      id = R.id.survey_title;
      TextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as surveyContainer.
      return new ActivitySurveyBinding((ConstraintLayout) rootView, surveyClose, surveyContainer,
          surveyEnd, surveyFeedback, surveyImage, surveyIndicator, surveyLoader, surveyPager,
          surveyTextFeedback, surveyTitle);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
