/*
 * Drives a feedback survey screen through an Orbit MVI container. On creation it finds the first
 * unconfirmed FEEDBACK message and loads that survey's questions remotely into state. Submitting
 * tags the answers with the message's internal id, then stores and uploads them. After that it
 * marks the message confirmed and syncs it, posting a network snackbar when an upload fails.
 */
package com.galtavo.gdmhealth.survey

import com.galtavo.gdmhealth.R
import com.galtavo.gdmhealth.common.base.BaseVM
import com.galtavo.gdmhealth.common.data.repository.QuestionnaireRepository
import com.galtavo.gdmhealth.common.data.repository.impl.MessageRepository
import com.galtavo.gdmhealth.common.util.Utils
import com.galtavo.gdmhealth.common.util.mvi.ResultWrapper
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.messages.model.MessageType
import com.galtavo.gdmhealth.survey.model.Answer
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class SurveyViewModel(private val questionnaireRepository: QuestionnaireRepository,
    private val messageRepository: MessageRepository) :
    BaseVM(),
    ContainerHost<SurveyState, SurveySideEffect> {
    /**
     * State starts with showLoading true, so the screen shows a loader until loadQuestions reduces
     * it to false on every path.
     */
    override val container: Container<SurveyState, SurveySideEffect> = container<SurveyState, SurveySideEffect>(initialState = SurveyState(showLoading = true), onCreate = {
        loadQuestions()
    })

    private fun loadQuestions() = intent {
        val allMessages = messageRepository.getAllMessages()
        val message = allMessages.firstOrNull { it.confirmed.isNullOrBlank() && it.messageType.type == MessageType.Type.FEEDBACK }

        if (message == null) {
            // No pending feedback message is not an error: questions become empty and no snackbar
            // is posted.
            reduce { state.copy(showLoading = false, questions = listOf()) } // NO Message
            return@intent
        }
        when (val result = questionnaireRepository.getAllQuestionsRemote(message.internal)) {
            is ResultWrapper.Success -> reduce { state.copy(showLoading = false, questions = result.value) }
            else -> {
                reduce { state.copy(showLoading = false, questions = listOf()) }
                postSideEffect(SurveySideEffect.Snackbar(R.string.error_network))
            }
        }
    }

    fun saveAnswers(answers: List<Answer>) = intent {
        reduce { state.copy(showLoading = true) }
        val allMessages = messageRepository.getAllMessages()
        // Uses first, so this presumes the message loadQuestions found still exists; with none,
        // first throws NoSuchElementException.
        val message = allMessages.first { it.confirmed.isNullOrBlank() && it.messageType.type == MessageType.Type.FEEDBACK }

        answers.forEach { answer: Answer ->
            answer.surveyID = message.internal
        }
        // Clearing first means the local store holds only this submission's answers.
        questionnaireRepository.deleteAllAnswers()
        questionnaireRepository.saveAnswers(answers)
        val answersResult = questionnaireRepository.saveAnswersRemote(answers)
        // On failure the answers stay stored locally and the message stays unconfirmed.
        if (answersResult !is ResultWrapper.Success) {
            reduce { state.copy(showLoading = false) }
            postSideEffect(SurveySideEffect.Snackbar(R.string.error_network))
            return@intent
        }
        // Local answers are cleared again once the remote save succeeded, so none carry into
        // the next survey.
        questionnaireRepository.deleteAllAnswers()

        // Read before status is overwritten to UNSYNCED below; it chooses remote create versus
        // update.
        val wasUnsynced = message.status == SyncStatus.LOCAL // The message itself was not synced

        message.confirmed = Utils.getIso8601Timestamp() // Mark the message as confirmed
        message.status = SyncStatus.UNSYNCED
        messageRepository.updateMessage(message)

        // A LOCAL message has no remote record yet, so it is created; otherwise the existing one
        // is updated.
        val messageResult: ResultWrapper<com.galtavo.gdmhealth.messages.model.Message> = if (wasUnsynced) {
            messageRepository.saveMessageRemote(message)
        } else {
            messageRepository.updateMessageRemote(message)
        }

        // On failure the message keeps its confirmed timestamp and UNSYNCED status locally, so
        // loadQuestions will no longer select it.
        if (messageResult !is ResultWrapper.Success) {
            reduce { state.copy(showLoading = false) }
        } else {
            message.status = SyncStatus.SYNCED
            messageRepository.updateMessage(message)
            if (wasUnsynced) {
                messageRepository.deleteMessage(message.uuid)
            }
            reduce { state.copy(showLoading = false) }
        }
        // Posted whether or not the message sync succeeded; only a failed answer upload returns
        // before this.
        postSideEffect(SurveySideEffect.AnswerSaved)
    }
}
