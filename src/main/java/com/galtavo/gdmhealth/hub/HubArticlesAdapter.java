/*
 * RecyclerView adapter that shows one card per Article, with its title, trimmed intro and an
 * image, and reports a tapped card's UUID to the listener given at construction. The article list
 * is held by reference and can be replaced with setList, and a null list counts as zero items.
 * Images load through Picasso, either from a URL or from a bundled resource named by the article's
 * image path.
 */
package com.galtavo.gdmhealth.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView Adapter class to handle logic between recycler view, list of articles and presenter
 */
public class HubArticlesAdapter extends RecyclerView.Adapter<HubArticlesAdapter.ArticleViewHolder>
{
    private static final String HTTP_PREFIX = "http";

    private List<Article> articles;

    private OnArticleClickListener clickListener;

    HubArticlesAdapter(List<Article> articles, OnArticleClickListener clickListener)
    {
        this.articles = articles;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount()
    {
        // A null list is allowed and shows as an empty list instead of throwing.
        if (articles == null)
        {
            return 0;
        }

        return articles.size();
    }

    /**
     * Sets list of articles
     *
     * @param articles list of articles
     */
    public void setList(List<Article> articles)
    {
        // Only the reference is replaced. This method does not notify RecyclerView, so the caller
        // must trigger the refresh.
        this.articles = articles;
    }

    /**
     * Check if image path is online or asset and loads the drawable into image view
     */
    @Override
    public void onBindViewHolder(@NonNull final ArticleViewHolder holder, int position)
    {
        // The listener captures the bound position, which onArticleClicked uses to look up the
        // article's UUID when the card is tapped.
        holder.cardView.setOnClickListener((view) ->
        {
            onArticleClicked(position, view);
        });

        Article article = articles.get(position);
        holder.titleText.setText(article.getTitle());
        holder.descriptionText.setText(article.getIntroTrimmed());
        if (article.getImagePath().contains(HTTP_PREFIX))
        {
            // fit() scales the downloaded image to the ImageView's size, and the placeholder shows
            // while it loads.
            Picasso.get().load(article.getImagePath()).fit().placeholder(R.drawable.placeholder_image).into(holder.articleImage);
        }
        else
        {
            // A non-URL path is resolved to a resource ID. A result of 0 or less means no resource
            // matched, so the placeholder image is loaded instead.
            int resId = Utils.getResIdFromPath(holder.titleText.getContext(), article.getImagePath());
            if (resId <= 0)
            {
                resId = R.drawable.placeholder_image;
            }

            Picasso.get().load(resId).placeholder(R.drawable.placeholder_image).into(holder.articleImage);
        }
    }

    /**
     * Returns an instance of RecyclerView.ViewHolder
     */
    @Override
    @NonNull
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(R.layout.list_item_article, parent, false);
        ArticleViewHolder viewHolder = new ArticleViewHolder(view);

        return viewHolder;
    }

    private void onArticleClicked(int position, View view)
    {
        clickListener.onArticleClick(articles.get(position).getUuid());
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Looks up the card and its child views once, when the row layout is inflated, so binding does
     * not search the view tree again.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder
    {
        CardView cardView;
        TextView titleText;
        TextView descriptionText;
        ImageView articleImage;

        ArticleViewHolder(View itemView)
        {
            super(itemView);
            cardView = itemView.findViewById(R.id.item_article_card);
            articleImage = itemView.findViewById(R.id.item_article_image);
            titleText = itemView.findViewById(R.id.item_article_title);
            descriptionText = itemView.findViewById(R.id.item_article_description);
        }
    }

    public interface OnArticleClickListener
    {
        void onArticleClick(String uuid);
    }
}
