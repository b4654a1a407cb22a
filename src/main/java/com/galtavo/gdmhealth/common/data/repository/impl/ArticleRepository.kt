/*
 * Fetches articles through safeApiCall and mirrors them into local Realm storage, replacing every
 * stored article after each successful fetch. getArticle reads Realm first and, on a miss, runs a
 * full fetch and then checks locally once more. Each storage step opens its own Realm instance on
 * the IO dispatcher and closes it afterwards.
 */
package com.galtavo.gdmhealth.common.data.repository.impl

import com.galtavo.gdmhealth.articles.model.Article
import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.data.repository.Repository
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Contains the method definitions for requesting, persisting & accessing articles.
 */

class ArticleRepository(
    private val api: GdmApi,
    private val gdmRealm: IGdmRealm
) : Repository() {

    private suspend fun deleteAllArticles() = withContext(Dispatchers.IO) {
        gdmRealm.instance.apply {
            executeTransaction {
                delete(Article::class.java)
            }
        }.run { close() }
    }

    private suspend fun saveArticle(article: Article) = withContext(Dispatchers.IO) {
        gdmRealm.instance.apply {
            executeTransaction {
                copyToRealmOrUpdate(article)
            }
        }.run { close() }
        article
    }

    suspend fun getAllArticles(): ResultWrapper<List<Article>> {
        val apiCall = safeApiCall {
            api.getAllArticles()
        }
        // Any non-success result is returned untouched, so a failed fetch leaves the stored
        // articles in place.
        if (apiCall !is ResultWrapper.Success) return apiCall
        deleteAllArticles()
        apiCall.value.forEach { article -> saveArticle(article) }
        return apiCall
    }

    suspend fun getArticle(uuid: String, localOnly: Boolean = false): Article? {
        return withContext(Dispatchers.IO) {
            val instance = gdmRealm.instance
            val article = instance
                .where(Article::class.java)
                .equalTo("uuid", uuid)
                .findFirst()
                ?.let { instance.copyFromRealm(it) }
            // The article was already copied out of Realm, so it stays usable after this close.
            instance.close()

            if (article != null) return@withContext article
            if (localOnly) return@withContext null // Only check locally if specified
            getAllArticles() // Ensure we've fetched new articles
            // Passing true limits this to one refetch, so it returns null if the fetched articles
            // still lack this uuid.
            return@withContext getArticle(uuid, true)
        }
    }
}
