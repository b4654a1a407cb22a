/*
 * Gives typed access to the views of the list_item_message layout: a header, an icon, a title,
 * content text and a button row with call and confirm buttons. Both inflate overloads create the
 * tree and delegate to bind. bind searches beneath the root for seven ids in a fixed order and
 * casts the root to ConstraintLayout. It returns a binding only when every view is found.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Every public field is non-null, because bind constructs an instance only after each lookup
 * succeeds.
 */
public final class ListItemMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemMessageButtons;

    @NonNull
    public final Button itemMessageButtonsCall;

    @NonNull
    public final Button itemMessageButtonsConfirm;

    /**
     * This field is the root view itself and not a descendant, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout itemMessageContainer;

    @NonNull
    public final TextView itemMessageContent;

    @NonNull
    public final TextView itemMessageHeader;

    @NonNull
    public final ImageView itemMessageIcon;

    @NonNull
    public final TextView itemMessageTitle;

    private ListItemMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemMessageButtons, @NonNull Button itemMessageButtonsCall,
            @NonNull Button itemMessageButtonsConfirm,
            @NonNull ConstraintLayout itemMessageContainer, @NonNull TextView itemMessageContent,
            @NonNull TextView itemMessageHeader, @NonNull ImageView itemMessageIcon,
            @NonNull TextView itemMessageTitle) {
        this.rootView = rootView;
        this.itemMessageButtons = itemMessageButtons;
        this.itemMessageButtonsCall = itemMessageButtonsCall;
        this.itemMessageButtonsConfirm = itemMessageButtonsConfirm;
        this.itemMessageContainer = itemMessageContainer;
        this.itemMessageContent = itemMessageContent;
        this.itemMessageHeader = itemMessageHeader;
        this.itemMessageIcon = itemMessageIcon;
        this.itemMessageTitle = itemMessageTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout parameters during inflation. The root is added to it by
     * hand when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in order: button row, call, confirm, content, header, icon and title. The
     * first absent id ends the search. For example, if both the call button and the icon are
     * missing, only the call button's id is named.
     */
    @NonNull
    public static ListItemMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.item_message_buttons;
            ConstraintLayout itemMessageButtons = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageButtons == null) {
                break missingId;
            }

            id = R.id.item_message_buttons_call;
            Button itemMessageButtonsCall = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageButtonsCall == null) {
                break missingId;
            }

            id = R.id.item_message_buttons_confirm;
            Button itemMessageButtonsConfirm = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageButtonsConfirm == null) {
                break missingId;
            }

            // The root cast comes after the three button lookups. A missing button is therefore
            // reported as a NullPointerException even when the root has the wrong type. Only when
            // those three are found does a non-ConstraintLayout root throw ClassCastException.
            ConstraintLayout itemMessageContainer = (ConstraintLayout) rootView;

            id = R.id.item_message_content;
            TextView itemMessageContent = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageContent == null) {
                break missingId;
            }

            id = R.id.item_message_header;
            TextView itemMessageHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageHeader == null) {
                break missingId;
            }

            id = R.id.item_message_icon;
            ImageView itemMessageIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageIcon == null) {
                break missingId;
            }

            id = R.id.item_message_title;
            TextView itemMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemMessageTitle == null) {
                break missingId;
            }

            return new ListItemMessageBinding((ConstraintLayout) rootView, itemMessageButtons,
                    itemMessageButtonsCall, itemMessageButtonsConfirm, itemMessageContainer,
                    itemMessageContent, itemMessageHeader, itemMessageIcon, itemMessageTitle);
        }
        // At this point id holds the id whose lookup returned null. Its resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
