package com.galtavo.gdmhealth.articles

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.hub.HubActivity
import com.galtavo.gdmhealth.startup.StartupActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Articles: the defaults stored on the first start, and those of the server stand-in (example-data.json). */
class ArticleTest : AppTest() {
    @Before
    fun setUp() {
        startServer()
        // Android creates the providers of the manifest as the app starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * The UUID travels in the extra_article_uuid extra, and setup runs the whole create-to-resume
     * lifecycle.
     */
    private fun open(uuid: String) = Robolectric.buildActivity(ArticleActivity::class.java,
        Intent(app, ArticleActivity::class.java).putExtra("extra_article_uuid", uuid)).setup().get()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** How often the server stand-in is asked for the articles (it logs each request) while [job] runs. */
    private fun articleFetches(job: () -> Unit): Int = Regex("GET https://\\S+/gca/v1/article ").findAll(serverLog {
        job()
        Thread.sleep(1000) // a second fetch would be on its way by now
    }).count()

    @Test
    fun anArticleOpensFromTheHub() {
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        // Waits until startup has started another screen before the hub is built directly.
        waitFor { shadowOf(startup).peekNextStartedActivity() != null }
        val hub = Robolectric.buildActivity(HubActivity::class.java).setup().get()
        val cards = hub.findViewById<ViewGroup>(R.id.hub_articles_container)
        waitFor { cards.childCount > 0 }
        val title = text(cards.getChildAt(0), R.id.item_article_title)
        cards.getChildAt(0).findViewById<View>(R.id.item_article_card).performClick()

        // The intent from the click selects the article for ArticleActivity, so the title it shows
        // must equal the card's.
        val next = shadowOf(hub).nextStartedActivity
        val article = Robolectric.buildActivity(ArticleActivity::class.java, next).setup().get()
        waitFor { text(article.window.decorView, R.id.article_title) == title }
        assertTrue(text(article.window.decorView, R.id.article_body).isNotBlank())
    }

    @Test
    fun anArticleMissingLocallyIsFetchedOnceFromTheServer() {
        // Activation comes first, so requests go out as an activated app.
        activate()
        val fetches = articleFetches {
            val article = open("0d5e7a91-6c2b-4f3e-8a14-9b7c6d5e4f01").window.decorView
            waitFor { text(article, R.id.article_title) == "Checking your blood glucose" }
            assertEquals("When and how to check, and what your results mean.", text(article, R.id.article_intro))
            waitFor { shows(article.findViewById(R.id.links_area), "Finger-prick testing") }
        }
        assertEquals(1, fetches)
    }

    @Test
    fun anArticleFoundNowhereIsFetchedOnceAndTheScreenCloses() {
        activate()
        // Declared outside the lambda so the screen stays reachable when the lambda runs waitFor
        // on it.
        lateinit var article: ArticleActivity
        val fetches = articleFetches {
            article = open("0d5e7a91-0000-0000-0000-000000000000")
            waitFor { article.isFinishing }
        }
        assertEquals(1, fetches)
    }
}
