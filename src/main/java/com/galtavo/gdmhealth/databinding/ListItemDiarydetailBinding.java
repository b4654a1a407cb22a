/*
 * Gives typed access to the title and content text views of the list_item_diarydetail layout,
 * whose root is a LinearLayout. The inflate overloads create the tree and delegate to bind. bind
 * casts the root, finds both text views, and throws naming the first id it cannot find.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ListItemDiarydetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field holds the root LinearLayout itself, through the cast in bind, so it is the same
     * object as getRoot.
     */
    @NonNull
    public final LinearLayout itemDiarydayContainer;

    @NonNull
    public final TextView itemDiarydetailsContent;

    @NonNull
    public final TextView itemDiarydetailsTitle;

    private ListItemDiarydetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemDiarydayContainer,
            @NonNull TextView itemDiarydetailsContent, @NonNull TextView itemDiarydetailsTitle) {
        this.rootView = rootView;
        this.itemDiarydayContainer = itemDiarydayContainer;
        this.itemDiarydetailsContent = itemDiarydetailsContent;
        this.itemDiarydetailsTitle = itemDiarydetailsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemDiarydetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since the root is added with
     * parent.addView after inflating unattached.
     */
    @NonNull
    public static ListItemDiarydetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_diarydetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast before any lookup, so a root that is not a LinearLayout throws
     * ClassCastException first. The content view is then checked before the title view. If both
     * are absent, only the content id is named in the exception.
     */
    @NonNull
    public static ListItemDiarydetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            LinearLayout itemDiarydayContainer = (LinearLayout) rootView;

            id = R.id.item_diarydetails_content;
            TextView itemDiarydetailsContent = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydetailsContent == null) {
                break missingId;
            }

            id = R.id.item_diarydetails_title;
            TextView itemDiarydetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemDiarydetailsTitle == null) {
                break missingId;
            }

            return new ListItemDiarydetailBinding((LinearLayout) rootView, itemDiarydayContainer,
                    itemDiarydetailsContent, itemDiarydetailsTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
