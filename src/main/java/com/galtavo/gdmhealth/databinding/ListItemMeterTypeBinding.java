/*
 * Gives typed access to the image, manufacturer, model and next-arrow views of the
 * list_item_meter_type layout. The inflate overloads create the view tree and pass its root to
 * bind. bind finds all four views by id and only then casts the root to ConstraintLayout for the
 * constructor. A missing id is reported by its resource name.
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
 * No public field refers to the root. Callers reach it only through getRoot, and the remaining
 * fields are descendants found by id.
 */
public final class ListItemMeterTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView meterTypeImage;

    @NonNull
    public final TextView meterTypeManufacturer;

    @NonNull
    public final TextView meterTypeModel;

    @NonNull
    public final ImageView meterTypeNext;

    private ListItemMeterTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView meterTypeImage, @NonNull TextView meterTypeManufacturer,
            @NonNull TextView meterTypeModel, @NonNull ImageView meterTypeNext) {
        this.rootView = rootView;
        this.meterTypeImage = meterTypeImage;
        this.meterTypeManufacturer = meterTypeManufacturer;
        this.meterTypeModel = meterTypeModel;
        this.meterTypeNext = meterTypeNext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMeterTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated unattached and added by hand only when attachToParent is true. A null
     * parent in that case fails at addView.
     */
    @NonNull
    public static ListItemMeterTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_meter_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in order: image, manufacturer, model, next. The first absent id stops the
     * search, so if the model and next views are both missing, the message names only the model
     * id.
     */
    @NonNull
    public static ListItemMeterTypeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.meter_type_image;
            ImageView meterTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (meterTypeImage == null) {
                break missingId;
            }

            id = R.id.meter_type_manufacturer;
            TextView meterTypeManufacturer = ViewBindings.findChildViewById(rootView, id);
            if (meterTypeManufacturer == null) {
                break missingId;
            }

            id = R.id.meter_type_model;
            TextView meterTypeModel = ViewBindings.findChildViewById(rootView, id);
            if (meterTypeModel == null) {
                break missingId;
            }

            id = R.id.meter_type_next;
            ImageView meterTypeNext = ViewBindings.findChildViewById(rootView, id);
            if (meterTypeNext == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has succeeded. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException only once all four views
            // are found. A missing view is reported first.
            return new ListItemMeterTypeBinding((ConstraintLayout) rootView, meterTypeImage,
                    meterTypeManufacturer, meterTypeModel, meterTypeNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
