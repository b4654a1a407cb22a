/*
 * Gives code typed access to the dialog_diary_target_range layout: a ConstraintLayout root, a
 * ScrollView, a close image and eight text views. Both inflate overloads build the view tree and
 * hand it to bind, which looks up each child by ID in a fixed order and stops at the first one
 * absent. The container field is the exception: it is not looked up but is the root itself, so
 * container and getRoot() return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class DialogDiaryTargetRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView afterBreakfast;

  @NonNull
  public final TextView afterDinner;

  @NonNull
  public final TextView afterLunch;

  @NonNull
  public final TextView beforeBreakfast;

  @NonNull
  public final TextView beforeDinner;

  @NonNull
  public final TextView beforeLunch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView other;

  @NonNull
  public final ScrollView targetRanges;

  @NonNull
  public final TextView title;

  private DialogDiaryTargetRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView afterBreakfast, @NonNull TextView afterDinner, @NonNull TextView afterLunch,
      @NonNull TextView beforeBreakfast, @NonNull TextView beforeDinner, @NonNull TextView beforeLunch,
      @NonNull ImageView close, @NonNull ConstraintLayout container, @NonNull TextView other,
      @NonNull ScrollView targetRanges, @NonNull TextView title) {
    this.rootView = rootView;
    this.afterBreakfast = afterBreakfast;
    this.afterDinner = afterDinner;
    this.afterLunch = afterLunch;
    this.beforeBreakfast = beforeBreakfast;
    this.beforeDinner = beforeDinner;
    this.beforeLunch = beforeLunch;
    this.close = close;
    this.container = container;
    this.other = other;
    this.targetRanges = targetRanges;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiaryTargetRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent: the root receives no layout parameters
    // from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiaryTargetRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters; the false keeps the inflater
    // from attaching, leaving that to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_diary_target_range, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so callers wanting attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiaryTargetRangeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.after_breakfast;
      TextView afterBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (afterBreakfast == null) {
        break missingId;
      }

      id = R.id.after_dinner;
      TextView afterDinner = ViewBindings.findChildViewById(rootView, id);
      if (afterDinner == null) {
        break missingId;
      }

      id = R.id.after_lunch;
      TextView afterLunch = ViewBindings.findChildViewById(rootView, id);
      if (afterLunch == null) {
        break missingId;
      }

      id = R.id.before_breakfast;
      TextView beforeBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (beforeBreakfast == null) {
        break missingId;
      }

      id = R.id.before_dinner;
      TextView beforeDinner = ViewBindings.findChildViewById(rootView, id);
      if (beforeDinner == null) {
        break missingId;
      }

      id = R.id.before_lunch;
      TextView beforeLunch = ViewBindings.findChildViewById(rootView, id);
      if (beforeLunch == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Taking container from the root needs no search and cannot return null, so this step never
      // leaves through missingId and leaves id at R.id.close.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.target_ranges;
      ScrollView targetRanges = ViewBindings.findChildViewById(rootView, id);
      if (targetRanges == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast here repeats the one made for container, so a top view that is not a
      // ConstraintLayout has already thrown ClassCastException at that earlier step.
      return new DialogDiaryTargetRangeBinding((ConstraintLayout) rootView, afterBreakfast,
          afterDinner, afterLunch, beforeBreakfast, beforeDinner, beforeLunch, close, container,
          other, targetRanges, title);
    }
    // Example: if the first seven lookups succeed but other is missing, id holds R.id.other, so
    // the message names it and target_ranges and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
