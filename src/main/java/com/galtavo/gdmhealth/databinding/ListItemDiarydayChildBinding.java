/*
 * Gives typed references to the five views of the list_item_diaryday_child layout, rooted at a
 * ConstraintLayout. Both inflate overloads create the tree from that layout and delegate to bind.
 * bind casts the root, looks up four descendant views by id in order, and builds the binding only
 * when all of them exist. A missing id is reported by name through a NullPointerException.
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

/**
 * Instances exist only through bind, so every public field is non-null and refers to a view
 * beneath, or equal to, the root.
 */
public final class ListItemDiarydayChildBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field holds the root view itself, taken by a cast in bind and not by a search.
     */
    @NonNull
    public final ConstraintLayout itemDiarydayChildContainer;

    @NonNull
    public final ImageView itemDiarydayChildDetails;

    @NonNull
    public final View itemDiarydayChildDivider;

    @NonNull
    public final TextView itemDiarydayChildTime;

    @NonNull
    public final TextView itemDiarydayChildValue;

    private ListItemDiarydayChildBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemDiarydayChildContainer,
            @NonNull ImageView itemDiarydayChildDetails, @NonNull View itemDiarydayChildDivider,
            @NonNull TextView itemDiarydayChildTime, @NonNull TextView itemDiarydayChildValue) {
        this.rootView = rootView;
        this.itemDiarydayChildContainer = itemDiarydayChildContainer;
        this.itemDiarydayChildDetails = itemDiarydayChildDetails;
        this.itemDiarydayChildDivider = itemDiarydayChildDivider;
        this.itemDiarydayChildTime = itemDiarydayChildTime;
        this.itemDiarydayChildValue = itemDiarydayChildValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDiarydayChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attach set to false so the parent only lends layout parameters.
     * The root is then added to the parent by hand when attachToParent is true. In that case a
     * null parent would fail at addView.
     */
    @NonNull
    public static ListItemDiarydayChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_diaryday_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the first cast throws ClassCastException before any
     * id is checked. The four lookups run in order: details, divider, time and value. The first
     * one that returns null stops the rest, so only that id appears in the error.
     */
    @NonNull
    public static ListItemDiarydayChildBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            ConstraintLayout itemDiarydayChildContainer = (ConstraintLayout) rootView;

            id = R.id.item_diaryday_child_details;
            ImageView itemDiarydayChildDetails = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayChildDetails == null) {
                break missingId;
            }

            id = R.id.item_diaryday_child_divider;
            View itemDiarydayChildDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayChildDivider == null) {
                break missingId;
            }

            id = R.id.item_diaryday_child_time;
            TextView itemDiarydayChildTime = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayChildTime == null) {
                break missingId;
            }

            id = R.id.item_diaryday_child_value;
            TextView itemDiarydayChildValue = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayChildValue == null) {
                break missingId;
            }

            return new ListItemDiarydayChildBinding((ConstraintLayout) rootView,
                    itemDiarydayChildContainer, itemDiarydayChildDetails, itemDiarydayChildDivider,
                    itemDiarydayChildTime, itemDiarydayChildValue);
        }
        // The id variable still holds the failed lookup's id here. The message is built from its
        // full resource name, for example package, type and entry joined by the resource system.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
