/*
 * Gives typed access to the fragment_security_confirmation layout: a confirm button, a closing
 * ImageView, and title and description text, all under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up the four ids in order and throws a NullPointerException
 * naming the first one absent. Only when all four are found does bind create the instance through
 * the private constructor.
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
 * View binding for fragment_security_confirmation layout.
 */
public final class FragmentSecurityConfirmationBinding implements ViewBinding {
    
    /**
     * Private; callers obtain it through getRoot, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final Button confirm;
    
    @NonNull
    public final TextView description;
    
    @NonNull
    public final ImageView securityConfirmationClose;
    
    @NonNull
    public final TextView title;
    
    private FragmentSecurityConfirmationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button confirm,
            @NonNull TextView description,
            @NonNull ImageView securityConfirmationClose,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.description = description;
        this.securityConfirmationClose = securityConfirmationClose;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentSecurityConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentSecurityConfirmationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so bind gets the layout root rather than the parent.
        // When attachToParent is true, parent must not be null, as addView is called on it.
        View root = inflater.inflate(R.layout.fragment_security_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentSecurityConfirmationBinding bind(@NonNull View rootView) {
        // Reused for each lookup so the failure message identifies exactly which id could not be
        // found.
        int id;
        
        id = R.id.confirm;
        Button confirm = ViewBindings.findChildViewById(rootView, id);
        if (confirm == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.description;
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.security_confirmation_close;
        ImageView securityConfirmationClose = ViewBindings.findChildViewById(rootView, id);
        if (securityConfirmationClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
        // after the four lookups.
        return new FragmentSecurityConfirmationBinding(
                (ConstraintLayout) rootView,
                confirm,
                description,
                securityConfirmationClose,
                title);
    }
}
