/*
 * Wraps the fragment_add_reading_meal_details layout in typed, final fields for its back and
 * finish buttons, its comment EditText and its title and description text. inflate creates the
 * view tree, optionally attaches it to a parent, and passes the root to bind. bind checks that
 * each of the five ids exists beneath the root, throwing a NullPointerException with the resource
 * name of the first one missing. After all five are found it builds the binding around the root,
 * which must be a ConstraintLayout.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * View binding for fragment_add_reading_meal_details layout.
 */
public final class FragmentAddReadingMealDetailsBinding implements ViewBinding {
    
    /**
     * Returned by getRoot; callers use that to place the layout, for example as a fragment's view.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final Button addReadingBack;
    
    @NonNull
    public final EditText addReadingComment;
    
    @NonNull
    public final TextView addReadingDescription;
    
    @NonNull
    public final Button addReadingFinish;
    
    @NonNull
    public final TextView addReadingTitle;
    
    /**
     * Private, so bind is the only route to an instance and the non-null checks there cannot be
     * skipped.
     */
    private FragmentAddReadingMealDetailsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button addReadingBack,
            @NonNull EditText addReadingComment,
            @NonNull TextView addReadingDescription,
            @NonNull Button addReadingFinish,
            @NonNull TextView addReadingTitle) {
        this.rootView = rootView;
        this.addReadingBack = addReadingBack;
        this.addReadingComment = addReadingComment;
        this.addReadingDescription = addReadingDescription;
        this.addReadingFinish = addReadingFinish;
        this.addReadingTitle = addReadingTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingMealDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout_ attributes on the root are not applied against a
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingMealDetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false for attachToRoot so that the inflater returns the inflated root rather than
        // the parent. Attaching is then done by addView, which requires parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_reading_meal_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingMealDetailsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so the error message below always reports the
        // view that failed rather than a fixed one.
        int id;
        
        id = R.id.add_reading_back;
        Button addReadingBack = ViewBindings.findChildViewById(rootView, id);
        if (addReadingBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_comment;
        // Looked up as an EditText, so the layout's view with this id must be an EditText or a
        // subclass for the assignment to hold.
        EditText addReadingComment = ViewBindings.findChildViewById(rootView, id);
        if (addReadingComment == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_description;
        TextView addReadingDescription = ViewBindings.findChildViewById(rootView, id);
        if (addReadingDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_finish;
        Button addReadingFinish = ViewBindings.findChildViewById(rootView, id);
        if (addReadingFinish == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_title;
        TextView addReadingTitle = ViewBindings.findChildViewById(rootView, id);
        if (addReadingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // The root cast succeeds only for a ConstraintLayout root; otherwise ClassCastException is
        // thrown after all lookups.
        return new FragmentAddReadingMealDetailsBinding(
                (ConstraintLayout) rootView,
                addReadingBack,
                addReadingComment,
                addReadingDescription,
                addReadingFinish,
                addReadingTitle);
    }
}
