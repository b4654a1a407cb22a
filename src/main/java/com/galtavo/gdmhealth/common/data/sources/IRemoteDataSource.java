package com.galtavo.gdmhealth.common.data.sources;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.sources.impl.dto.PatientTerms;
import com.galtavo.gdmhealth.hub.model.Installation;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter;
import com.galtavo.gdmhealth.readings.model.FirstMedication;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.survey.model.Answer;
import com.galtavo.gdmhealth.survey.model.Question;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Data transfer interface for the remote data source.
 */
public interface IRemoteDataSource {

    /**
     * Indicate whether the data source is accessible or not.
     *
     * @return true if it is accessible. False otherwise
     */
    boolean isDataSourceAccessible();

    /**
     * Get the url to activate the account.
     *
     * @return Single<String>
     */
    @NonNull
    Single<String> getActivationUrl(final String serverUrl,
                                    @NonNull final String subPath);


    /**
     * Activate the patient account.
     *
     * @param uuid uuid of the patient
     * @param jwt  jwt given to the patient
     * @return user
     */
    @NonNull
    Single<User> activate(@NonNull String uuid, @NonNull String jwt);

    /**
     * Indicate that a patient has agreed to the terms and conditions
     *
     * @param user           user
     * @param patientTermsId The terms id
     */
    @NonNull
    Single<PatientTerms> saveTermsAgreement(User user, @NonNull PatientTerms patientTermsId);


    /**
     * Save the first medication public data in the data source.
     *
     * @param firstMedication The firstMedication public data
     * @return firstMedication
     */
    @NonNull
    Single<FirstMedication> savePatientFirstMedicationTaken(User user, @NonNull FirstMedication firstMedication);

    /**
     * Get a list of articles.
     *
     * @return Single<List < Article>>
     */
    @NonNull
    Single<List<Article>> getAllArticles();

    /**
     * Get a list of questions.
     *
     * @param user   user
     * @param locale locale
     * @return Single<List < Question>>
     */
    @NonNull
    Single<List<Question>> getAllQuestions(User user, @NonNull String locale);

    /**
     * Store a list of answer into the data source.
     *
     * @param user    user
     * @param answers The list of answer to be stored
     * @return Single<List < Answer>>
     */
    @NonNull
    Single<List<Answer>> saveAnswers(User user, @NonNull List<Answer> answers);

    /**
     * Get a list of messages.
     *
     * @param user user
     * @return Single<List < Message>>
     */
    @NonNull
    Single<List<Message>> getAllMessages(User user);

    /**
     * Get a message.
     *
     * @param user        user
     * @param messageUuid UUID of the message
     * @return Maybe<Message>
     */
    @NonNull
    Maybe<Message> getMessage(User user, String messageUuid);

    /**
     * Store the message into the data source.
     *
     * @param user    user
     * @param message The message to be stored
     * @return Single<Message>
     */
    @NonNull
    Single<Message> saveMessage(User user, @NonNull Message message);


    /**
     * Update an message with the same ID, and save it in the data source.
     *
     * @param user    user
     * @param message The message to be saved
     * @return Single<Message>
     */
    @NonNull
    Single<Message> updateMessage(User user, @NonNull Message message);

    /**
     * Get a list of readings.
     *
     * @param user user
     * @return Single<List < Reading>>
     */
    @NonNull
    Single<List<Reading>> getAllReadings(User user);

    /**
     * Get a list of medications.
     *
     * @param user user
     * @return Single<List < Medication>>
     */
    @NonNull
    Single<List<Medication>> getAllMedications(User user);

    /**
     * Store the reading into the data source.
     *
     * @param user    user
     * @param reading The reading to be stored
     * @return Single<Reading>
     */
    @NonNull
    Single<Reading> saveReading(User user, @NonNull Reading reading);


    /**
     * Store the installation of the app if needed on the data source.
     *
     * @param user         user
     * @param installation The installation id to be saved if needed
     * @return Single<Installation>
     */
    @NonNull
    Single<Installation> saveInstallation(User user, @NonNull Installation installation);

    /**
     * Update an reading with the same ID, and saves it in the data source.
     *
     * @param user    user
     * @param reading The reading to be saved
     * @return Single<Reading>
     */
    @NonNull
    Single<Reading> updateReading(User user, @NonNull Reading reading);

    /**
     * Get the trustomer of the user.
     *
     * @param user user
     * @return trustomer
     */
    @NonNull
    Maybe<Trustomer> getTrustomer(User user);

    /**
     * Get the user info.
     *
     * @param user user
     * @return user
     */
    @NonNull
    Maybe<User> getUser(User user);

    /**
     * Save the blood glucose meter info.
     *
     * @param user                user
     * @param bloodGlucoseMeter   The meter to be stored
     * @return bgMeter
     */
    @NonNull
    Single<BloodGlucoseMeter> saveBloodGlucoseMeter(User user, @NonNull BloodGlucoseMeter bloodGlucoseMeter);

    /**
     * Update an installation on the data store, and saves it in the data source.
     *
     * @param user         user
     * @param installation The installation id to be saved
     * @return Single<Installation>
     */
    @NonNull
    Single<Installation> updateInstallation(User user, @NonNull Installation installation);

    /**
     * Clear the current jwt
     */
    void clearCurrentJwt();

    /**
     * Return the current jwt
     *
     * @return current jwt
     */
    String getCurrentJwt();
}
