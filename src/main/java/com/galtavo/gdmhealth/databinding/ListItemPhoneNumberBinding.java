/*
 * Gives typed access to the phone number button and its label in the list_item_phone_number
 * layout, whose root is a LinearLayout. The inflate overloads create the tree and delegate to
 * bind. bind finds both views and builds the binding, or throws, naming the first absent id.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ListItemPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The number is held by a Button, not a plain text view, so the field's type is Button.
     */
    @NonNull
    public final Button itemPhoneNumber;

    @NonNull
    public final TextView itemPhoneNumberLabel;

    private ListItemPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull Button itemPhoneNumber, @NonNull TextView itemPhoneNumberLabel) {
        this.rootView = rootView;
        this.itemPhoneNumber = itemPhoneNumber;
        this.itemPhoneNumberLabel = itemPhoneNumberLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and then adds the root to the parent when attachToParent
     * is true. That case requires a non-null parent.
     */
    @NonNull
    public static ListItemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The button id is checked before the label id. When both are absent, only the button's id
     * appears in the exception message.
     */
    @NonNull
    public static ListItemPhoneNumberBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.item_phone_number;
            Button itemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (itemPhoneNumber == null) {
                break missingId;
            }

            id = R.id.item_phone_number_label;
            TextView itemPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemPhoneNumberLabel == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // therefore throws ClassCastException here, and a missing view is reported before this
            // cast is reached.
            return new ListItemPhoneNumberBinding((LinearLayout) rootView, itemPhoneNumber,
                    itemPhoneNumberLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
