/*
 * Gives typed, non-null access to every view of the activity_debug layout. The inflate methods
 * build the view tree from the layout resource, optionally add it to a parent, and pass the root
 * to bind. bind looks up each required child by ID in a fixed order, then either builds the
 * binding from all of them or throws, naming the first ID it could not find. A binding holds no
 * state beyond the final view references captured at construction, and its root must be a
 * ConstraintLayout.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * Instances are immutable holders, and the only way to get one is through bind, either directly or
 * via inflate.
 */
public final class ActivityDebugBinding implements ViewBinding {

    /**
     * This is the inflated layout root itself, not a child lookup, and it is exposed only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is final and set once in the constructor; bind reaches the
     * constructor only after each lookup returned non-null, so none of these is null in a built
     * binding.
     */
    @NonNull
    public final Switch debugAllowControlReadings;

    @NonNull
    public final TextView debugApp;

    @NonNull
    public final Button debugAppClear;

    @NonNull
    public final TextView debugBaseurl;

    @NonNull
    public final EditText debugBaseurlOverride;

    @NonNull
    public final Button debugBaseurlSet;

    @NonNull
    public final TextView debugBgUnitsOverride;

    @NonNull
    public final Spinner debugBgUnitsOverrideSpinner;

    @NonNull
    public final TextView debugCrash;

    @NonNull
    public final Button debugCrashNow;

    @NonNull
    public final TextView debugJwt;

    @NonNull
    public final Button debugJwtClear;

    @NonNull
    public final TextView debugLocationuuid;

    @NonNull
    public final TextView debugPatientuuid;

    @NonNull
    public final TextView debugShorturl;

    @NonNull
    public final EditText debugShorturlOverride;

    @NonNull
    public final Button debugShorturlSet;

    @NonNull
    public final TextView debugSync;

    @NonNull
    public final Button debugSyncNow;

    @NonNull
    public final Toolbar debugToolbar;

    @NonNull
    public final TextView debugToolbarTitle;

