/*
 * Gives code typed access to the dialog_diary layout: a LinearLayout root plus two image views, a
 * list view and two text views. Both inflate overloads create the view tree and pass it to bind.
 * bind resolves the five children by ID and constructs the object only when all are found, so no
 * public field is ever null.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class DialogDiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diaryClose;

  @NonNull
  public final ListView diaryDetails;

  @NonNull
  public final ImageView diaryIcon;

  @NonNull
  public final TextView diaryTitle;

  @NonNull
  public final TextView manualReadingWarning;

  private DialogDiaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView diaryClose,
      @NonNull ListView diaryDetails, @NonNull ImageView diaryIcon, @NonNull TextView diaryTitle,
      @NonNull TextView manualReadingWarning) {
    this.rootView = rootView;
    this.diaryClose = diaryClose;
    this.diaryDetails = diaryDetails;
    this.diaryIcon = diaryIcon;
    this.diaryTitle = diaryTitle;
    this.manualReadingWarning = manualReadingWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build the root's layout parameters for
    // that parent without adding it. Attaching happens separately below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiaryBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.diary_close;
      ImageView diaryClose = ViewBindings.findChildViewById(rootView, id);
      if (diaryClose == null) {
        break missingId;
      }

      id = R.id.diary_details;
      ListView diaryDetails = ViewBindings.findChildViewById(rootView, id);
      if (diaryDetails == null) {
        break missingId;
      }

      id = R.id.diary_icon;
      ImageView diaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (diaryIcon == null) {
        break missingId;
      }

      id = R.id.diary_title;
      TextView diaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (diaryTitle == null) {
        break missingId;
      }

      id = R.id.manual_reading_warning;
      TextView manualReadingWarning = ViewBindings.findChildViewById(rootView, id);
      if (manualReadingWarning == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogDiaryBinding((LinearLayout) rootView, diaryClose, diaryDetails, diaryIcon,
          diaryTitle, manualReadingWarning);
    }
    // Example: if diary_close and diary_details are found but diary_icon is not, id still holds
    // R.id.diary_icon, so the message names that view and diary_title and manual_reading_warning
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
