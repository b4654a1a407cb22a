/*
 * Loads one article by the UUID given at construction and exposes it through an Orbit MVI
 * container. Loading starts on its own when the container is created. A found article is reduced
 * into state; a missing one leaves the state's article null and emits NoArticleAvailable as a side
 * effect instead. The class also extends BaseFabVM, passing it the meter and user repositories.
 */
package com.galtavo.gdmhealth.articles

import com.galtavo.gdmhealth.common.data.repository.impl.ArticleRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MeterRepository
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.common.util.mvi.BaseFabVM
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class ArticleViewModel(
    private val articleRepository: ArticleRepository,
    meterRepository: MeterRepository,
    userRepository: UserRepository,
    private val articleUuid: String
) : BaseFabVM(meterRepository, userRepository), ContainerHost<ArticleState, ArticleSideEffect> {

    override val container: Container<ArticleState, ArticleSideEffect> = container<ArticleState, ArticleSideEffect>(
        initialState = ArticleState(),
        onCreate = { getArticle() }
    )

    fun getArticle() = intent {
        // The elvis branch runs only when the repository returns null, because reduce returns Unit
        // rather than a nullable value.
        articleRepository.getArticle(articleUuid)?.let { acticle ->
            reduce {
                state.copy(article = acticle)
            }
        } ?: postSideEffect(ArticleSideEffect.NoArticleAvailable)
    }

}
