/*
 * Declares Retrofit suspend endpoints for articles, survey questions and answers, and messages.
 * Each call returns a Response, so callers must check the status themselves. Paths have no leading
 * slash, so they are resolved under the base URL's path.
 */
package com.galtavo.gdmhealth.common.data.api

import com.galtavo.gdmhealth.articles.model.Article
import com.galtavo.gdmhealth.messages.model.Message
import com.galtavo.gdmhealth.survey.model.Answer
import com.galtavo.gdmhealth.survey.model.Question
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface GdmApi {

    @GET("generic-clinician-bff/gca/v1/article")
    suspend fun getAllArticles(): Response<List<Article>>

    @GET("generic-clinician-bff/gca/v1/survey/{surveyId}/question")
    suspend fun getQuestions(@Path("surveyId") surveyId: String): Response<List<Question>>

    @POST("generic-clinician-bff/gca/v1/survey/{surveyId}/answer")
    suspend fun postAnswers(@Body answers: @JvmSuppressWildcards List<Answer>, @Path("surveyId") surveyId: String):
        Response<List<Answer>>

    @GET("gdm-bff/gdm/v1/message/{message_uuid}")
    suspend fun getMessage(@Path("message_uuid") messageUuid: String): Response<Message>

    @POST("gdm-bff/gdm/v1/message")
    suspend fun postMessage(@Body message: Message): Response<Message>

    /**
     * PATCH sends the whole Message as the body and targets the same path that GET reads by UUID.
     */
    @PATCH("gdm-bff/gdm/v1/message/{message_uuid}")
    suspend fun updateMessage(@Path("message_uuid") messageUuid: String, @Body message: Message): Response<Message>
}
