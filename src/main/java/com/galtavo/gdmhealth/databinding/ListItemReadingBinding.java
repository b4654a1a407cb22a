/*
 * Builds one reading row for a list: inflate creates the list_item_reading view tree and hands its
 * root to bind, which finds eight required child views by ID. bind stores them, together with the
 * root, in a holder whose public final fields callers use instead of repeated lookups. The root
 * also serves as itemReadingContainer, so both fields refer to the same ConstraintLayout. If any
 * required child is absent, bind throws instead of returning a partly filled holder.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ListItemReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child for
   * this field.
   */
  @NonNull
  public final ConstraintLayout itemReadingContainer;

  @NonNull
  public final TextView itemReadingDescription;

  @NonNull
  public final ImageView itemReadingGo;

  @NonNull
  public final TextView itemReadingHeader;

  @NonNull
  public final ImageView itemReadingSync;

  @NonNull
  public final TextView itemReadingTag;

  @NonNull
  public final TextView itemReadingUnit;

  @NonNull
  public final TextView itemReadingValue;

  @NonNull
  public final ImageView itemReadingWarning;

  private ListItemReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemReadingContainer, @NonNull TextView itemReadingDescription,
      @NonNull ImageView itemReadingGo, @NonNull TextView itemReadingHeader,
      @NonNull ImageView itemReadingSync, @NonNull TextView itemReadingTag,
      @NonNull TextView itemReadingUnit, @NonNull TextView itemReadingValue,
      @NonNull ImageView itemReadingWarning) {
    this.rootView = rootView;
    this.itemReadingContainer = itemReadingContainer;
    this.itemReadingDescription = itemReadingDescription;
    this.itemReadingGo = itemReadingGo;
    this.itemReadingHeader = itemReadingHeader;
    this.itemReadingSync = itemReadingSync;
    this.itemReadingTag = itemReadingTag;
    this.itemReadingUnit = itemReadingUnit;
    this.itemReadingValue = itemReadingValue;
    this.itemReadingWarning = itemReadingWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is not attached to anything and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when a parent is given. The parent still
    // supplies layout params, and the returned view stays the row root that bind needs, rather
    // than the parent. Attaching is then done by hand, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReadingBinding bind(@NonNull View rootView) {
    // This cast comes first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup runs.
    ConstraintLayout itemReadingContainer = (ConstraintLayout) rootView;

    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Lookups run in this fixed order and the first null leaves the block. For example, if both
    // item_reading_header and item_reading_value are absent, the error names item_reading_header,
    // because it is checked earlier and the later lookups never run.
    missingId: {
      id = R.id.item_reading_description;
      TextView itemReadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingDescription == null) {
        break missingId;
      }

      id = R.id.item_reading_go;
      ImageView itemReadingGo = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingGo == null) {
        break missingId;
      }

      id = R.id.item_reading_header;
      TextView itemReadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingHeader == null) {
        break missingId;
      }

      id = R.id.item_reading_sync;
      ImageView itemReadingSync = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingSync == null) {
        break missingId;
      }

      id = R.id.item_reading_tag;
      TextView itemReadingTag = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingTag == null) {
        break missingId;
      }

      id = R.id.item_reading_unit;
      TextView itemReadingUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingUnit == null) {
        break missingId;
      }

      id = R.id.item_reading_value;
      TextView itemReadingValue = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingValue == null) {
        break missingId;
      }

      id = R.id.item_reading_warning;
      ImageView itemReadingWarning = ViewBindings.findChildViewById(rootView, id);
      if (itemReadingWarning == null) {
        break missingId;
      }

      return new ListItemReadingBinding((ConstraintLayout) rootView, itemReadingContainer,
          itemReadingDescription, itemReadingGo, itemReadingHeader, itemReadingSync,
          itemReadingTag, itemReadingUnit, itemReadingValue, itemReadingWarning);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so the
    // exception message shows which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
