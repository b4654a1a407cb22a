/*
 * Gives typed, non-null references to the views of the list_item_diaryday layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * passes its root to bind. bind casts the root, searches beneath it for eight ids in a fixed
 * order, and hands every view it found to the private constructor. bind can also be called on its
 * own with a view inflated elsewhere. An instance holds only its final fields, so each call yields
 * a new object over the views it was given.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Every field is assigned once in the private constructor. The only path to that constructor is
 * bind, which reaches it only after each lookup returned a view, so no field is ever null on an
 * instance.
 */
public final class ListItemDiarydayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as the root returned by getRoot, because bind casts the root itself
     * rather than searching for it.
     */
    @NonNull
    public final RelativeLayout itemDiarydayContainer;

    @NonNull
    public final TextView itemDiarydayDate;

    @NonNull
    public final LinearLayout itemDiarydayEmpty;

    @NonNull
    public final View itemDiarydayExternal;

    @NonNull
    public final LinearLayout itemDiarydayExtra;

    @NonNull
    public final TextView itemDiarydayExtraDesc;

    @NonNull
    public final TextView itemDiarydayExtraTitle;

    @NonNull
    public final LinearLayout itemDiarydayGroup;

    @NonNull
    public final View itemDiarydayInternal;

    private ListItemDiarydayBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout itemDiarydayContainer, @NonNull TextView itemDiarydayDate,
            @NonNull LinearLayout itemDiarydayEmpty, @NonNull View itemDiarydayExternal,
            @NonNull LinearLayout itemDiarydayExtra, @NonNull TextView itemDiarydayExtraDesc,
            @NonNull TextView itemDiarydayExtraTitle, @NonNull LinearLayout itemDiarydayGroup,
            @NonNull View itemDiarydayInternal) {
        this.rootView = rootView;
        this.itemDiarydayContainer = itemDiarydayContainer;
        this.itemDiarydayDate = itemDiarydayDate;
        this.itemDiarydayEmpty = itemDiarydayEmpty;
        this.itemDiarydayExternal = itemDiarydayExternal;
        this.itemDiarydayExtra = itemDiarydayExtra;
        this.itemDiarydayExtraDesc = itemDiarydayExtraDesc;
        this.itemDiarydayExtraTitle = itemDiarydayExtraTitle;
        this.itemDiarydayGroup = itemDiarydayGroup;
        this.itemDiarydayInternal = itemDiarydayInternal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout parameters from a container and is not
     * attached to any view.
     */
    @NonNull
    public static ListItemDiarydayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always runs with attach set to false, so the parent only supplies layout
     * parameters. The root is then added by hand when asked. When attachToParent is true, parent
     * must be non-null, because addView is called on it.
     */
    @NonNull
    public static ListItemDiarydayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_diaryday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws instead of returning a partial binding. The first absent id ends the search, so if
     * both the date and the group views are missing, only the date id is named. A root that is not
     * a RelativeLayout fails before any lookup, with a ClassCastException.
     */
    @NonNull
    public static ListItemDiarydayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            RelativeLayout itemDiarydayContainer = (RelativeLayout) rootView;

            id = R.id.item_diaryday_date;
            TextView itemDiarydayDate = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayDate == null) {
                break missingId;
            }

            id = R.id.item_diaryday_empty;
            LinearLayout itemDiarydayEmpty = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayEmpty == null) {
                break missingId;
            }

            id = R.id.item_diaryday_external;
            View itemDiarydayExternal = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayExternal == null) {
                break missingId;
            }

            id = R.id.item_diaryday_extra;
            LinearLayout itemDiarydayExtra = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayExtra == null) {
                break missingId;
            }

            id = R.id.item_diaryday_extra_desc;
            TextView itemDiarydayExtraDesc = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayExtraDesc == null) {
                break missingId;
            }

            id = R.id.item_diaryday_extra_title;
            TextView itemDiarydayExtraTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayExtraTitle == null) {
                break missingId;
            }

            id = R.id.item_diaryday_group;
            LinearLayout itemDiarydayGroup = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayGroup == null) {
                break missingId;
            }

            id = R.id.item_diaryday_internal;
            View itemDiarydayInternal = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydayInternal == null) {
                break missingId;
            }

            return new ListItemDiarydayBinding((RelativeLayout) rootView, itemDiarydayContainer,
                    itemDiarydayDate, itemDiarydayEmpty, itemDiarydayExternal, itemDiarydayExtra,
                    itemDiarydayExtraDesc, itemDiarydayExtraTitle, itemDiarydayGroup,
                    itemDiarydayInternal);
        }
        // getResourceName turns the numeric id held at the moment of the break into its full
        // package, type and entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
