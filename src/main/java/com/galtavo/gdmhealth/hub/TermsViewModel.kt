/*
 * Runs, as an Orbit container, a screen that shows a trustomer's terms of use and patient notice
 * and records which versions the user accepted. On creation it loads the user and trustomer from
 * the repository. Depending on the agreement type, it then shows the terms, the notice, or
 * whichever of the two is not yet accepted. A document counts as accepted when the user's stored
 * version equals the current legal version. Saving writes the user back and posts Finish or
 * AutomaticTerms, while missing data posts Error without changing state.
 */
package com.galtavo.gdmhealth.hub

import com.galtavo.gdmhealth.common.base.BaseVM
import com.galtavo.gdmhealth.common.data.repository.impl.UserRepository
import com.galtavo.gdmhealth.hub.model.SyncStatus
import com.galtavo.gdmhealth.hub.model.Trustomer
import com.galtavo.gdmhealth.hub.model.User
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class TermsViewModel(
    private val userRepository: UserRepository,
    agreementType: AgreementType
) : BaseVM(),
    ContainerHost<TermsState, TermsSideEffect> {

    override val container: Container<TermsState, TermsSideEffect> =
        container(initialState = TermsState.NoTerms, onCreate = {
            loadTerms(agreementType)
        })

    /**
     * Both are assigned only after loadTerms finds a user and a trustomer, and every other method
     * reads them, so calling those methods before loading succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: User
    private lateinit var trustomer: Trustomer

    // Set when terms and notice are walked through one after another
    private var automaticMode = false

    private fun showNoticeToPatient() = intent {
        val noticeContent = trustomer.gdmAppsLegal?.patientNoticeContent
        if (noticeContent != null) {
            reduce {
                TermsState.NoticeToPatient(
                    noticeContent, isNoticeAccepted()
                )
            }
        } else {
            postSideEffect(TermsSideEffect.Error)
        }
    }

    private fun showTerms() = intent {
        val termsContent = trustomer.gdmAppsLegal?.termsOfUseContent
        if (termsContent != null) {
            reduce {
                TermsState.Terms(
                    termsContent, isTermsAccepted()
                )
            }
        } else {
            postSideEffect(TermsSideEffect.Error)
        }
    }

    private fun proceedAutomatic() {
        automaticMode = true
        // Terms are checked before the notice; if both are already accepted, nothing is shown and
        // the state stays NoTerms.
        if (!isTermsAccepted()) {
            showTerms()
        } else if (!isNoticeAccepted()) {
            showNoticeToPatient()
        }
    }

    private fun showNoticeOnly() {
        automaticMode = false
        showNoticeToPatient()
    }

    private fun loadTerms(agreementType: AgreementType) = intent {
        val loadedUser = userRepository.getUser()
        if (loadedUser == null) {
            postSideEffect(TermsSideEffect.Error)
        } else {
            user = loadedUser
            val loadedTrustomer = userRepository.getTrustomer()
            if (loadedTrustomer == null) {
                postSideEffect(TermsSideEffect.Error)
            } else {
                trustomer = loadedTrustomer
                when (agreementType) {
                    AgreementType.AUTOMATIC -> proceedAutomatic()
                    AgreementType.TERMS_OF_USE -> showTermsOnly()
                    AgreementType.NOTICE_TO_PATIENT -> showNoticeOnly()
                    else -> {}
                }
            }
        }
    }

    private fun showTermsOnly() {
        automaticMode = false
        showTerms()
    }

    /**
     * When gdmAppsLegal is null the right side is null, so this holds only if the user's accepted
     * notice version is also null.
     */
    internal fun isNoticeAccepted() =
        user.acceptedPatientNoticeVersion == trustomer.gdmAppsLegal?.patientNoticeVersion

    internal fun isTermsAccepted() =
        user.acceptedTermsOfUseVersion == trustomer.gdmAppsLegal?.termsOfUseVersion

    private fun saveAndFinish() = intent {
        // Sync status becomes UNSYNCED only once both current versions are accepted, but the user
        // is saved in every case.
        if (isNoticeAccepted() && isTermsAccepted()) {
            user.termsSyncStatus = SyncStatus.UNSYNCED
        }
        userRepository.saveUser(user)
        // For example, accepting the terms in automatic mode while
        // user.isAllTermsAgreed(trustomer) is still false posts AutomaticTerms instead of Finish.
        if (automaticMode && !user.isAllTermsAgreed(trustomer)) {
            postSideEffect(TermsSideEffect.AutomaticTerms)
        } else {
            postSideEffect(TermsSideEffect.Finish)
        }
    }

    fun saveNoticeToPatient() = intent {
        // The !! throws NullPointerException if the trustomer has no gdmAppsLegal.
        user.acceptedPatientNoticeVersion = trustomer.gdmAppsLegal!!.patientNoticeVersion
        saveAndFinish()
    }

    fun saveTermsOfUse() {
        user.acceptedTermsOfUseVersion = trustomer.gdmAppsLegal!!.termsOfUseVersion
        saveAndFinish()
    }

}
