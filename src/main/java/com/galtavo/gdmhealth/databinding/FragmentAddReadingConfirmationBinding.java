/*
 * Gives typed references to the five child views of the fragment_add_reading_confirmation layout
 * and to its ConstraintLayout root. Both inflate overloads end in bind, and bind can also be
 * called directly on a view tree that was already inflated. bind looks up each view by resource id
 * and throws a NullPointerException naming the first id it cannot find. Only after every lookup
 * succeeds does it call the private constructor, so a constructed binding holds no null view.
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
 * View binding for fragment_add_reading_confirmation layout.
 */
public final class FragmentAddReadingConfirmationBinding implements ViewBinding {
    
    /**
     * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
     * than as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final TextView advice;
    
    @NonNull
    public final Button confirm;
    
    @NonNull
    public final ImageView confirmation;
    
    @NonNull
    public final TextView description;
    
    @NonNull
    public final TextView title;
    
    private FragmentAddReadingConfirmationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView advice,
            @NonNull Button confirm,
            @NonNull ImageView confirmation,
            @NonNull TextView description,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.advice = advice;
        this.confirm = confirm;
        this.confirmation = confirmation;
        this.description = description;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root's layout parameters therefore have no
        // container to be resolved against.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingConfirmationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, because with true the inflater returns the parent
        // rather than the new layout, and bind would then search the wrong view. The parent is
        // still passed so the root gets layout params. When attachToParent is true, parent must
        // not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_add_reading_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingConfirmationBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so each failure message names exactly the id
        // that was missing. getResourceName is only reached on that failure path.
        int id;
        
        id = R.id.advice;
        TextView advice = ViewBindings.findChildViewById(rootView, id);
        if (advice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.confirm;
        Button confirm = ViewBindings.findChildViewById(rootView, id);
        if (confirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.confirmation;
        ImageView confirmation = ViewBindings.findChildViewById(rootView, id);
        if (confirmation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast requires the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here, after all five lookups have passed.
        return new FragmentAddReadingConfirmationBinding(
                (ConstraintLayout) rootView,
                advice,
                confirm,
                confirmation,
                description,
                title);
    }
}
