package com.galtavo.gdmhealth.common.data.sources;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.hub.model.Installation;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.FirstMedication;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.survey.model.Answer;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Interface for our local data storage
 */
public interface ILocalDataSource {

    /**
     * Indicate whether the data source is accessible or not.
     *
     * @return true if it is accessible. False otherwise
     */
    boolean isDataSourceAccessible();

    /**
     * Get a list of articles.
     *
     * @return Single<List < Article>>
     */
    @NonNull
    Single<List<Article>> getAllArticles();

    /**
     * Get a list of answers.
     *
     * @return Maybe<List < Answer>>
     */
    @NonNull
    Maybe<List<Answer>> getAllAnswers();

    /**
     * Store a list of answer into the data source.
     *
     * @param answers The list of answer to be stored
     * @return Single<List < Answer>>
     */
    @NonNull
    Single<List<Answer>> saveAnswers(@NonNull List<Answer> answers);

    /**
     * Delete all the Answers from the data source.
     *
     * @return Completable
     */
    @NonNull
    Completable deleteAllAnswers();

    /**
     * Get an Article.
     *
     * @param uuid The uuid of the article to be returned
     * @return Maybe<Article>
     */
    @NonNull
    Maybe<Article> getArticle(@NonNull String uuid);

    /**
     * Store an article into the data source.
     *
     * @param article The article to be stored
     * @return Single<Article>
     */
    @NonNull
    Single<Article> saveArticle(@NonNull Article article);

    /**
     * Delete an article from datastore
     *
     * @param uuid uuid
     * @return Completable
     */
    @NonNull
    Completable deleteArticle(@NonNull String uuid);

    /**
     * Get a list of messages.
     *
     * @return Single<List < Message>>
     */
    @NonNull
    Single<List<Message>> getAllMessages();

    /**
     * Get a message.
     *
     * @param uuid The uuid of the message to be returned
     * @return Maybe<Message>
     */
    @NonNull
    Maybe<Message> getMessage(@NonNull String uuid);

    /**
     * Store a message into the data source.
     *
     * @param messages The message to be stored
     * @return Single<Message>
     */
    @NonNull
    Single<Message> saveMessage(@NonNull Message messages);

    /**
     * Update an message with the same ID, and saves it in the data source.
     *
     * @param message The message to be saved
     * @return Single<Message>
     */
    @NonNull
    Single<Message> updateMessage(@NonNull Message message);

    /**
     * Delete the message
     *
     * @param uuid uuid
     * @return Completable
     */
    @NonNull
    Completable deleteMessage(@NonNull String uuid);

    /**
     * Get a list of readings.
     *
     * @return Single<List < Reading>>
     */
    @NonNull
    Single<List<Reading>> getAllReadings();

    /**
     * Get a reading.
     *
     * @param uuid The uuid of the reading to be returned
     * @return Maybe<Reading>
     */
    @NonNull
    Maybe<Reading> getReading(@NonNull String uuid);

    /**
     * Store a list of reading into the data source.
     *
     * @param readings The list of readings to be stored
     * @return Single<List < Reading>>
     */
    @NonNull
    Single<List<Reading>> saveReadings(@NonNull List<Reading> readings);

    /**
     * Store the reading into the data source.
     *
     * @param reading The reading to be stored
     * @return Single<Reading>
     */
    @NonNull
    Single<Reading> saveReading(@NonNull Reading reading);

    /**
     * Delete the reading from datastore
     *
     * @param uuid uuid
     * @return Completable
     */
    @NonNull
    Completable deleteReading(@NonNull String uuid);

    /**
     * Update an reading with the same ID, and saves it in the data source.
     *
     * @param reading The reading to be saved
     * @return Single<Reading>
     */
    @NonNull
    Single<Reading> updateReading(@NonNull Reading reading);

    /**
     * Indicate whether a given reading exists in the data source
     *
     * @param uuid The uuid of the reading to be checked
     * @return true if exists. Otherwise false
     */
    boolean readingExists(@NonNull String uuid);

    /**
     * Get a list of medications.
     *
     * @return Single<List < Medication>>
     */
    @NonNull
    Single<List<Medication>> getAllMedications();


    /**
     * Get a medication.
     *
     * @param uuid The uuid of the medication to be returned
     * @return Maybe<Medication>
     */
    @NonNull
    Maybe<Medication> getMedication(@NonNull String uuid);


    /**
     * Store a medication into the data source.
     *
     * @param medication The medication to be stored
     * @return Single<Medication>
     */
    @NonNull
    Single<Medication> saveMedication(@NonNull Medication medication);

    /**
     * Delete the medication from datastore
     *
     * @param uuid uuid
     * @return Completable
     */
    @NonNull
    Completable deleteMedication(@NonNull String uuid);

    /**
     * Get the user from data source.
     *
     * @return user
     */
    @NonNull
    Maybe<User> getUser();

    /**
     * Store the user into the data source.
     *
     * @param user The user to be stored
     * @return user
     */
    @NonNull
    Single<User> saveUser(@NonNull User user);

    /**
     * Get the Meter from data source.
     *
     * @return Maybe < Meter>
     */
    @NonNull
    Maybe<Meter> getMeter();

    /**
     * Store the Meter into the data source.
     *
     * @param meter The Meter to be stored
     * @return Single < Meter>
     */
    @NonNull
    Single<Meter> saveMeter(@NonNull Meter meter);

    /**
     * Get the blood glucose meter public data from data source.
     *
     * @return bgMeter
     */
    Maybe<BloodGlucoseMeter> getBloodGlucoseMeter();

    /**
     * Store the blood glucose meter public data into the data source.
     *
     * @param bloodGlucoseMeter The bgMeter to be stored
     * @return bgMeter
     */
    @NonNull
    Single<BloodGlucoseMeter> saveBloodGlucoseMeter(BloodGlucoseMeter bloodGlucoseMeter);


    /**
     * Get the first medication public data from data source.
     *
     * @return firstMedication
     */
    @NonNull
    Maybe<FirstMedication> getFirstMedication();

    /**
     * Store the first medication public data into the data source.
     *
     * @param firstMedication The firstMedication data
     * @return firstMedication
     */
    @NonNull
    Single<FirstMedication> saveFirstMedication(FirstMedication firstMedication);

    /**
     * Get the trustomer stored in the data source
     *
     * @return Maybe<Trustomer>
     */
    @NonNull
    Maybe<Trustomer> getTrustomer();

    /**
     * Save the trustomer in the data source
     *
     * @param trustomer The trustomer to be saved
     * @return Single<Trustomer>
     */
    @NonNull
    Single<Trustomer> saveTrustomer(@NonNull Trustomer trustomer);

    /**
     * Save the installation local
     *
     * @param installation installation
     * @return Single<Installation>
     */
    @NonNull
    Single<Installation> saveInstallation(@NonNull Installation installation);

    /**
     * Get the installation
     *
     * @return Maybe<Installation>
     */
    @NonNull
    Maybe<Installation> getInstallation();

    /**
     * Update the installation
     *
     * @param installation installation
     * @return Single<Installation>
     */
    @NonNull
    Single<Installation> updateInstallation(@NonNull Installation installation);

}
