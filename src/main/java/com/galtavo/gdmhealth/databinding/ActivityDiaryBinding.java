/*
 * Wraps the view tree of the diary screen layout and exposes each view in it with a known ID as a
 * typed public field. A caller gets an instance through one of the inflate methods, which build
 * the tree from R.layout.activity_diary, or through bind on an existing tree. Both paths end in
 * bind, which looks up every ID under the root and passes the results, null or not, to the private
 * constructor. After that the instance is read-only: every field is final, no method changes them,
 * and the object holds no other state.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.diary.DiaryChart;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete class.
 */
public final class ActivityDiaryBinding implements ViewBinding {
  /**
   * The only field guaranteed non-null; it is kept as a plain View, so bind accepts a root of any
   * view class without a cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Every view field below may be null, because bind stores whatever the ID lookup returned. A
   * tree lacking diary_above_target leaves this field null, so each caller must check before use.
   * The fields are public and final, so callers read them directly but cannot reassign them.
   */
  @Nullable
  public final TextView diaryAboveTarget;

  @Nullable
  public final TextView diaryBellowTarget;

  @Nullable
  public final FrameLayout diaryLoader;

  @Nullable
  public final TextView diaryOnTarget;

  @Nullable
  public final TextView diaryShowTargetRanges;

  @Nullable
  public final RecyclerView diarylandContent;

  @Nullable
  public final ConstraintLayout diarylandEmpty;

  @Nullable
  public final TextView diarylandEmptyContent;

  @Nullable
  public final TextView diarylandEmptyTitle;

  @Nullable
  public final LinearLayout diarylandMeals;

  @Nullable
  public final LinearLayout diarylandPrandial;

  /**
   * Holds the app's own DiaryChart class rather than a framework widget; the view carrying
   * diaryport_chart must be that class or a subclass, or bind fails when it assigns the lookup
   * result.
   */
  @Nullable
  public final DiaryChart diaryportChart;

  @Nullable
  public final TextView diaryportChartMonth;

  @Nullable
  public final TextView diaryportChartTitle;

  @Nullable
  public final LinearLayout diaryportChartTitleContainer;

  @Nullable
  public final TextView diaryportChartUnits;

  @Nullable
  public final CoordinatorLayout diaryportCoordinator;

  /**
   * Typed as plain View, so the view with diaryport_cover may be of any class, and only View
   * methods are available on it through this field.
   */
  @Nullable
  public final View diaryportCover;

  @Nullable
  public final ConstraintLayout diaryportEmpty;

  @Nullable
  public final TextView diaryportEmptyContent;

  @Nullable
  public final TextView diaryportEmptyTitle;

  @Nullable
  public final RecyclerView diaryportList;

  @Nullable
  public final NestedScrollView diaryportListContainer;

  @Nullable
  public final LottieAnimationView diaryportRotate;

  @Nullable
  public final TextView diaryportRotateText;

  @Nullable
  public final ConstraintLayout diaryportSyncwarningContainer;

  @Nullable
  public final ImageView diaryportSyncwarningIcon;

  @Nullable
  public final TextView diaryportSyncwarningText;

  @Nullable
  public final Toolbar diaryportToolbar;

  @Nullable
  public final ImageView diaryportToolbarFilter;

  @Nullable
  public final TextView diaryportToolbarTitle;

