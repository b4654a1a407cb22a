/*
 * Gives typed, non-null access to the thirteen child views of the activity_dialog_callme layout,
 * whose root is a LinearLayout. The inflate methods build the view tree, optionally add it to a
 * parent, and hand the root to bind. bind looks up each child by ID in a fixed order and either
 * returns a binding holding all of them or throws, naming the first missing ID.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Immutable holder, and it can be created only through bind, directly or via inflate.
 */
public final class ActivityDialogCallmeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and non-null once constructed, because bind rejects any null
     * lookup before it calls the constructor.
     */
    @NonNull
    public final Button callmeButton;

    @NonNull
    public final ImageView callmeClose;

    @NonNull
    public final LinearLayout callmeContainer;

    @NonNull
    public final ImageView callmeIcon;

    @NonNull
    public final LinearLayout callmeLoader;

    @NonNull
    public final TextView callmeMessage;

    @NonNull
    public final Button callmeRequestedCancel;

    @NonNull
    public final ScrollView callmeRequestedContainer;

    @NonNull
    public final TextView callmeRequestedDesc;

    @NonNull
    public final TextView callmeRequestedFooter;

    @NonNull
    public final RecyclerView callmeRequestedPhoneNumbers;

    @NonNull
    public final TextView callmeRequestedTitle;

    @NonNull
    public final TextView callmeTitle;

    /**
     * Private, so every instance has passed the checks in bind; because several parameters share a
     * type (TextView, Button, ImageView, LinearLayout), the argument order must match bind's call
     * exactly, or the views are silently swapped.
     */
    private ActivityDialogCallmeBinding(@NonNull LinearLayout rootView, @NonNull Button callmeButton,
            @NonNull ImageView callmeClose, @NonNull LinearLayout callmeContainer,
            @NonNull ImageView callmeIcon, @NonNull LinearLayout callmeLoader,
            @NonNull TextView callmeMessage, @NonNull Button callmeRequestedCancel,
            @NonNull ScrollView callmeRequestedContainer, @NonNull TextView callmeRequestedDesc,
            @NonNull TextView callmeRequestedFooter,
            @NonNull RecyclerView callmeRequestedPhoneNumbers,
            @NonNull TextView callmeRequestedTitle, @NonNull TextView callmeTitle) {
        this.rootView = rootView;
        this.callmeButton = callmeButton;
        this.callmeClose = callmeClose;
        this.callmeContainer = callmeContainer;
        this.callmeIcon = callmeIcon;
        this.callmeLoader = callmeLoader;
        this.callmeMessage = callmeMessage;
        this.callmeRequestedCancel = callmeRequestedCancel;
        this.callmeRequestedContainer = callmeRequestedContainer;
        this.callmeRequestedDesc = callmeRequestedDesc;
        this.callmeRequestedFooter = callmeRequestedFooter;
        this.callmeRequestedPhoneNumbers = callmeRequestedPhoneNumbers;
        this.callmeRequestedTitle = callmeRequestedTitle;
        this.callmeTitle = callmeTitle;
    }

    /**
     * Covariant override, so callers get the LinearLayout root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDialogCallmeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so root layout parameters from the XML are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDialogCallmeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root rather than the parent, while a
        // non-null parent still supplies layout parameters; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_dialog_callme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Validation happens after the optional addView, so a missing ID throws with the view
        // already attached.
        return bind(root);
    }

    /**
     * The passed view must be a LinearLayout, or the cast at construction throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityDialogCallmeBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // id is assigned before every lookup, so breaking out leaves it set to the failing ID for
        // the error path below, while success returns from inside the block.
        missingId: {
            // Only the first missing view in this order is reported; for example, with
            // callme_loader and callme_title both absent, the break comes at callme_loader, and
            // callme_title is never looked up.
            id = R.id.callme_button;
            Button callmeButton = ViewBindings.findChildViewById(rootView, id);
            if (callmeButton == null) {
                break missingId;
            }

            id = R.id.callme_close;
            ImageView callmeClose = ViewBindings.findChildViewById(rootView, id);
            if (callmeClose == null) {
                break missingId;
            }

            id = R.id.callme_container;
            LinearLayout callmeContainer = ViewBindings.findChildViewById(rootView, id);
            if (callmeContainer == null) {
                break missingId;
            }

            id = R.id.callme_icon;
            ImageView callmeIcon = ViewBindings.findChildViewById(rootView, id);
            if (callmeIcon == null) {
                break missingId;
            }

            id = R.id.callme_loader;
            LinearLayout callmeLoader = ViewBindings.findChildViewById(rootView, id);
            if (callmeLoader == null) {
                break missingId;
            }

            id = R.id.callme_message;
            TextView callmeMessage = ViewBindings.findChildViewById(rootView, id);
            if (callmeMessage == null) {
                break missingId;
            }

            id = R.id.callme_requested_cancel;
            Button callmeRequestedCancel = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedCancel == null) {
                break missingId;
            }

            id = R.id.callme_requested_container;
            ScrollView callmeRequestedContainer = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedContainer == null) {
                break missingId;
            }

            id = R.id.callme_requested_desc;
            TextView callmeRequestedDesc = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedDesc == null) {
                break missingId;
            }

            id = R.id.callme_requested_footer;
            TextView callmeRequestedFooter = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedFooter == null) {
                break missingId;
            }

            id = R.id.callme_requested_phone_numbers;
            // A view found under this ID that is not a RecyclerView fails with ClassCastException
            // on assignment rather than a null; this method only stores the reference and sets no
            // adapter or layout manager.
            RecyclerView callmeRequestedPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedPhoneNumbers == null) {
                break missingId;
            }

            id = R.id.callme_requested_title;
            TextView callmeRequestedTitle = ViewBindings.findChildViewById(rootView, id);
            if (callmeRequestedTitle == null) {
                break missingId;
            }

            id = R.id.callme_title;
            TextView callmeTitle = ViewBindings.findChildViewById(rootView, id);
            if (callmeTitle == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups returned non-null.
            return new ActivityDialogCallmeBinding((LinearLayout) rootView, callmeButton,
                    callmeClose, callmeContainer, callmeIcon, callmeLoader, callmeMessage,
                    callmeRequestedCancel, callmeRequestedContainer, callmeRequestedDesc,
                    callmeRequestedFooter, callmeRequestedPhoneNumbers, callmeRequestedTitle,
                    callmeTitle);
        }
        // Resolves the numeric ID to a readable name such as
        // "com.galtavo.gdmhealth:id/callme_title" for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly filled binding is ever returned; the exception carries the prefix joined to
        // the resolved resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
