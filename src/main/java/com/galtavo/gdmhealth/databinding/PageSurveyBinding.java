/*
 * Builds the survey page, whose root is a LinearLayout rather than a ConstraintLayout. inflate
 * creates the page_survey views, and bind resolves eight required children into public final
 * fields. These include the top and bottom LinearLayout sections, the title, the question text, an
 * image, a SeekBar and the back and next buttons. getRoot exposes the root for adding to a
 * container. bind checks the IDs in a fixed order and throws for the first it cannot find, so
 * every field of a returned holder is set.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class PageSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button surveyBack;

  @NonNull
  public final LinearLayout surveyBottom;

  @NonNull
  public final ImageView surveyImage;

  @NonNull
  public final Button surveyNext;

  @NonNull
  public final TextView surveyQuestion;

  @NonNull
  public final SeekBar surveySeekbar;

  @NonNull
  public final TextView surveyTitle;

  @NonNull
  public final LinearLayout surveyTop;

  private PageSurveyBinding(@NonNull LinearLayout rootView, @NonNull Button surveyBack,
      @NonNull LinearLayout surveyBottom, @NonNull ImageView surveyImage,
      @NonNull Button surveyNext, @NonNull TextView surveyQuestion,
      @NonNull SeekBar surveySeekbar, @NonNull TextView surveyTitle,
      @NonNull LinearLayout surveyTop) {
    this.rootView = rootView;
    this.surveyBack = surveyBack;
    this.surveyBottom = surveyBottom;
    this.surveyImage = surveyImage;
    this.surveyNext = surveyNext;
    this.surveyQuestion = surveyQuestion;
    this.surveySeekbar = surveySeekbar;
    this.surveyTitle = surveyTitle;
    this.surveyTop = surveyTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the page is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view given to bind is always the survey root. The manual
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageSurveyBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so the failure path can report it.
    int id;
    // If survey_seekbar is absent, the five earlier lookups succeed and id becomes
    // R.id.survey_seekbar. The null check then breaks out, the message names survey_seekbar, and
    // survey_title and survey_top are never searched.
    missingId: {
      id = R.id.survey_back;
      Button surveyBack = ViewBindings.findChildViewById(rootView, id);
      if (surveyBack == null) {
        break missingId;
      }

      id = R.id.survey_bottom;
      LinearLayout surveyBottom = ViewBindings.findChildViewById(rootView, id);
      if (surveyBottom == null) {
        break missingId;
      }

      id = R.id.survey_image;
      ImageView surveyImage = ViewBindings.findChildViewById(rootView, id);
      if (surveyImage == null) {
        break missingId;
      }

      id = R.id.survey_next;
      Button surveyNext = ViewBindings.findChildViewById(rootView, id);
      if (surveyNext == null) {
        break missingId;
      }

      id = R.id.survey_question;
      TextView surveyQuestion = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestion == null) {
        break missingId;
      }

      id = R.id.survey_seekbar;
      SeekBar surveySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (surveySeekbar == null) {
        break missingId;
      }

      id = R.id.survey_title;
      TextView surveyTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyTitle == null) {
        break missingId;
      }

      id = R.id.survey_top;
      LinearLayout surveyTop = ViewBindings.findChildViewById(rootView, id);
      if (surveyTop == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eight children are found. A root of
      // another type therefore fails here with ClassCastException.
      return new PageSurveyBinding((LinearLayout) rootView, surveyBack, surveyBottom, surveyImage,
          surveyNext, surveyQuestion, surveySeekbar, surveyTitle, surveyTop);
    }
    // Turns the failed ID into its resource name so the NullPointerException message points at the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