  /**
   * Private, so instances come only from bind. Arguments are matched by position, and many
   * neighbours share a type (for example the run of TextView parameters), so reordering them here
   * or in the call from bind still compiles but puts views into the wrong fields.
   */
  private ActivityDiaryBinding(@NonNull View rootView, @Nullable TextView diaryAboveTarget,
      @Nullable TextView diaryBellowTarget, @Nullable FrameLayout diaryLoader,
      @Nullable TextView diaryOnTarget, @Nullable TextView diaryShowTargetRanges,
      @Nullable RecyclerView diarylandContent, @Nullable ConstraintLayout diarylandEmpty,
      @Nullable TextView diarylandEmptyContent, @Nullable TextView diarylandEmptyTitle,
      @Nullable LinearLayout diarylandMeals, @Nullable LinearLayout diarylandPrandial,
      @Nullable DiaryChart diaryportChart, @Nullable TextView diaryportChartMonth,
      @Nullable TextView diaryportChartTitle, @Nullable LinearLayout diaryportChartTitleContainer,
      @Nullable TextView diaryportChartUnits, @Nullable CoordinatorLayout diaryportCoordinator,
      @Nullable View diaryportCover, @Nullable ConstraintLayout diaryportEmpty,
      @Nullable TextView diaryportEmptyContent, @Nullable TextView diaryportEmptyTitle,
      @Nullable RecyclerView diaryportList, @Nullable NestedScrollView diaryportListContainer,
      @Nullable LottieAnimationView diaryportRotate, @Nullable TextView diaryportRotateText,
      @Nullable ConstraintLayout diaryportSyncwarningContainer,
      @Nullable ImageView diaryportSyncwarningIcon,
      @Nullable TextView diaryportSyncwarningText, @Nullable Toolbar diaryportToolbar,
      @Nullable ImageView diaryportToolbarFilter, @Nullable TextView diaryportToolbarTitle) {
    this.rootView = rootView;
    this.diaryAboveTarget = diaryAboveTarget;
    this.diaryBellowTarget = diaryBellowTarget;
    this.diaryLoader = diaryLoader;
    this.diaryOnTarget = diaryOnTarget;
    this.diaryShowTargetRanges = diaryShowTargetRanges;
    this.diarylandContent = diarylandContent;
    this.diarylandEmpty = diarylandEmpty;
    this.diarylandEmptyContent = diarylandEmptyContent;
    this.diarylandEmptyTitle = diarylandEmptyTitle;
    this.diarylandMeals = diarylandMeals;
    this.diarylandPrandial = diarylandPrandial;
    this.diaryportChart = diaryportChart;
    this.diaryportChartMonth = diaryportChartMonth;
    this.diaryportChartTitle = diaryportChartTitle;
    this.diaryportChartTitleContainer = diaryportChartTitleContainer;
    this.diaryportChartUnits = diaryportChartUnits;
    this.diaryportCoordinator = diaryportCoordinator;
    this.diaryportCover = diaryportCover;
    this.diaryportEmpty = diaryportEmpty;
    this.diaryportEmptyContent = diaryportEmptyContent;
    this.diaryportEmptyTitle = diaryportEmptyTitle;
    this.diaryportList = diaryportList;
    this.diaryportListContainer = diaryportListContainer;
    this.diaryportRotate = diaryportRotate;
    this.diaryportRotateText = diaryportRotateText;
    this.diaryportSyncwarningContainer = diaryportSyncwarningContainer;
    this.diaryportSyncwarningIcon = diaryportSyncwarningIcon;
    this.diaryportSyncwarningText = diaryportSyncwarningText;
    this.diaryportToolbar = diaryportToolbar;
    this.diaryportToolbarFilter = diaryportToolbarFilter;
    this.diaryportToolbarTitle = diaryportToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind, which after inflate is the freshly inflated layout root,
    // never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout parameters
    // from a parent and is left for the caller to place in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is used
    // only to build layout parameters for the root, and LayoutInflater returns the parent rather
    // than the new root when it attaches, so attaching here would hand bind the parent instead of
    // the layout root.
    View root = inflater.inflate(R.layout.activity_diary, parent, false);
    // Attaching is done here instead; parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds against the inflated root, so getRoot returns the layout's own top view in both
    // branches.
    return bind(root);
  }

