/*
 * Maps the fragment_add_reading_tag layout onto typed final fields: a NumberPicker, back and next
 * buttons, and title and description text, rooted in a ConstraintLayout. Callers either inflate,
 * which creates the tree and passes its root to bind, or bind an existing tree directly. bind
 * checks the five ids in a fixed sequence and throws a NullPointerException with the resource name
 * of the first one it cannot find. It builds the instance only after every check passes, and the
 * private constructor leaves no other way to create one.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * View binding for fragment_add_reading_tag layout.
 */
public final class FragmentAddReadingTagBinding implements ViewBinding {
    
    /**
     * Kept private and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final NumberPicker addPicker;
    
    @NonNull
    public final Button addReadingBack;
    
    @NonNull
    public final TextView addReadingDescription;
    
    @NonNull
    public final Button addReadingNext;
    
    @NonNull
    public final TextView addReadingTitle;
    
    private FragmentAddReadingTagBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull NumberPicker addPicker,
            @NonNull Button addReadingBack,
            @NonNull TextView addReadingDescription,
            @NonNull Button addReadingNext,
            @NonNull TextView addReadingTitle) {
        this.rootView = rootView;
        this.addPicker = addPicker;
        this.addReadingBack = addReadingBack;
        this.addReadingDescription = addReadingDescription;
        this.addReadingNext = addReadingNext;
        this.addReadingTitle = addReadingTitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching, so the layout's root params
        // have no container to resolve against.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingTagBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here makes the inflater return the new layout root. With true it would
        // return the parent, and bind would then look up ids beneath the wrong view. A true
        // attachToParent needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_add_reading_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingTagBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; getResourceName turns it into a readable name
        // only when that lookup fails.
        int id;
        
        id = R.id.add_picker;
        // Typed as NumberPicker, so the view with this id in the layout must be a NumberPicker for
        // the assignment to hold.
        NumberPicker addPicker = ViewBindings.findChildViewById(rootView, id);
        if (addPicker == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_back;
        Button addReadingBack = ViewBindings.findChildViewById(rootView, id);
        if (addReadingBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_description;
        TextView addReadingDescription = ViewBindings.findChildViewById(rootView, id);
        if (addReadingDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_next;
        Button addReadingNext = ViewBindings.findChildViewById(rootView, id);
        if (addReadingNext == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_title;
        TextView addReadingTitle = ViewBindings.findChildViewById(rootView, id);
        if (addReadingTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Requires a ConstraintLayout root; a different root type throws ClassCastException at
        // this cast once all five views have been found.
        return new FragmentAddReadingTagBinding(
                (ConstraintLayout) rootView,
                addPicker,
                addReadingBack,
                addReadingDescription,
                addReadingNext,
                addReadingTitle);
    }
}
