/*
 * Shows one article chosen by a UUID passed in the launching intent. The view model is created
 * with that UUID, and the activity observes its state and side effects. It renders the title,
 * intro, body, image, an optional video thumbnail and an optional list of links. Images load
 * through Picasso, either from a URL or from a drawable resource resolved from the path, with a
 * placeholder as fallback. The inner adapter binds links to rows with circular thumbnails, and the
 * private transformation draws an overlay drawable centred on the video thumbnail.
 */
package com.galtavo.gdmhealth.articles

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.articles.model.Link
import com.galtavo.gdmhealth.common.analytics.impl.GdmAnalytics
import com.galtavo.gdmhealth.common.logging.GdmLog
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.BaseVMFabActivity
import com.galtavo.gdmhealth.databinding.ActivityArticleBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.orbitmvi.orbit.viewmodel.observe

class ArticleActivity : BaseVMFabActivity() {

    companion object {

        internal const val TAG = "ArticleActivity"

        const val EXTRA_ARTICLE_UUID = "extra_article_uuid"

        /**
         * Checked with contains rather than a prefix test, so any path with "http" anywhere in it
         * is treated as a URL.
         */
        private const val HTTP_PREFIX = "http"
        /**
         * Also matched with contains, so both short and long YouTube host names count as YouTube.
         */
        private const val YOUTUBE_HOST = "youtu"
        /**
         * The %s slot receives the video id taken from the end of the video URL.
         */
        private const val YOUTUBE_THUMB_FORMAT = "https://img.youtube.com/vi/%s/maxresdefault.jpg"
    }

    // VIEW MODEL

    override val viewModel: ArticleViewModel by viewModel {
        // The extra is read when the view model is first requested; if it is missing, null is
        // passed on unchanged.
        parametersOf(intent.getStringExtra(EXTRA_ARTICLE_UUID))
    }

