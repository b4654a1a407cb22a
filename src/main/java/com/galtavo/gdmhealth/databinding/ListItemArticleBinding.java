/*
 * Binds an article list item's views to typed final fields. inflate builds the tree from
 * R.layout.list_item_article and hands its root to bind. That root must be a CardView, and it
 * serves as both getRoot and itemArticleCard. bind then finds the description, image and title by
 * ID, and the first missing one stops it with a NullPointerException that names it.
 */
package com.galtavo.gdmhealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtavo.gdmhealth.R;

/**
 * A {@link ViewBinding} implementation for the {@code res/layout/list_item_article.xml} file.
 */
public final class ListItemArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Root element of the list item article.
   */
  @NonNull
  public final CardView itemArticleCard;

  /**
   * Article description.
   */
  @NonNull
  public final TextView itemArticleDescription;

  /**
   * Article image.
   */
  @NonNull
  public final ImageView itemArticleImage;

  /**
   * Article title.
   */
  @NonNull
  public final TextView itemArticleTitle;

  /**
   * Only bind calls this, and only once all three child lookups are non-null.
   */
  private ListItemArticleBinding(@NonNull CardView rootView, @NonNull CardView itemArticleCard,
      @NonNull TextView itemArticleDescription, @NonNull ImageView itemArticleImage,
      @NonNull TextView itemArticleTitle) {
    this.rootView = rootView;
    this.itemArticleCard = itemArticleCard;
    this.itemArticleDescription = itemArticleDescription;
    this.itemArticleImage = itemArticleImage;
    this.itemArticleTitle = itemArticleTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the card take layout params from the list's
    // container without being added to it; it is attached below only when asked.
    View root = inflater.inflate(R.layout.list_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a CardView throws ClassCastException before
      // any child is looked up; id is still unset here, which is fine because every later break
      // sets it first.
      CardView itemArticleCard = (CardView) rootView;

      id = R.id.item_article_description;
      TextView itemArticleDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleDescription == null) {
        break missingId;
      }

      id = R.id.item_article_image;
      ImageView itemArticleImage = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleImage == null) {
        break missingId;
      }

      id = R.id.item_article_title;
      TextView itemArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleTitle == null) {
        break missingId;
      }

      return new ListItemArticleBinding((CardView) rootView, itemArticleCard,
          itemArticleDescription, itemArticleImage, itemArticleTitle);
    }
    // id holds the last lookup tried, for example R.id.item_article_image if the image was the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
