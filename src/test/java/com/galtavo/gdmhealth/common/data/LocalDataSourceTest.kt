/*
 * Checks the Realm-backed article storage through LocalDataSource and ArticleRepository, which
 * share one GdmRealm. Saving with an existing UUID replaces, deleting removes one article, and
 * objects passed in or handed out stay detached from the stored data.
 */
package com.galtavo.gdmhealth.common.data

import com.galtavo.gdmhealth.AppTest
import com.galtavo.gdmhealth.articles.model.Article
import com.galtavo.gdmhealth.articles.model.Link
import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.impl.GdmRealm
import com.galtavo.gdmhealth.common.data.repository.impl.ArticleRepository
import com.galtavo.gdmhealth.common.data.sources.impl.LocalDataSource
import com.galtavo.gdmhealth.common.preferences.impl.GdmPreferences
import io.realm.RealmList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit

class LocalDataSourceTest : AppTest() {
    /**
     * These run after AppTest's initializers, so ANDROID_ID is already set when the application is
     * created for the preferences and Realm.
     */
    private val context = app
    private val realm = GdmRealm(context, GdmPreferences(context))
    private val local = LocalDataSource(realm)
    // No call reaches the API: every article looked up here is stored locally.
    private val articles = ArticleRepository(
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(GdmApi::class.java), realm)

    private fun article(uuid: String, title: String) = Article().also {
        it.uuid = uuid
        it.title = title
        // Each article has one link, so the detachment check below covers nested objects too.
        it.links = RealmList(Link().also { link -> link.title = "link of $title" })
    }

    @Test
    fun saveReplacesTheArticleWithTheSameUuid() {
        local.saveArticle(article("a1", "Old")).blockingGet()
        local.saveArticle(article("a1", "New")).blockingGet()

        assertEquals(listOf("New"), local.allArticles.blockingGet().map { it.title })
        // getArticle is a suspend function, hence runBlocking.
        assertEquals("New", runBlocking { articles.getArticle("a1") }?.title)
    }

    @Test
    fun deleteRemovesOnlyThatArticle() {
        local.saveArticle(article("a1", "One")).blockingGet()
        local.saveArticle(article("a2", "Two")).blockingGet()

        local.deleteArticle("a1").blockingAwait()

        assertNull(local.getArticle("a1").blockingGet())
        assertEquals(listOf("a2"), local.allArticles.blockingGet().map { it.uuid })
    }

    @Test
    fun savedAndReadArticlesStayDetached() {
        val saved = article("a1", "Stored")
        local.saveArticle(saved).blockingGet()
        // Changes made after the save, and to the read copy and its link, must not reach the
        // stored article read again below.
        saved.title = "changed after save"
        val read = runBlocking { articles.getArticle("a1") }!!
        read.title = "changed copy"
        read.links[0].title = "changed link"

        val again = local.getArticle("a1").blockingGet()
        assertEquals("Stored", again.title)
        assertEquals("link of Stored", again.links[0].title)
    }
}
