/*
 * Screen state holding the loaded article, which stays null until loading succeeds.
 */
package com.galtavo.gdmhealth.articles

import com.galtavo.gdmhealth.articles.model.Article

data class ArticleState(
    val article: Article? = null
)
