/*
 * Binds the fragment_add_reading_value layout, the largest of these screens here with seven child
 * views. They are cancel and next buttons, an EditText for the entered value, and text views for
 * the title, description, a label and a unit, all under a ConstraintLayout root. inflate creates
 * the tree, attaches it to a parent if asked, and calls bind. bind checks each id in turn and
 * throws a NullPointerException naming the first missing one, so a layout lacking several views
 * reports only one per attempt. The binding is constructed only after all seven lookups succeed,
 * and every field is final, so each reference stays fixed for the binding's life.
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
 * View binding for fragment_add_reading_value layout.
 */
public final class FragmentAddReadingValueBinding implements ViewBinding {
    
    /**
     * The layout root, returned by getRoot and never exposed as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final Button addReadingCancel;
    
    @NonNull
    public final TextView addReadingDescription;
    
    @NonNull
    public final Button addReadingNext;
    
    @NonNull
    public final TextView addReadingTitle;
    
    /**
     * The only editable view in this binding; the other text fields are plain TextViews.
     */
    @NonNull
    public final EditText addReadingValue;
    
    @NonNull
    public final TextView addText;
    
    @NonNull
    public final TextView addUnit;
    
    /**
     * Takes eight arguments in the same order bind passes them: the root first, then the seven
     * views in the order they were looked up.
     */
    private FragmentAddReadingValueBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button addReadingCancel,
            @NonNull TextView addReadingDescription,
            @NonNull Button addReadingNext,
            @NonNull TextView addReadingTitle,
            @NonNull EditText addReadingValue,
            @NonNull TextView addText,
            @NonNull TextView addUnit) {
        this.rootView = rootView;
        this.addReadingCancel = addReadingCancel;
        this.addReadingDescription = addReadingDescription;
        this.addReadingNext = addReadingNext;
        this.addReadingTitle = addReadingTitle;
        this.addReadingValue = addReadingValue;
        this.addText = addText;
        this.addUnit = addUnit;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingValueBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving placement of getRoot() to the
        // caller.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingValueBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind must search.
        // Attaching is done afterwards by addView, which requires parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_reading_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingValueBinding bind(@NonNull View rootView) {
        // Shared by all seven lookups; each lookup overwrites it, so the error text always names
        // the id that was just searched.
        int id;
        
        id = R.id.add_reading_cancel;
        Button addReadingCancel = ViewBindings.findChildViewById(rootView, id);
        if (addReadingCancel == null) {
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
        
        // Looked up as an EditText, so the layout's view with this id must be an EditText for the
        // assignment to hold.
        id = R.id.add_reading_value;
        EditText addReadingValue = ViewBindings.findChildViewById(rootView, id);
        if (addReadingValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_text;
        TextView addText = ViewBindings.findChildViewById(rootView, id);
        if (addText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_unit;
        TextView addUnit = ViewBindings.findChildViewById(rootView, id);
        if (addUnit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even
        // though every child lookup has passed.
        return new FragmentAddReadingValueBinding(
                (ConstraintLayout) rootView,
                addReadingCancel,
                addReadingDescription,
                addReadingNext,
                addReadingTitle,
                addReadingValue,
                addText,
                addUnit);
    }
}
