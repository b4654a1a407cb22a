package com.galtavo.gdmhealth.common.data.repository;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.meters.model.BloodGlucoseMeter;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.FirstMedication;
import com.galtavo.gdmhealth.readings.model.Medication;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.BelnovelUID;
import com.galtavo.gdmhealth.readings.model.BelnovelUser;
import com.galtavo.gdmhealth.survey.model.Answer;
import com.galtavo.gdmhealth.survey.model.Question;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Interface for a repository.
 */
public interface IDataRepository {

    /**
     * Fetch the user concrete class
     *
     * @return user
     */
    User getUser();

    /**
     * Activate a user and returns a new user with the new fields filled.
     *
     * @param uuid     uuid
     * @param jwt      jwt
     * @param passCode passcode
     * @return user
     */
    Single<User> activate(@NonNull String uuid, @NonNull String jwt,
                          @Nullable Character passCode);

    /**
     * Fetch the public meter data from the data source.
     *
     * @return bgMeter
     */
    Maybe<BloodGlucoseMeter> fetchBloodGlucoseMeter();

    /**
     * Fetch the public first medication data from the data source.
     *
     * @return firstMedication
     */
    Maybe<FirstMedication> fetchFirstMedication();

    /**
     * Fetch the trustomer from the data source.
     *
     * @return trustomer
     */
    Maybe<Trustomer> getTrustomerLocally();


    /**
     * Fetch a list of questions from the data source.
     *
     * @param locale locale
     * @return questions
     */
    Single<List<Question>> fetchAllQuestionsRemotely(@NonNull String locale);

    /**
     * List of articles from data source.
     *
     * @return articles
     */
    Single<List<Article>> fetchAllArticlesLocally();

    /**
     * Fetch the single Article that matches the input uuid from the data source.
     *
     * @param uuid uuid
     * @return article
     */
    Maybe<Article> fetchArticleLocallyByUuid(@NonNull String uuid);

    /**
     * Fetch the single Reading that matches the input uuid from the data source.
     *
     * @param uuid uuid
     * @return reading
     */
    Maybe<Reading> fetchReadingLocallyByUuid(@NonNull String uuid);

    /**
     * Saves the first medication to reflect it has been set. This saves and schedules
     * a sync to happen when network is available.
     *
     * @param firstMedication firstMedication
     * @return firstMedication
     */
    Single<FirstMedication> saveFirstMedicationAndSync(FirstMedication firstMedication);

    /**
     * Fetch a list of readings from the data source.
     *
     * @return List readings
     */
    Single<List<Reading>> fetchAllNonControlReadingsLocally();

    /**
     * Fetch a list of medications from the data source.
     *
     * @return List medications
     */
    Single<List<Medication>> fetchAllMedicationsLocally();

    /**
     * Saves the meter to reflect it has been set. This saves and schedules
     * a sync to happen when network is available.
     *
     * @param meter meter
     * @return meter
     */
    Single<BloodGlucoseMeter> saveBloodGlucoseMeterAndSync(BloodGlucoseMeter meter);

    /**
     * Saves the meter to reflect it has been set.
     *
     * @param meter meter
     * @return meter
     */
    Single<Meter> saveMeter(@NonNull Meter meter);

    /**
     * Fetch the users meter. if it is null, that means that the user has not set it
     * and they should be invited to set it.
     *
     * @return bgMeter
     */
    Maybe<Meter> fetchSavedMeter();

    /**
     * Completely refresh the data by doing a fullSync.
     *
     * @return Completable
     */
    Completable fullSync();

    /**
     * Fetch a list of messages from the data source.
     *
     * @return List messages
     */
    Single<List<Message>> fetchAllMessagesLocally();

    /**
     * Replace all the article in the data source with the latest ones.
     *
     * @return Completable
     */
    Completable replaceArticles(@NonNull List<Article> articles);

    /**
     * Saves the message to reflect it has been set. This saves and schedules
     * a sync to happen when network is available.
     *
     * @param message message
     * @return Message
     */
    Single<Message> saveMessageAndSync(@NonNull Message message, boolean isCallBackRequest);

    /**
     * Store a list of answers locally and schedules a work job when network is available.
     *
     * @param answers answers
     * @return answers
     */
    Single<List<Answer>> saveAndSyncSurveyAnswers(@NonNull List<Answer> answers);

    /**
     * Store a list of readings coming from the meter to record them locally.
     *
     * @param readings The list of readings from the meter
     * @return The list of readings
     */
    Single<List<Reading>> saveReadingsLocallyFromMeter(@NonNull List<Reading> readings);

    /**
     * Saves the reading to reflect it has been set. This saves and schedules
     * a sync to happen when network is available.
     *
     * @param reading reading
     * @return Reading
     */
    Single<Reading> saveReadingAndSync(@NonNull Reading reading, boolean isTestMode);

    /**
     * Fetch an active callback from the data source.
     *
     * @return message
     */
    Maybe<Message> fetchActiveCallback();

    /**
     * creates belnovel user in local and schedules a work job when network is available.
     *
     * @param belnovelUID uid
     * @return belnovelUser
     */
    Single<BelnovelUser> createBelnovelUser(BelnovelUID belnovelUID);

    /**
     * Delete a belnovel user from the local data source and delete on remote when network is available
     *
     * @param belnovelUserId belnovelUser user id
     * @return belnovelUser
     */
    Maybe<BelnovelUser> deleteBelnovelUser(String belnovelUserId);

    /**
     * Get a belnovel user from the data source.
     *
     * @param localId belnovel user uid
     * @return belnovelUser
     */
    Single<BelnovelUser> getBelnovelUser(String localId);
}