    // LIFECYCLE

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the super call so the named animations replace the default closing
        // transition.
        overridePendingTransition(
            R.anim.fade_to_foreground,
            R.anim.slide_down
        )
    }

    // BINDING

    private lateinit var binding : ActivityArticleBinding

    /////////////////////////////////////////////////////////////
    // VIEW CONTROLLER
    /////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityArticleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Keeps the link list from handling nested scrolling itself, so the list moves with the
        // surrounding layout.
        binding.articleLinkList.isNestedScrollingEnabled = false

        // The close button takes the same path as the back button, including its animation.
        binding.articleClose.setOnClickListener { onCloseClicked(this, it) }

        // Observing creates the container, whose onCreate requests the load once, so the first
        // state and any side effect are received.
        viewModel.observe(this, ::render, ::handleSideEffect)
    }

    /////////////////////////////////////////////////////////////
    // EVENT HANDLING
    /////////////////////////////////////////////////////////////

    private fun onCloseClicked(activity: ArticleActivity, view: View) {
        activity.onBackPressed()
    }

    /////////////////////////////////////////////////////////////
    // RENDERING
    /////////////////////////////////////////////////////////////

    private fun render(state: ArticleState) {
        // A state without an article changes nothing, so the views keep whatever they last showed.
        state.article?.let { article ->

            analytics.value.recordWithSuffix(GdmAnalytics.Event.VIEWED_ARTICLE, article.title)

            // Title
            binding.articleTitle.text = article.title

            // Intro
            binding.articleIntro.text = article.intro

            // Body
            binding.articleBody.text = article.body

            // Image
            if (article.imagePath.contains(HTTP_PREFIX)) {
                Picasso.get()
                    .load(article.imagePath)
                    .placeholder(R.drawable.placeholder_image)
                    .fit()
                    .into(binding.articleImage)
            } else {
                // Non-URL paths are resolved to a resource id; any value of 0 or less falls back
                // to the placeholder.
                val resId = Utils.getResIdFromPath(this@ArticleActivity, article.imagePath)
                Picasso.get()
                    .load(if (resId > 0) resId else R.drawable.placeholder_image)
                    .placeholder(R.drawable.placeholder_image)
                    .fit()
                    .into(binding.articleImage)
            }

            // Video
            if (article.videoUrl.isEmpty()) {
                binding.articleVideo.visibility = View.GONE
            } else {
                binding.articleVideo.visibility = View.VISIBLE

                val videoId = if (article.videoUrl.contains(YOUTUBE_HOST)) {
                    article.videoUrl.substring(article.videoUrl.lastIndexOf('/') + 1)
                } else {
                    null
                }
                val thumbnailUrl = String.format(YOUTUBE_THUMB_FORMAT, videoId)
                // Picasso applies custom transformations after its own resizing, so the overlay is
                // drawn on the already scaled bitmap.
                Picasso.get()
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.placeholder_image)
                    .transform(OverlayVideoTransformation(this))
                    .fit()
                    .centerInside()
                    .into(binding.articleVideo)

                // Built once per render and reused by every tap on the thumbnail.
                val videoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(article.videoUrl))
                binding.articleVideo.setOnClickListener { openVideo(this, videoIntent, it) }
            }

            // Links
            if (article.links.isEmpty()) {
                binding.linksArea.visibility = View.GONE
            } else {
                // A fresh adapter is created on each render that has links, replacing any earlier
                // one.
                val articleUrlAdapter = ArticleUrlAdapter()
                binding.articleLinkList.layoutManager = LinearLayoutManager(this)
                binding.articleLinkList.adapter = articleUrlAdapter
                articleUrlAdapter.setData(article.links)
                // Needed because setData only swaps the list reference and does not notify the
                // view.
                articleUrlAdapter.notifyDataSetChanged()
                binding.linksArea.visibility = View.VISIBLE
            }
        }
    }

    private fun openVideo(activity: ArticleActivity, videoIntent: Intent, view: View) {

        try {
            // Throws ActivityNotFoundException when no installed app handles the URI; a message is
            // shown instead of crashing.
            activity.startActivity(videoIntent)
        } catch (e: ActivityNotFoundException) {
            Snackbar.make(activity.binding.articleContainer, R.string.article_couldnt_start_video, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /////////////////////////////////////////////////////////////
    // SIDEEFFECTS
    /////////////////////////////////////////////////////////////

    private fun handleSideEffect(sideEffect: ArticleSideEffect) {
        when (sideEffect) {
            ArticleSideEffect.NoArticleAvailable -> {
                GdmLog.e(TAG,"Article not found")
                Snackbar.make(binding.articleContainer, R.string.article_couldnt_load, Snackbar.LENGTH_SHORT).show()
                // The snackbar belongs to this activity's layout, and the activity closes right
                // after it is shown.
                onBackPressed()
            }
        }
    }

    /*
     * Bindable adapter
     */

    inner class ArticleUrlAdapter : RecyclerView.Adapter<ArticleUrlAdapter.ArticleViewHolder>() {

        // Member variables.
        private var links : List<Link>? = null

        /**
         * Assumes the drawable is a BitmapDrawable. Setting the radius to half the larger side
         * gives a round image, for example 120x80 gives 60f.
         */
        fun toCircularDrawable(input: Drawable) : Drawable {
            val bitmap = (input as BitmapDrawable).bitmap
            return RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                isCircular = true
                cornerRadius = max(bitmap.width, bitmap.height) / 2.0f
            }
        }

        private fun openLink(link: Link, activity: ArticleActivity, view: View) {
            // Opens the link URL in whichever app handles ACTION_VIEW for it.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
        }

        inner class ArticleViewHolder(itemView : android.view.View) : RecyclerView.ViewHolder(itemView) {
            var title : TextView
            var description : TextView
            var thumb : ImageView
            /**
             * The whole row container, used as the click target for the link.
             */
            var item : LinearLayout = itemView.findViewById(R.id.link_item)

            init {
                title = itemView.findViewById(R.id.link_title)
                description = itemView.findViewById(R.id.link_description)
                thumb = itemView.findViewById(R.id.link_thumb)
            }
        }

        override fun getItemCount(): Int {
            // A list that was never set counts as zero rows, so no binding happens before setData.
            return links?.size ?: 0
        }

        fun setData(data : List<Link>?) {
            links = data
        }

        override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {

            // The non-null assertion relies on getItemCount returning 0 while links is null.
            val link = links!![position]

            // The branches only choose the image source; placeholder, fit and the target view are
            // shared.
            if (link.image.contains(HTTP_PREFIX)) {
                Picasso.get()
                    .load(link.image)
            } else {
                val resIdFromPath = Utils.getResIdFromPath(this@ArticleActivity, link.image)
                Picasso.get()
                    .load(if (resIdFromPath > 0) resIdFromPath else R.drawable.placeholder_link)
            }.placeholder(R.drawable.placeholder_link)
                .fit()
                .into(holder.thumb, object : Callback {
                    override fun onSuccess() {
                        // Replaces the loaded image with a circular copy once Picasso has set it.
                        holder.thumb.setImageDrawable(toCircularDrawable(holder.thumb.drawable))
                    }

                    override fun onError(e: Exception) {
                        GdmLog.e(e, TAG, "Error loading image via Picasso")
                        // Makes the thumbnail circular on failure too, using whatever drawable the
                        // view holds at that point.
                        holder.thumb.setImageDrawable(toCircularDrawable(holder.thumb.drawable))
                    }
                })

            // Description
            holder.description.text = link.intro

            // Title
            holder.title.text = link.title

            // Rest of item listener.
            holder.item.setOnClickListener { openLink(link,this@ArticleActivity, it) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_article_link, parent, false)

            // Inflated without attaching to the parent, because RecyclerView adds the row itself.
            return ArticleViewHolder(v)
        }

    }

    /**
     * Picasso transformation that copies the bitmap and paints the overlay drawable at its centre.
     */
    private class OverlayVideoTransformation(private val context: Context) : Transformation {

        companion object {
            private const val OVERLAY_KEY = "overlay()"
        }

        override fun transform(source: Bitmap): Bitmap {
            // If the overlay drawable cannot be loaded, the source is returned untouched and is
            // not recycled.
            val media = ContextCompat.getDrawable(context, R.drawable.overlay_youtube) ?: return source
            // The new bitmap has the same size and config as the source, so the overlay does not
            // change the thumbnail's dimensions.
            val mergedBitmap = Bitmap.createBitmap(source.width, source.height, source.config)
            val canvas = Canvas(mergedBitmap)
            canvas.drawBitmap(source, Matrix(), null)
            // Centres the drawable at its natural size; for example, a 640x360 canvas with a 96x96
            // overlay gives bounds 272,132,368,228.
            media.setBounds(
                (canvas.width / 2) - (media.intrinsicWidth / 2),
                (canvas.height / 2) - (media.intrinsicHeight / 2),
                (canvas.width / 2) + (media.intrinsicWidth / 2),
                (canvas.height / 2) + (media.intrinsicHeight / 2)
            )
            media.draw(canvas)

            if (mergedBitmap != source) {
                // The source is no longer needed once it was copied into the new bitmap.
                source.recycle()
            }

            return mergedBitmap
        }

        override fun key(): String {
            // The key becomes part of Picasso's cache key; it is constant because the output
            // depends only on the input bitmap.
            return OVERLAY_KEY
        }

    }
}