  @NonNull
  public static ActivityDiaryBinding bind(@NonNull View rootView) {
    // Every view is optional here; views that are not found stay null.
    TextView diaryAboveTarget = ViewBindings.findChildViewById(rootView, R.id.diary_above_target);
    // Each lookup searches only the descendants of rootView, not rootView itself, and returns null
    // when no descendant has the ID. The generic result is cast to the local's declared type on
    // assignment, so a view whose ID matches but whose class does not raises ClassCastException
    // instead of yielding null.
    TextView diaryBellowTarget = ViewBindings.findChildViewById(rootView, R.id.diary_bellow_target);
    FrameLayout diaryLoader = ViewBindings.findChildViewById(rootView, R.id.diary_loader);
    TextView diaryOnTarget = ViewBindings.findChildViewById(rootView, R.id.diary_on_target);
    TextView diaryShowTargetRanges = ViewBindings.findChildViewById(rootView,
        R.id.diary_show_target_ranges);
    RecyclerView diarylandContent = ViewBindings.findChildViewById(rootView, R.id.diaryland_content);
    ConstraintLayout diarylandEmpty = ViewBindings.findChildViewById(rootView, R.id.diaryland_empty);
    TextView diarylandEmptyContent = ViewBindings.findChildViewById(rootView,
        R.id.diaryland_empty_content);
    TextView diarylandEmptyTitle = ViewBindings.findChildViewById(rootView,
        R.id.diaryland_empty_title);
    LinearLayout diarylandMeals = ViewBindings.findChildViewById(rootView, R.id.diaryland_meals);
    LinearLayout diarylandPrandial = ViewBindings.findChildViewById(rootView,
        R.id.diaryland_prandial);
    DiaryChart diaryportChart = ViewBindings.findChildViewById(rootView, R.id.diaryport_chart);
    TextView diaryportChartMonth = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_chart_month);
    TextView diaryportChartTitle = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_chart_title);
    LinearLayout diaryportChartTitleContainer = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_chart_title_container);
    TextView diaryportChartUnits = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_chart_units);
    CoordinatorLayout diaryportCoordinator = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_coordinator);
    View diaryportCover = ViewBindings.findChildViewById(rootView, R.id.diaryport_cover);
    ConstraintLayout diaryportEmpty = ViewBindings.findChildViewById(rootView, R.id.diaryport_empty);
    TextView diaryportEmptyContent = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_empty_content);
    TextView diaryportEmptyTitle = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_empty_title);
    RecyclerView diaryportList = ViewBindings.findChildViewById(rootView, R.id.diaryport_list);
    NestedScrollView diaryportListContainer = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_list_container);
    LottieAnimationView diaryportRotate = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_rotate);
    TextView diaryportRotateText = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_rotate_text);
    ConstraintLayout diaryportSyncwarningContainer = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_syncwarning_container);
    ImageView diaryportSyncwarningIcon = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_syncwarning_icon);
    TextView diaryportSyncwarningText = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_syncwarning_text);
    Toolbar diaryportToolbar = ViewBindings.findChildViewById(rootView, R.id.diaryport_toolbar);
    ImageView diaryportToolbarFilter = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_toolbar_filter);
    TextView diaryportToolbarTitle = ViewBindings.findChildViewById(rootView,
        R.id.diaryport_toolbar_title);

    // Passes the locals in the constructor's parameter order with rootView first. Nothing checks
    // the pairing beyond the types, so this list must change in step with the constructor's
    // parameters.
    return new ActivityDiaryBinding(rootView, diaryAboveTarget, diaryBellowTarget, diaryLoader,
        diaryOnTarget, diaryShowTargetRanges, diarylandContent, diarylandEmpty,
        diarylandEmptyContent, diarylandEmptyTitle, diarylandMeals, diarylandPrandial,
        diaryportChart, diaryportChartMonth, diaryportChartTitle, diaryportChartTitleContainer,
        diaryportChartUnits, diaryportCoordinator, diaryportCover, diaryportEmpty,
        diaryportEmptyContent, diaryportEmptyTitle, diaryportList, diaryportListContainer,
        diaryportRotate, diaryportRotateText, diaryportSyncwarningContainer,
        diaryportSyncwarningIcon, diaryportSyncwarningText, diaryportToolbar,
        diaryportToolbarFilter, diaryportToolbarTitle);
  }
}