    /**
     * Private, so the null checks in bind cannot be bypassed; the argument order must match the
     * order bind passes them, because many parameters share a type (TextView, Button, EditText),
     * and a swap would still compile but wire the wrong view.
     */
    private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
            @NonNull Switch debugAllowControlReadings,
            @NonNull TextView debugApp, @NonNull Button debugAppClear,
            @NonNull TextView debugBaseurl, @NonNull EditText debugBaseurlOverride,
            @NonNull Button debugBaseurlSet, @NonNull TextView debugBgUnitsOverride,
            @NonNull Spinner debugBgUnitsOverrideSpinner, @NonNull TextView debugCrash,
            @NonNull Button debugCrashNow, @NonNull TextView debugJwt,
            @NonNull Button debugJwtClear, @NonNull TextView debugLocationuuid,
            @NonNull TextView debugPatientuuid, @NonNull TextView debugShorturl,
            @NonNull EditText debugShorturlOverride, @NonNull Button debugShorturlSet,
            @NonNull TextView debugSync, @NonNull Button debugSyncNow,
            @NonNull Toolbar debugToolbar, @NonNull TextView debugToolbarTitle) {
        this.rootView = rootView;
        this.debugAllowControlReadings = debugAllowControlReadings;
        this.debugApp = debugApp;
        this.debugAppClear = debugAppClear;
        this.debugBaseurl = debugBaseurl;
        this.debugBaseurlOverride = debugBaseurlOverride;
        this.debugBaseurlSet = debugBaseurlSet;
        this.debugBgUnitsOverride = debugBgUnitsOverride;
        this.debugBgUnitsOverrideSpinner = debugBgUnitsOverrideSpinner;
        this.debugCrash = debugCrash;
        this.debugCrashNow = debugCrashNow;
        this.debugJwt = debugJwt;
        this.debugJwtClear = debugJwtClear;
        this.debugLocationuuid = debugLocationuuid;
        this.debugPatientuuid = debugPatientuuid;
        this.debugShorturl = debugShorturl;
        this.debugShorturlOverride = debugShorturlOverride;
        this.debugShorturlSet = debugShorturlSet;
        this.debugSync = debugSync;
        this.debugSyncNow = debugSyncNow;
        this.debugToolbar = debugToolbar;
        this.debugToolbarTitle = debugToolbarTitle;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
     * the layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so layout parameters on the root element of
     * the XML are not resolved against any parent.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the true branch calls
     * parent.addView.
     */
    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent; a non-null parent still lets it generate layout parameters for that root,
        // and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the tree after any attach, so a layout missing a required ID throws here
        // even though the view has already been added to parent.
        return bind(root);
    }

    /**
     * rootView must itself be a ConstraintLayout, or the cast when the binding is constructed
     * throws ClassCastException.
     */
    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding exactly the ID that
        // failed and control falls to the error path after the block; the success path returns
        // from inside the block and never reaches it.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first in
            // this sequence is reported; for example, with both debug_crash and debug_sync absent,
            // id is R.id.debug_crash at the break and debug_sync is never searched.
            id = R.id.debug_allow_control_readings;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has that ID; its generic result is cast on assignment, so a view with the right ID
            // but a different class fails with ClassCastException rather than a null.
            Switch debugAllowControlReadings = ViewBindings.findChildViewById(rootView, id);
            if (debugAllowControlReadings == null) {
                break missingId;
            }

            id = R.id.debug_app;
            TextView debugApp = ViewBindings.findChildViewById(rootView, id);
            if (debugApp == null) {
                break missingId;
            }

            id = R.id.debug_app_clear;
            Button debugAppClear = ViewBindings.findChildViewById(rootView, id);
            if (debugAppClear == null) {
                break missingId;
            }

            id = R.id.debug_baseurl;
            TextView debugBaseurl = ViewBindings.findChildViewById(rootView, id);
            if (debugBaseurl == null) {
                break missingId;
            }

            id = R.id.debug_baseurl_override;
            EditText debugBaseurlOverride = ViewBindings.findChildViewById(rootView, id);
            if (debugBaseurlOverride == null) {
                break missingId;
            }

            id = R.id.debug_baseurl_set;
            Button debugBaseurlSet = ViewBindings.findChildViewById(rootView, id);
            if (debugBaseurlSet == null) {
                break missingId;
            }

            id = R.id.debug_bg_units_override;
            TextView debugBgUnitsOverride = ViewBindings.findChildViewById(rootView, id);
            if (debugBgUnitsOverride == null) {
                break missingId;
            }

            id = R.id.debug_bg_units_override_spinner;
            Spinner debugBgUnitsOverrideSpinner = ViewBindings.findChildViewById(rootView, id);
            if (debugBgUnitsOverrideSpinner == null) {
                break missingId;
            }

            id = R.id.debug_crash;
            TextView debugCrash = ViewBindings.findChildViewById(rootView, id);
            if (debugCrash == null) {
                break missingId;
            }

            id = R.id.debug_crash_now;
            Button debugCrashNow = ViewBindings.findChildViewById(rootView, id);
            if (debugCrashNow == null) {
                break missingId;
            }

            id = R.id.debug_jwt;
            TextView debugJwt = ViewBindings.findChildViewById(rootView, id);
            if (debugJwt == null) {
                break missingId;
            }

            id = R.id.debug_jwt_clear;
            Button debugJwtClear = ViewBindings.findChildViewById(rootView, id);
            if (debugJwtClear == null) {
                break missingId;
            }

            id = R.id.debug_locationuuid;
            TextView debugLocationuuid = ViewBindings.findChildViewById(rootView, id);
            if (debugLocationuuid == null) {
                break missingId;
            }

            id = R.id.debug_patientuuid;
            TextView debugPatientuuid = ViewBindings.findChildViewById(rootView, id);
            if (debugPatientuuid == null) {
                break missingId;
            }

            id = R.id.debug_shorturl;
            TextView debugShorturl = ViewBindings.findChildViewById(rootView, id);
            if (debugShorturl == null) {
                break missingId;
            }

            id = R.id.debug_shorturl_override;
            EditText debugShorturlOverride = ViewBindings.findChildViewById(rootView, id);
            if (debugShorturlOverride == null) {
                break missingId;
            }

            id = R.id.debug_shorturl_set;
            Button debugShorturlSet = ViewBindings.findChildViewById(rootView, id);
            if (debugShorturlSet == null) {
                break missingId;
            }

            id = R.id.debug_sync;
            TextView debugSync = ViewBindings.findChildViewById(rootView, id);
            if (debugSync == null) {
                break missingId;
            }

            id = R.id.debug_sync_now;
            Button debugSyncNow = ViewBindings.findChildViewById(rootView, id);
            if (debugSyncNow == null) {
                break missingId;
            }

            id = R.id.debug_toolbar;
            Toolbar debugToolbar = ViewBindings.findChildViewById(rootView, id);
            if (debugToolbar == null) {
                break missingId;
            }

            id = R.id.debug_toolbar_title;
            TextView debugToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (debugToolbarTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded, and the root's type is checked
            // only by this cast.
            return new ActivityDebugBinding((ConstraintLayout) rootView, debugAllowControlReadings,
                    debugApp, debugAppClear, debugBaseurl, debugBaseurlOverride, debugBaseurlSet,
                    debugBgUnitsOverride, debugBgUnitsOverrideSpinner, debugCrash, debugCrashNow,
                    debugJwt, debugJwtClear, debugLocationuuid, debugPatientuuid, debugShorturl,
                    debugShorturlOverride, debugShorturlSet, debugSync, debugSyncNow, debugToolbar,
                    debugToolbarTitle);
        }
        // getResourceName returns the full "package:type/entry" form, for example
        // "com.galtavo.gdmhealth:id/debug_jwt", so the exception message names the missing
        // layout ID exactly.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound instance;
        // concat joins the fixed prefix with the resolved name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
