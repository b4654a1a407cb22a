/*
 * Gives typed access to the views of the activity_article layout. Each inflate overload creates
 * the view tree, optionally adds it to a parent and hands the root to bind. bind finds each child
 * by ID and passes them all to the private constructor, so every instance holds non-null
 * references. The root CoordinatorLayout serves as both rootView and articleContainer. If any of
 * the eight looked-up children is absent, bind throws instead of returning a partial binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

public final class ActivityArticleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView articleBody;

  @NonNull
  public final ImageView articleClose;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by ID lookup.
   */
  @NonNull
  public final CoordinatorLayout articleContainer;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleIntro;

  @NonNull
  public final RecyclerView articleLinkList;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView articleVideo;

  @NonNull
  public final LinearLayout linksArea;

  /**
   * Private, so bind is the only path that creates an instance and every field has passed bind's
   * null checks.
   */
  private ActivityArticleBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView articleBody,
      @NonNull ImageView articleClose, @NonNull CoordinatorLayout articleContainer,
      @NonNull ImageView articleImage, @NonNull TextView articleIntro,
      @NonNull RecyclerView articleLinkList, @NonNull TextView articleTitle,
      @NonNull ImageView articleVideo, @NonNull LinearLayout linksArea) {
    this.rootView = rootView;
    this.articleBody = articleBody;
    this.articleClose = articleClose;
    this.articleContainer = articleContainer;
    this.articleImage = articleImage;
    this.articleIntro = articleIntro;
    this.articleLinkList = articleLinkList;
    this.articleTitle = articleTitle;
    this.articleVideo = articleVideo;
    this.linksArea = linksArea;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the result stands alone until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while false leaves attaching to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // A break jumps past the return to the throw at the end, and id still holds the ID whose
    // lookup failed.
    missingId: {
      id = R.id.article_body;
      // findChildViewById searches the views under rootView and returns a result typed as the
      // variable. A view of another class with this ID fails the assignment with
      // ClassCastException.
      TextView articleBody = ViewBindings.findChildViewById(rootView, id);
      if (articleBody == null) {
        break missingId;
      }

      id = R.id.article_close;
      ImageView articleClose = ViewBindings.findChildViewById(rootView, id);
      if (articleClose == null) {
        break missingId;
      }

      // Needs no null check, since rootView is already known to exist. A root of another type
      // throws ClassCastException here.
      CoordinatorLayout articleContainer = (CoordinatorLayout) rootView;

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_intro;
      TextView articleIntro = ViewBindings.findChildViewById(rootView, id);
      if (articleIntro == null) {
        break missingId;
      }

      id = R.id.article_link_list;
      RecyclerView articleLinkList = ViewBindings.findChildViewById(rootView, id);
      if (articleLinkList == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_video;
      ImageView articleVideo = ViewBindings.findChildViewById(rootView, id);
      if (articleVideo == null) {
        break missingId;
      }

      id = R.id.links_area;
      LinearLayout linksArea = ViewBindings.findChildViewById(rootView, id);
      if (linksArea == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share a type and a swap would still compile.
      return new ActivityArticleBinding((CoordinatorLayout) rootView, articleBody, articleClose,
          articleContainer, articleImage, articleIntro, articleLinkList, articleTitle, articleVideo,
          linksArea);
    }
    // getResourceName gives the full package:type/entry name. If article_intro is missing, for
    // example, id equals R.id.article_intro and the message ends in id/article_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
