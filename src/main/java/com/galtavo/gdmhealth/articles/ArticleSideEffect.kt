/*
 * One-off event telling the article screen that no article could be loaded.
 */
package com.galtavo.gdmhealth.articles

sealed class ArticleSideEffect {
    object NoArticleAvailable : ArticleSideEffect()
}
