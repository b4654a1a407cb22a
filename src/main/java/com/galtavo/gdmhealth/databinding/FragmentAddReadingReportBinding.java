/*
 * Creates typed access to the fragment_add_reading_report layout: two buttons, a title, a
 * description and an image, all under a ConstraintLayout root. Both inflate overloads produce the
 * view tree and pass it to bind, which can also be called on a tree inflated elsewhere. bind looks
 * up five ids and stops with a NullPointerException naming the first absent one. The sixth field,
 * scanContainer, is not looked up by id at all: bind fills it with the root itself, so
 * scanContainer and getRoot refer to one shared view object.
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
 * View binding for fragment_add_reading_report layout.
 */
public final class FragmentAddReadingReportBinding implements ViewBinding {
    
    /**
     * Shares its object with scanContainer; both fields are set from the same cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final Button reportAction;
    
    @NonNull
    public final Button reportBack;
    
    @NonNull
    public final TextView reportDescription;
    
    @NonNull
    public final ImageView reportImage;
    
    @NonNull
    public final TextView reportTitle;
    
    /**
     * Filled with the root rather than a child found by id, so layout or visibility changes made
     * through this field apply to the whole fragment view.
     */
    @NonNull
    public final ConstraintLayout scanContainer;
    
    private FragmentAddReadingReportBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button reportAction,
            @NonNull Button reportBack,
            @NonNull TextView reportDescription,
            @NonNull ImageView reportImage,
            @NonNull TextView reportTitle,
            @NonNull ConstraintLayout scanContainer) {
        this.rootView = rootView;
        this.reportAction = reportAction;
        this.reportBack = reportBack;
        this.reportDescription = reportDescription;
        this.reportImage = reportImage;
        this.reportTitle = reportTitle;
        this.scanContainer = scanContainer;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static FragmentAddReadingReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller is responsible for adding the returned root
        // to a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static FragmentAddReadingReportBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root, not the parent. When
        // attachToParent is true, parent must be non-null because addView is invoked on it.
        View root = inflater.inflate(R.layout.fragment_add_reading_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static FragmentAddReadingReportBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so a failure message carries the name of the id that was
        // just searched for.
        int id;
        
        id = R.id.report_action;
        Button reportAction = ViewBindings.findChildViewById(rootView, id);
        if (reportAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.report_back;
        Button reportBack = ViewBindings.findChildViewById(rootView, id);
        if (reportBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.report_description;
        TextView reportDescription = ViewBindings.findChildViewById(rootView, id);
        if (reportDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.report_image;
        ImageView reportImage = ViewBindings.findChildViewById(rootView, id);
        if (reportImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        id = R.id.report_title;
        TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
        if (reportTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        
        // scanContainer uses the same layout as root for this fragment
        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
        
        // Casting the root once and passing that value twice makes getRoot() and scanContainer
        // return the identical instance. A root that is not a ConstraintLayout has already thrown
        // ClassCastException at the cast above.
        return new FragmentAddReadingReportBinding(
                rootConstraintLayout,
                reportAction,
                reportBack,
                reportDescription,
                reportImage,
                reportTitle,
                rootConstraintLayout);
    }
}
