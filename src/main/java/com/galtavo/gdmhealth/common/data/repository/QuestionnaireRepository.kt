/*
 * Moves questionnaire data between the remote API and the local Realm store. Remote calls go
 * through the inherited safeApiCall, so they return a ResultWrapper instead of throwing. Local
 * calls switch to the IO dispatcher, open one Realm instance per call and close it through use
 * when the block ends.
 */
package com.galtavo.gdmhealth.common.data.repository

import com.galtavo.gdmhealth.common.data.api.GdmApi
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import com.galtavo.gdmhealth.survey.model.Answer
import com.galtavo.gdmhealth.survey.model.Question
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuestionnaireRepository(
    private val api: GdmApi,
    private val gdmRealm: IGdmRealm
) : Repository() {

    suspend fun getAllQuestionsRemote(surveyId: String): ResultWrapper<List<Question>> {
        return safeApiCall { api.getQuestions(surveyId) }
    }

    suspend fun saveAnswers(answers: List<Answer>) = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            realm.executeTransaction { it.copyToRealm(answers) }
        }
    }

    suspend fun saveAnswersRemote(answers: List<Answer>): ResultWrapper<List<Answer>> {
        return safeApiCall {
            // The survey id comes from the first answer only. An empty list makes first() throw,
            // which safeApiCall reports as a GenericError.
            val surveyId = answers.first().surveyID
            api.postAnswers(answers, surveyId)
        }
    }

    suspend fun getAllAnswers(): List<Answer> = withContext(Dispatchers.IO) {
        // copyFromRealm detaches the results, so the list stays usable after use closes the
        // instance.
        gdmRealm.getInstance().use { realm -> realm.copyFromRealm(realm.where(Answer::class.java).findAll()) }
    }

    suspend fun deleteAllAnswers() = withContext(Dispatchers.IO) {
        gdmRealm.getInstance().use { realm ->
            realm.executeTransaction { it.where(Answer::class.java).findAll().deleteAllFromRealm() }
        }
    }
}
