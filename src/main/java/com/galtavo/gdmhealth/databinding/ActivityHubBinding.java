/*
 * Wraps the inflated hub screen layout and holds typed references to its views, so callers reach
 * them as fields instead of repeated ID lookups. inflate builds the view tree from the
 * activity_hub layout and passes it to bind. bind looks up each required view by ID in a fixed
 * order, stops at the first one absent, and throws with that ID's resource name. The root must be
 * a DrawerLayout, and it is exposed both through getRoot and as the hubContainer field. The drawer
 * section gets its own LayoutDrawerBinding, and every reference is final and set once, so a
 * binding reflects one view tree for its lifetime.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.hub.HubProgressBar;

public final class ActivityHubBinding implements ViewBinding {
  /**
   * The top of the view tree; it is the same object as hubContainer, because bind casts the one
   * root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout deactivatedMessage;

  /**
   * This holds a nested binding rather than a view. It is built by passing the view found under
   * R.id.drawer to LayoutDrawerBinding.bind, so the drawer's own children are reached through it.
   */
  @NonNull
  public final LayoutDrawerBinding drawer;

  @NonNull
  public final RecyclerView hubArticlesContainer;

  /**
   * This refers to the root itself rather than to a child found by ID, so changes made through it
   * apply to the whole hub tree.
   */
  @NonNull
  public final DrawerLayout hubContainer;

  @NonNull
  public final CoordinatorLayout hubCoordinator;

  @NonNull
  public final ConstraintLayout hubDashboardContainer;

  @NonNull
  public final View hubDashboardCover;

  @NonNull
  public final ImageView hubDashboardLoader;

  @NonNull
  public final LinearLayout hubDashboardLoaderContainer;

  @NonNull
  public final HubProgressBar hubDashboardProgress;

  @NonNull
  public final TextView hubDashboardText;

  @NonNull
  public final Button hubPopupButton;

  @NonNull
  public final Button hubPopupButtonDecline;

  @NonNull
  public final ConstraintLayout hubPopupContainer;

  @NonNull
  public final TextView hubPopupDescription;

  @NonNull
  public final TextView hubPopupTitle;

  @NonNull
  public final TextView hubProgressLabel1;

  @NonNull
  public final TextView hubProgressLabel2;

  @NonNull
  public final TextView hubProgressUnit;

  @NonNull
  public final TextView hubProgressValue;

  @NonNull
  public final Toolbar hubToolbar;

  @NonNull
  public final ImageView hubToolbarDebug;

  @NonNull
  public final ImageView hubToolbarMessages;

  @NonNull
  public final TextView hubToolbarTitle;

  @NonNull
  public final NestedScrollView mainScroll;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   * The parameter order must match the argument list in bind exactly, because many parameters
   * share a type such as TextView or ImageView and a swap would still compile.
   */
  private ActivityHubBinding(@NonNull DrawerLayout rootView, @NonNull AppCompatTextView appVersion,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout deactivatedMessage,
      @NonNull LayoutDrawerBinding drawer, @NonNull RecyclerView hubArticlesContainer,
      @NonNull DrawerLayout hubContainer, @NonNull CoordinatorLayout hubCoordinator,
      @NonNull ConstraintLayout hubDashboardContainer, @NonNull View hubDashboardCover,
      @NonNull ImageView hubDashboardLoader, @NonNull LinearLayout hubDashboardLoaderContainer,
      @NonNull HubProgressBar hubDashboardProgress, @NonNull TextView hubDashboardText,
      @NonNull Button hubPopupButton, @NonNull Button hubPopupButtonDecline,
      @NonNull ConstraintLayout hubPopupContainer, @NonNull TextView hubPopupDescription,
      @NonNull TextView hubPopupTitle, @NonNull TextView hubProgressLabel1,
      @NonNull TextView hubProgressLabel2, @NonNull TextView hubProgressUnit,
      @NonNull TextView hubProgressValue, @NonNull Toolbar hubToolbar,
      @NonNull ImageView hubToolbarDebug, @NonNull ImageView hubToolbarMessages,
      @NonNull TextView hubToolbarTitle, @NonNull NestedScrollView mainScroll) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appbarLayout = appbarLayout;
    this.deactivatedMessage = deactivatedMessage;
    this.drawer = drawer;
    this.hubArticlesContainer = hubArticlesContainer;
    this.hubContainer = hubContainer;
    this.hubCoordinator = hubCoordinator;
    this.hubDashboardContainer = hubDashboardContainer;
    this.hubDashboardCover = hubDashboardCover;
    this.hubDashboardLoader = hubDashboardLoader;
    this.hubDashboardLoaderContainer = hubDashboardLoaderContainer;
    this.hubDashboardProgress = hubDashboardProgress;
    this.hubDashboardText = hubDashboardText;
    this.hubPopupButton = hubPopupButton;
    this.hubPopupButtonDecline = hubPopupButtonDecline;
    this.hubPopupContainer = hubPopupContainer;
    this.hubPopupDescription = hubPopupDescription;
    this.hubPopupTitle = hubPopupTitle;
    this.hubProgressLabel1 = hubProgressLabel1;
    this.hubProgressLabel2 = hubProgressLabel2;
    this.hubProgressUnit = hubProgressUnit;
    this.hubProgressValue = hubProgressValue;
    this.hubToolbar = hubToolbar;
    this.hubToolbarDebug = hubToolbarDebug;
    this.hubToolbarMessages = hubToolbarMessages;
    this.hubToolbarTitle = hubToolbarTitle;
    this.mainScroll = mainScroll;
  }

  /**
   * Satisfies ViewBinding by returning the DrawerLayout root that bind cast, typed precisely so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller places it, for example through setContentView.
   */
  @NonNull
  public static ActivityHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout
    // parameters suited to that container, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_hub, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is reached whether or not the root was attached, so the same ID checks apply to every
    // tree inflated here.
    return bind(root);
  }

  @NonNull
  public static ActivityHubBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names the view that was absent.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path after it. Reaching
    // the return at the block's end means every required view was found.
    missingId: {
      // Lookups run in this fixed order, and the first absent view ends the search. If both
      // app_version and appbarLayout are missing, only app_version is reported.
      id = R.id.app_version;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.deactivatedMessage;
      LinearLayout deactivatedMessage = ViewBindings.findChildViewById(rootView, id);
      if (deactivatedMessage == null) {
        break missingId;
      }

      id = R.id.drawer;
      // The drawer view is fetched as a plain View and checked only for presence; typed access to
      // its contents comes from LayoutDrawerBinding.bind on the next line.
      View drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }
      LayoutDrawerBinding binding_drawer = LayoutDrawerBinding.bind(drawer);

      id = R.id.hub_articles_container;
      RecyclerView hubArticlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (hubArticlesContainer == null) {
        break missingId;
      }

      // The container is the root, not a descendant, so it is taken by cast rather than searched
      // for, because ViewBindings.findChildViewById looks only beneath the given view. A root of
      // another type throws ClassCastException here, after the earlier lookups have already run.
      DrawerLayout hubContainer = (DrawerLayout) rootView;

      id = R.id.hub_coordinator;
      CoordinatorLayout hubCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (hubCoordinator == null) {
        break missingId;
      }

      id = R.id.hub_dashboard_container;
      ConstraintLayout hubDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardContainer == null) {
        break missingId;
      }

      id = R.id.hub_dashboard_cover;
      View hubDashboardCover = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardCover == null) {
        break missingId;
      }

      id = R.id.hub_dashboard_loader;
      ImageView hubDashboardLoader = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardLoader == null) {
        break missingId;
      }

      id = R.id.hub_dashboard_loader_container;
      LinearLayout hubDashboardLoaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardLoaderContainer == null) {
        break missingId;
      }

      // The lookup's result is cast to HubProgressBar at this assignment. A view with this ID but
      // of another type therefore throws ClassCastException instead of the missing-view error.
      id = R.id.hub_dashboard_progress;
      HubProgressBar hubDashboardProgress = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardProgress == null) {
        break missingId;
      }

      id = R.id.hub_dashboard_text;
      TextView hubDashboardText = ViewBindings.findChildViewById(rootView, id);
      if (hubDashboardText == null) {
        break missingId;
      }

      id = R.id.hub_popup_button;
      Button hubPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (hubPopupButton == null) {
        break missingId;
      }

      id = R.id.hub_popup_button_decline;
      Button hubPopupButtonDecline = ViewBindings.findChildViewById(rootView, id);
      if (hubPopupButtonDecline == null) {
        break missingId;
      }

      id = R.id.hub_popup_container;
      ConstraintLayout hubPopupContainer = ViewBindings.findChildViewById(rootView, id);
      if (hubPopupContainer == null) {
        break missingId;
      }

      id = R.id.hub_popup_description;
      TextView hubPopupDescription = ViewBindings.findChildViewById(rootView, id);
      if (hubPopupDescription == null) {
        break missingId;
      }

      id = R.id.hub_popup_title;
      TextView hubPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubPopupTitle == null) {
        break missingId;
      }

      id = R.id.hub_progress_label1;
      TextView hubProgressLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (hubProgressLabel1 == null) {
        break missingId;
      }

      id = R.id.hub_progress_label2;
      TextView hubProgressLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (hubProgressLabel2 == null) {
        break missingId;
      }

      id = R.id.hub_progress_unit;
      TextView hubProgressUnit = ViewBindings.findChildViewById(rootView, id);
      if (hubProgressUnit == null) {
        break missingId;
      }

      id = R.id.hub_progress_value;
      TextView hubProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (hubProgressValue == null) {
        break missingId;
      }

      id = R.id.hub_toolbar;
      Toolbar hubToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hubToolbar == null) {
        break missingId;
      }

      id = R.id.hub_toolbar_debug;
      ImageView hubToolbarDebug = ViewBindings.findChildViewById(rootView, id);
      if (hubToolbarDebug == null) {
        break missingId;
      }

      id = R.id.hub_toolbar_messages;
      ImageView hubToolbarMessages = ViewBindings.findChildViewById(rootView, id);
      if (hubToolbarMessages == null) {
        break missingId;
      }

      id = R.id.hub_toolbar_title;
      TextView hubToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (hubToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so it and hubContainer end up as the same
      // DrawerLayout.
      return new ActivityHubBinding((DrawerLayout) rootView, appVersion, appbarLayout,
          deactivatedMessage, binding_drawer, hubArticlesContainer, hubContainer, hubCoordinator,
          hubDashboardContainer, hubDashboardCover, hubDashboardLoader, hubDashboardLoaderContainer,
          hubDashboardProgress, hubDashboardText, hubPopupButton, hubPopupButtonDecline,
          hubPopupContainer, hubPopupDescription, hubPopupTitle, hubProgressLabel1,
          hubProgressLabel2, hubProgressUnit, hubProgressValue, hubToolbar, hubToolbarDebug,
          hubToolbarMessages, hubToolbarTitle, mainScroll);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/entry, so
    // the message names the layout entry that is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a layout lacking any of these views fails as soon
    // as it is bound, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
