/*
 * Binds an article link list item's views to typed final fields. inflate builds the tree from
 * R.layout.list_item_article_link and hands its root to bind. bind finds the description,
 * thumbnail and title by ID and uses the LinearLayout root as both getRoot and linkItem. A missing
 * child stops bind with a NullPointerException that names its resource, and a root that is not a
 * LinearLayout throws ClassCastException.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * A {@link ViewBinding} implementation for the {@code res/layout/list_item_article_link.xml} file.
 */
public final class ListItemArticleLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Link description
   */
  @NonNull
  public final TextView linkDescription;

  /**
   * Root layout
   */
  @NonNull
  public final LinearLayout linkItem;

  /**
   * Link thumbnail
   */
  @NonNull
  public final ImageView linkThumb;

  /**
   * Link title
   */
  @NonNull
  public final TextView linkTitle;

  /**
   * Private; reached only from bind after every lookup succeeded.
   */
  private ListItemArticleLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView linkDescription, @NonNull LinearLayout linkItem,
      @NonNull ImageView linkThumb, @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkDescription = linkDescription;
    this.linkItem = linkItem;
    this.linkThumb = linkThumb;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemArticleLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemArticleLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_article_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemArticleLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_description;
      TextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      // Cast after link_description is found, so a missing description is reported before a wrong
      // root type.
      LinearLayout linkItem = (LinearLayout) rootView;

      id = R.id.link_thumb;
      // Assigned as an ImageView through the generic return, so another view class under this ID
      // throws ClassCastException.
      ImageView linkThumb = ViewBindings.findChildViewById(rootView, id);
      if (linkThumb == null) {
        break missingId;
      }

      id = R.id.link_title;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      return new ListItemArticleLinkBinding((LinearLayout) rootView, linkDescription, linkItem,
          linkThumb, linkTitle);
    }
    // Builds the message from the ID of the failed lookup, for example one ending in
    // id/link_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
