/*
 * Gives code typed access to the dialog_filter layout, whose LinearLayout root holds six filter
 * options: all readings, breakfast, dinner, lunch, modal day and other. Each option is bound as
 * three views, a LinearLayout row, an ImageView and a TextView, giving eighteen public fields.
 * Both inflate overloads build the tree and hand it to bind. bind searches the eighteen IDs option
 * by option and constructs the object only if every one is found.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; every public field is a view found beneath it
   * by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row view of the all-readings option; each option repeats this row, icon and text pattern in
   * the fields that follow.
   */
  @NonNull
  public final LinearLayout filterAllReadings;

  @NonNull
  public final ImageView filterAllReadingsIcon;

  @NonNull
  public final TextView filterAllReadingsText;

  @NonNull
  public final LinearLayout filterBreakfast;

  @NonNull
  public final ImageView filterBreakfastIcon;

  @NonNull
  public final TextView filterBreakfastText;

  @NonNull
  public final LinearLayout filterDinner;

  @NonNull
  public final ImageView filterDinnerIcon;

  @NonNull
  public final TextView filterDinnerText;

  @NonNull
  public final LinearLayout filterLunch;

  @NonNull
  public final ImageView filterLunchIcon;

  @NonNull
  public final TextView filterLunchText;

  @NonNull
  public final LinearLayout filterModalDay;

  @NonNull
  public final ImageView filterModalDayIcon;

  @NonNull
  public final TextView filterModalDayText;

  @NonNull
  public final LinearLayout filterOther;

  @NonNull
  public final ImageView filterOtherIcon;

  @NonNull
  public final TextView filterOtherText;

  /**
   * Private, so instances come only from bind, which passes the eighteen views only after checking
   * that none is null.
   */
  private DialogFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterAllReadings, @NonNull ImageView filterAllReadingsIcon,
      @NonNull TextView filterAllReadingsText, @NonNull LinearLayout filterBreakfast,
      @NonNull ImageView filterBreakfastIcon, @NonNull TextView filterBreakfastText,
      @NonNull LinearLayout filterDinner, @NonNull ImageView filterDinnerIcon,
      @NonNull TextView filterDinnerText, @NonNull LinearLayout filterLunch,
      @NonNull ImageView filterLunchIcon, @NonNull TextView filterLunchText,
      @NonNull LinearLayout filterModalDay, @NonNull ImageView filterModalDayIcon,
      @NonNull TextView filterModalDayText, @NonNull LinearLayout filterOther,
      @NonNull ImageView filterOtherIcon, @NonNull TextView filterOtherText) {
    this.rootView = rootView;
    this.filterAllReadings = filterAllReadings;
    this.filterAllReadingsIcon = filterAllReadingsIcon;
    this.filterAllReadingsText = filterAllReadingsText;
    this.filterBreakfast = filterBreakfast;
    this.filterBreakfastIcon = filterBreakfastIcon;
    this.filterBreakfastText = filterBreakfastText;
    this.filterDinner = filterDinner;
    this.filterDinnerIcon = filterDinnerIcon;
    this.filterDinnerText = filterDinnerText;
    this.filterLunch = filterLunch;
    this.filterLunchIcon = filterLunchIcon;
    this.filterLunchText = filterLunchText;
    this.filterModalDay = filterModalDay;
    this.filterModalDayIcon = filterModalDayIcon;
    this.filterModalDayText = filterModalDayText;
    this.filterOther = filterOther;
    this.filterOtherIcon = filterOtherIcon;
    this.filterOtherText = filterOtherText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, typed as LinearLayout because bind casts it.
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the false stops the inflater from attaching,
    // which is done by the addView below instead.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from dialog_filter; it inflates nothing itself and only
   * searches the views under rootView.
   */
  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view that is missing.
    int id;
    missingId: {
      // Options are searched in alphabetical order of their names, and within each option the row
      // comes first, then its icon, then its text.
      id = R.id.filter_all_readings;
      LinearLayout filterAllReadings = ViewBindings.findChildViewById(rootView, id);
      if (filterAllReadings == null) {
        break missingId;
      }

      id = R.id.filter_all_readings_icon;
      ImageView filterAllReadingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterAllReadingsIcon == null) {
        break missingId;
      }

      id = R.id.filter_all_readings_text;
      TextView filterAllReadingsText = ViewBindings.findChildViewById(rootView, id);
      if (filterAllReadingsText == null) {
        break missingId;
      }

      id = R.id.filter_breakfast;
      LinearLayout filterBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (filterBreakfast == null) {
        break missingId;
      }

      id = R.id.filter_breakfast_icon;
      ImageView filterBreakfastIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterBreakfastIcon == null) {
        break missingId;
      }

      id = R.id.filter_breakfast_text;
      TextView filterBreakfastText = ViewBindings.findChildViewById(rootView, id);
      if (filterBreakfastText == null) {
        break missingId;
      }

      id = R.id.filter_dinner;
      LinearLayout filterDinner = ViewBindings.findChildViewById(rootView, id);
      if (filterDinner == null) {
        break missingId;
      }

      id = R.id.filter_dinner_icon;
      ImageView filterDinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterDinnerIcon == null) {
        break missingId;
      }

      id = R.id.filter_dinner_text;
      TextView filterDinnerText = ViewBindings.findChildViewById(rootView, id);
      if (filterDinnerText == null) {
        break missingId;
      }

      id = R.id.filter_lunch;
      LinearLayout filterLunch = ViewBindings.findChildViewById(rootView, id);
      if (filterLunch == null) {
        break missingId;
      }

      id = R.id.filter_lunch_icon;
      ImageView filterLunchIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterLunchIcon == null) {
        break missingId;
      }

      id = R.id.filter_lunch_text;
      TextView filterLunchText = ViewBindings.findChildViewById(rootView, id);
      if (filterLunchText == null) {
        break missingId;
      }

      // modal_day is checked after lunch and before other, so a layout missing views from both of
      // those options reports filter_modal_day.
      id = R.id.filter_modal_day;
      LinearLayout filterModalDay = ViewBindings.findChildViewById(rootView, id);
      if (filterModalDay == null) {
        break missingId;
      }

      id = R.id.filter_modal_day_icon;
      ImageView filterModalDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterModalDayIcon == null) {
        break missingId;
      }

      id = R.id.filter_modal_day_text;
      TextView filterModalDayText = ViewBindings.findChildViewById(rootView, id);
      if (filterModalDayText == null) {
        break missingId;
      }

      // Last option searched; its text view is the final lookup, so reaching the constructor means
      // all eighteen were found.
      id = R.id.filter_other;
      LinearLayout filterOther = ViewBindings.findChildViewById(rootView, id);
      if (filterOther == null) {
        break missingId;
      }

      id = R.id.filter_other_icon;
      ImageView filterOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterOtherIcon == null) {
        break missingId;
      }

      id = R.id.filter_other_text;
      TextView filterOtherText = ViewBindings.findChildViewById(rootView, id);
      if (filterOtherText == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; any other type throws
      // ClassCastException after all eighteen lookups have succeeded.
      return new DialogFilterBinding((LinearLayout) rootView, filterAllReadings,
          filterAllReadingsIcon, filterAllReadingsText, filterBreakfast, filterBreakfastIcon,
          filterBreakfastText, filterDinner, filterDinnerIcon, filterDinnerText, filterLunch,
          filterLunchIcon, filterLunchText, filterModalDay, filterModalDayIcon, filterModalDayText,
          filterOther, filterOtherIcon, filterOtherText);
    }
    // Example: if only filter_lunch_icon is absent, the ten earlier lookups succeed, id holds
    // R.id.filter_lunch_icon here, and the seven later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
