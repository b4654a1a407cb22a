/*
 * Holds typed references to the views of the messages screen, built from the activity_messages
 * layout. inflate creates the tree and passes it to bind. bind takes the CoordinatorLayout root by
 * cast, finds four child views by ID, and throws with the resource name of the first one absent.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final CoordinatorLayout messagesCoordinator;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final LinearLayout messagesNomessages;

  @NonNull
  public final Toolbar messagesToolbar;

  /**
   * Bound from R.id.terms_toolbar_title, so the layout must keep a view under that exact ID for
   * binding to succeed.
   */
  @NonNull
  public final TextView termsToolbarTitle;

  private ActivityMessagesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout messagesCoordinator, @NonNull RecyclerView messagesList,
      @NonNull LinearLayout messagesNomessages, @NonNull Toolbar messagesToolbar,
      @NonNull TextView termsToolbarTitle) {
    this.rootView = rootView;
    this.messagesCoordinator = messagesCoordinator;
    this.messagesList = messagesList;
    this.messagesNomessages = messagesNomessages;
    this.messagesToolbar = messagesToolbar;
    this.termsToolbarTitle = termsToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens just below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any missing child is reported.
      CoordinatorLayout messagesCoordinator = (CoordinatorLayout) rootView;

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.messages_nomessages;
      LinearLayout messagesNomessages = ViewBindings.findChildViewById(rootView, id);
      if (messagesNomessages == null) {
        break missingId;
      }

      id = R.id.messages_toolbar;
      Toolbar messagesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messagesToolbar == null) {
        break missingId;
      }

      id = R.id.terms_toolbar_title;
      TextView termsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so every field of the new binding is
      // non-null.
      return new ActivityMessagesBinding((CoordinatorLayout) rootView, messagesCoordinator,
          messagesList, messagesNomessages, messagesToolbar, termsToolbarTitle);
    }
    // id still holds the ID of the lookup that broke out; a missing list, for example, produces a
    // message naming messages_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
