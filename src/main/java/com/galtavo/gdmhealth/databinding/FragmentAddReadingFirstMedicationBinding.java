/*
 * Binds the fragment_add_reading_first_medication layout to typed fields: two text views, a
 * NumberPicker and back/next buttons under a ConstraintLayout root. Callers inflate through either
 * inflate overload, both of which hand the inflated root to bind, or call bind on an existing
 * hierarchy. bind resolves the five ids one after another in a fixed order. A missing view stops
 * it with a NullPointerException naming that id, and later ids are not checked. The instance is
 * created only once all lookups succeed, and its public fields are final, so the views they point
 * at cannot be swapped afterwards.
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
 * View binding for fragment_add_reading_first_medication layout.
 */
public final class FragmentAddReadingFirstMedicationBinding implements ViewBinding {
    
    /**
     * Exposed only via getRoot; the other views are reachable directly as public fields.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final TextView addFirstMedicationDescription;
    
    @NonNull
    public final TextView addFirstMedicationTitle;
    
    @NonNull
    public final NumberPicker addPicker;
    
    @NonNull
    public final Button addReadingBack;
    
    @NonNull
    public final Button addReadingNext;
    
    private FragmentAddReadingFirstMedicationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView addFirstMedicationDescription,
            @NonNull TextView addFirstMedicationTitle,
            @NonNull NumberPicker addPicker,
            @NonNull Button addReadingBack,
            @NonNull Button addReadingNext) {
        this.rootView = rootView;
        this.addFirstMedicationDescription = addFirstMedicationDescription;
        this.addFirstMedicationTitle = addFirstMedicationTitle;
        this.addPicker = addPicker;
        this.addReadingBack = addReadingBack;
        this.addReadingNext = addReadingNext;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingFirstMedicationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the caller must add getRoot()
        // to a container itself if it is to be shown.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingFirstMedicationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root, which is
        // what bind expects. Attaching, when asked, is done separately with addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_add_reading_first_medication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingFirstMedicationBinding bind(@NonNull View rootView) {
        // Order of the checks matters for diagnostics: if several views are missing, only the
        // first in this sequence is reported.
        int id;
        
        id = R.id.add_first_medication_description;
        TextView addFirstMedicationDescription = ViewBindings.findChildViewById(rootView, id);
        if (addFirstMedicationDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_first_medication_title;
        TextView addFirstMedicationTitle = ViewBindings.findChildViewById(rootView, id);
        if (addFirstMedicationTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_picker;
        NumberPicker addPicker = ViewBindings.findChildViewById(rootView, id);
        if (addPicker == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_back;
        Button addReadingBack = ViewBindings.findChildViewById(rootView, id);
        if (addReadingBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.add_reading_next;
        Button addReadingNext = ViewBindings.findChildViewById(rootView, id);
        if (addReadingNext == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // Casts the root to ConstraintLayout; a layout whose root is another type fails here with
        // ClassCastException.
        return new FragmentAddReadingFirstMedicationBinding(
                (ConstraintLayout) rootView,
                addFirstMedicationDescription,
                addFirstMedicationTitle,
                addPicker,
                addReadingBack,
                addReadingNext);
    }
}
