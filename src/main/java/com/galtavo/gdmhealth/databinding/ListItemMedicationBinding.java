/*
 * Gives typed access to the name and dose text views of the list_item_medication layout, whose
 * root is a RelativeLayout. The inflate overloads create the view tree and pass its root to bind.
 * bind validates both views and either returns a complete binding or throws, naming the absent id.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ListItemMedicationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field holds the root RelativeLayout itself, so it and getRoot refer to one view.
     */
    @NonNull
    public final RelativeLayout itemMedication;

    @NonNull
    public final TextView itemMedicationDose;

    @NonNull
    public final TextView itemMedicationName;

    private ListItemMedicationBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout itemMedication, @NonNull TextView itemMedicationDose,
            @NonNull TextView itemMedicationName) {
        this.rootView = rootView;
        this.itemMedication = itemMedication;
        this.itemMedicationDose = itemMedicationDose;
        this.itemMedicationName = itemMedicationName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMedicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so the parent only supplies layout parameters, then attaches on request.
     * A true attachToParent requires a non-null parent.
     */
    @NonNull
    public static ListItemMedicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_medication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast first, so a root of another type fails with ClassCastException before any
     * search. The dose id is then checked before the name id. The first absent one ends the search
     * and is the only one reported.
     */
    @NonNull
    public static ListItemMedicationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            RelativeLayout itemMedication = (RelativeLayout) rootView;

            id = R.id.item_medication_dose;
            TextView itemMedicationDose = ViewBindings.findChildViewById(rootView, id);
            if (itemMedicationDose == null) {
                break missingId;
            }

            id = R.id.item_medication_name;
            TextView itemMedicationName = ViewBindings.findChildViewById(rootView, id);
            if (itemMedicationName == null) {
                break missingId;
            }

            return new ListItemMedicationBinding((RelativeLayout) rootView, itemMedication,
                    itemMedicationDose, itemMedicationName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
