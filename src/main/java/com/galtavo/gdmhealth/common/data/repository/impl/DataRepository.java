/*
 * Keeps a local store, a remote API and the Belnovel service in step for the user, messages,
 * readings, meters, medications, survey answers, articles and the installation record. Single-item
 * methods such as saveMessageAndSync write locally first, push to the remote source, mark the item
 * SYNCED, store it again, and wrap failures in SaveError or SyncError. fullSync runs one RxJava
 * chain in a fixed order: user, Belnovel cleanup, messages, record-open check, terms, trustomer,
 * installation, meter, first medication, medications, readings and answers. Step failures that can
 * be recovered set the shared syncFailed flag instead of stopping the chain, and completeSync
 * turns that flag into the final result. The cached user field and the preferences are shared
 * state that these steps read and update along the way.
 */
package com.galtavo.gdmhealth.common.data.repository.impl;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.api.IProductService;
import com.galtavo.gdmhealth.common.data.api.IBelnovelService;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.data.sources.impl.dto.PatientTerms;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.UserDeactivatedException;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.activation.ActivationCodeServiceLocations;
import com.galtavo.gdmhealth.hub.model.Installation;
import com.galtavo.gdmhealth.hub.model.SyncStatus;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.hub.model.User;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.messages.model.MessageType;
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
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.Nullable;

public class DataRepository implements IDataRepository {

    private static final String logTag = "DataRepository";

    /**
     * Activation URLs are accepted only from a host that equals one of these two domains or is a
     * subdomain of one; see isHostInDomain.
     */
    private static final String activationDomain = "vendor-one.example";
    private static final String alternateActivationDomain = "vendor-two.example";
    private static final String otherDomain = "vendor-three.example";

    /**
     * Reports a failed remote step; the single-item handlers wrap any non-SaveError failure in
     * this and keep only the original message text.
     */
    public static class SyncError extends Throwable {
        public SyncError(String message) {
            super(message);
        }
    }

    /**
     * Reports a failed write to the local data source; the reading, message and answer handlers
     * pass it through unchanged rather than wrapping it as a SyncError, so callers can tell which
     * side failed.
     */
    public static class SaveError extends Throwable {
        public SaveError(String message) {
            super(message);
        }
    }

    /**
     * The local store is written first in every save-and-sync method and is read back by getUser,
     * so most remote calls act for the user as it is last stored locally.
     */
    private final ILocalDataSource localDataSource;
    private final IRemoteDataSource remoteDataSource;

    /**
     * Holds the values shared with the rest of the app: base URL, record-open flag, Belnovel
     * credentials, trustomer settings, sync timer and the device details used for the installation
     * record.
     */
    private final IGdmPreferences preferences;

    private final IProductService productService;

    private final IBelnovelService belnovelService;

    /**
     * Set by error handlers during fullSync and read only by completeSync, which turns it into a
     * failed Completable after all later steps have run.
     */
    private boolean syncFailed;
    /**
     * Cached user, set by activate, syncRemoteUser and loadUser; methods that pass this field to
     * the remote source act for whoever was cached last, while others reread the stored user
     * through getUser.
     */
    private User user;

    public DataRepository(ILocalDataSource localDataSource, IRemoteDataSource remoteDataSource,
                          IGdmPreferences preferences, IProductService productService,
                          IBelnovelService belnovelService) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.preferences = preferences;
        this.productService = productService;
        this.belnovelService = belnovelService;
        // Starts as a blank User so code reading the cached field before activation or a sync gets
        // an object rather than null.
        this.user = new User();
    }

    /**
     * Steps run strictly in order: the prefix selects a service location, that location turns the
     * code into an activation URL, activateWithUrl checks the host and activates with the secret,
     * and the returned user is saved locally before becoming the cached user. Any failure, such as
     * an IllegalArgumentException from the location lookup, ends the Single with that error and
     * leaves the cached user as it was.
     */
    @Override
    public Single<User> activate(@NonNull String activationCode, @NonNull String secret, @Nullable Character activationPrefix) {
        return getServiceLocation(activationPrefix)
                .flatMap(serviceLocation -> requestActivationUrl(activationCode, serviceLocation))
                .flatMap(url -> activateWithUrl(secret, url))
                .flatMap(localDataSource::saveUser)
                .doOnSuccess(this::setUser);
    }

    @Override
    public Single<BelnovelUser> createBelnovelUser(BelnovelUID userSetKey) {
        // Credentials are read when this method is called, not at subscription, so they are
        // whatever applyTrustomer last wrote into preferences at that moment.
        String organizationId = preferences.getBelnovelOrganizationId();
        String belnovelAuthToken = preferences.getBelnovelAccessToken();
        return belnovelService.getApi().createUser(organizationId, belnovelAuthToken, userSetKey);
    }

    @Override
    public Maybe<BelnovelUser> deleteBelnovelUser(String belnovelUserId) {
        String organizationId = preferences.getBelnovelOrganizationId();
        String belnovelAuthToken = preferences.getBelnovelAccessToken();
        // Delete errors are logged and become an empty result, so callers, including fullSync,
        // never fail on them. The Belnovel session is ended only after a successful delete.
        return belnovelService.getApi().deleteUser(organizationId, belnovelUserId, belnovelAuthToken)
                .doOnSuccess(this::endBelnovelSession)
                .onErrorResumeNext(DataRepository::onBelnovelDeleteError);
    }

    /**
     * The newest open callback wins: local messages are narrowed to callbacks with no confirmed or
     * cancelled value, sorted newest first by modified time, and the first is refreshed from the
     * remote source. The refreshed copy is stored as SYNCED and emitted only if its confirmed and
     * cancelled fields are both null. With no candidates, or an empty remote answer, the Maybe
     * completes empty.
     */
    @Override
    public Maybe<Message> fetchActiveCallback() {
        return localDataSource.getAllMessages()
                .flattenAsObservable(messages -> messages)
                .filter(DataRepository::isCallbackMessage)   // Found a callback message
                .filter(DataRepository::isNotConfirmed)      // Callback not confirmed
                .filter(DataRepository::isNotCancelled)      // Callback not cancelled
                .toSortedList(DataRepository::compareMessageModified) // Sort descending by timestamp
                .flatMapMaybe(DataRepository::selectActiveCallback)
                .flatMap(this::fetchCallbackRemotely);
    }

    @Override
    public Single<List<Article>> fetchAllArticlesLocally() {
        return localDataSource.getAllArticles();
    }

    @Override
    public Single<List<Medication>> fetchAllMedicationsLocally() {
        return localDataSource.getAllMedications();
    }

    @Override
    public Single<List<Message>> fetchAllMessagesLocally() {
        return localDataSource.getAllMessages();
    }


    @Override
    public Single<List<Reading>> fetchAllNonControlReadingsLocally() {
        // Control readings are dropped unless the debug preference allows them, and the rest are
        // ordered newest first by their ISO 8601 timestamps.
        return localDataSource.getAllReadings()
                .flattenAsObservable(readings -> readings)
                .filter(this::isNotControlReading)
                .sorted(DataRepository::compareReadingTimestamp)
                .toList();
    }

    @Override
    public Single<List<Question>> fetchAllQuestionsRemotely(@NonNull String surveyId) {
        // Uses the cached user field, so before activate or fullSync has run it passes the blank
        // User from the constructor.
        return remoteDataSource.getAllQuestions(user, surveyId);
    }

    @Override
    public Maybe<Article> fetchArticleLocallyByUuid(@NonNull String uuid) {
        return localDataSource.getArticle(uuid);
    }

    @Override
    public Maybe<BloodGlucoseMeter> fetchBloodGlucoseMeter() {
        return localDataSource.getBloodGlucoseMeter();
    }


    @Override
    public Maybe<FirstMedication> fetchFirstMedication() {
        return localDataSource.getFirstMedication();
    }

    @Override
    public Maybe<Reading> fetchReadingLocallyByUuid(@NonNull String uuid) {
        return localDataSource.getReading(uuid);
    }

    @Override
    public Maybe<Meter> fetchSavedMeter() {
        return localDataSource.getMeter();
    }

    /**
     * Each step gets the previous step's result, but most ignore it and read what they need from
     * the stores. Steps wrapped by onErrorReturn or onErrorResumeNext let the chain go on, so a
     * partly failed sync still reaches completeSync and fails there. Errors with no recovery
     * further down end the Completable at once with that error: UserDeactivatedException from
     * checkRecordOpen, a failed local message update, a failed trustomer fetch or save, an
     * unsynced-readings failure, a medication save failure or an answer send failure.
     */
    @Override
    public Completable fullSync() {
        // Reset when fullSync is called, not when the returned Completable is subscribed, so
        // subscribing the same Completable again keeps whatever the previous run left in the flag.
        syncFailed = false; // Reset anything that could have been marked as failed

        // If there is no local user, or the remote source returns none, flatMapSingle receives an
        // empty Maybe and signals NoSuchElementException; onErrorReturn swaps in a blank User and
        // loadUser then sets syncFailed. The Boolean from isEmpty is ignored by
        // loadUnsyncedMessages. An error from message syncing passes doOnError, skips the remote
        // fetch and is replaced by onMessagesFetchError with an empty list, so processing goes on.
        return emptyArticleList()                                   // Start with an empty list
                .flatMapMaybe(articles -> loadUserLocally(articles))// Grab user locally
                .flatMap(this::syncRemoteUser)                      // Get user info remotely
                .flatMapSingle(this::saveUserLocally)               // save user locally
                .onErrorReturn(this::onUserLoadError)               // onErrorReturn returns an empty user
                .doOnSuccess(this::loadUser)                        // set the user
                .flatMapMaybe(this::syncMeterIfSession)             // Drop the Belnovel user if the saved meter no longer needs it
                .isEmpty()                                          // Turn the result into a Boolean
                .flatMap(this::loadUnsyncedMessages)                // Sync unsynced messages
                .doOnError(this::onMessageSyncError)                // Error syncing messages
                .flatMap(this::fetchMessagesRemotely)               // Fetch list of remote messages
                .onErrorReturn(this::onMessagesFetchError)          // Error fetching remote messages
                .doOnSuccess(DataRepository::logMessagesFetched)    // Successfully got set of messages
                .flatMapObservable(Observable::fromIterable)        // Turn list of messages into observable
                .flatMapSingle(this::processRemoteMessage)          // Process remote messages (set retrieved property if needed)
                .doOnNext(DataRepository::logMessageSaved)          // Mark an individual message as synced
                .flatMapSingle(this::updateMessageLocally)          // Save message locally to mark as synced
                .doOnError(this::onMessageUpdateError)              // Error saving message locally

                .toList()                                           // Turn back into single with array list of messages
                .flatMap(this::checkRecordOpen)                     // Throw error if user is not currently monitored
                .flatMap(this::loadTermsAndUser)                    // Sync terms agreement

                .flatMap(this::fetchTrustomer)                      // Fetch trustomer data from remote
                .flatMap(this::saveTrustomerLocally)                // Save trustomer data locally
                .flatMapMaybe(this::loadTrustomerLocally)           // Load trustomer data after save
                .flatMapSingle(this::loadInstallationForSync)       // Sync the installation data
                .flatMap(this::syncMeter)                           // Sync the meter information
                .flatMap(this::syncFirstMedication)                 // Check for a first medication to send
                .flatMap(this::fetchMedicationsRemotely)            // Fetch medications from the server
                .flatMapObservable(Observable::fromIterable)        // Create an observable of Medication objects
                .doOnNext(DataRepository::logMedicationSave)        // Log the save of each medication
                .flatMapSingle(this::saveMedicationLocally)         // Save medication in local data source
                .toList()
                .flatMap(this::loadUnsyncedReadings)                // Sync unsynced readings
                .flatMap(this::fetchReadingsRemotely)               // Fetch list of remote readings
                .flatMap(this::saveReadingsLocally)                 // Save the readings locally to mark as synced
                .flatMap(this::fetchAnswers)
                .flatMap(this::sendAnswers)
                .flatMap(this::deleteLocalAnswers)
                .flatMapCompletable(this::completeSync);            // If a sync error occurred, return a failure
    }

    @Override
    public Maybe<Trustomer> getTrustomerLocally() {
        return localDataSource.getTrustomer();
    }


    @Override
    public User getUser() {
        // Blocks the calling thread on the local store, and RxJava's blockingGet gives null when
        // the Maybe completes empty. Many sync steps call this, so each of them rereads the stored
        // user rather than the cached field.
        return localDataSource.getUser().blockingGet();
    }

    @Override
    public Single<BelnovelUser> getBelnovelUser(String belnovelUserId) {
        String organizationId = preferences.getBelnovelOrganizationId();
        String belnovelAuthToken = preferences.getBelnovelAccessToken();
        // Reads the same preference-held organization id and token as createBelnovelUser, at call
        // time.
        return belnovelService.getApi().getUser(organizationId, belnovelUserId, belnovelAuthToken);
    }

    @Override
    public Completable replaceArticles(@NonNull List<Article> remoteArticles) {
        // Deletes local articles missing from remoteArticles and saves every remote one; the saved
        // list is discarded and only completion or the first error is reported.
        return syncArticles(remoteArticles).ignoreElement();
    }

    @Override
    public Single<List<Answer>> saveAndSyncSurveyAnswers(@NonNull List<Answer> answers) {
        // Local answers are cleared, the new ones saved locally, sent to the remote source, then
        // cleared locally again, and the caller gets back the list it passed in. A failure in the
        // first clear or the local save becomes SaveError; the last handler passes SaveError
        // through and wraps a remote or second-clear failure in SyncError.
        return localDataSource.deleteAllAnswers()
                .toSingleDefault(answers)
                .flatMap(ans -> saveAnswersLocally(answers, ans))
                .onErrorResumeNext(DataRepository::onAnswersSaveError)
                .flatMap(ans -> saveAnswersRemotely(answers, ans))
                .flatMap(ans -> deleteAnswersThenSave(answers, ans))
                .onErrorResumeNext(DataRepository::onAnswersSyncError);
    }

    @Override
    public Single<BloodGlucoseMeter> saveBloodGlucoseMeterAndSync(BloodGlucoseMeter meter) {
        // Saves locally, sends the stored meter to the remote source, marks the remote result
        // SYNCED and stores it again. Each onErrorResumeNext rewraps whatever error reaches it, so
        // a local failure becomes SaveError, then SyncError, then SaveError again, and every
        // failure reaches the caller as a SaveError carrying the first error's message text.
        return localDataSource.saveBloodGlucoseMeter(meter)
                .onErrorResumeNext(DataRepository::onMeterLocalSaveError)
                .flatMap(this::updateMeterRemotely)
                .onErrorResumeNext(DataRepository::onUpdateMeterError)
                .doOnSuccess(DataRepository::markMeterSynced)
                .flatMap(localDataSource::saveBloodGlucoseMeter)
                .onErrorResumeNext(DataRepository::onReadingSaveError);
    }

    @Override
    public Single<FirstMedication> saveFirstMedicationAndSync(FirstMedication medication) {
        // Follows the same local, remote, local pattern as saveBloodGlucoseMeterAndSync, and the
        // last handler likewise turns every failure, local or remote, into a SaveError with the
        // original message text.
        return localDataSource.saveFirstMedication(medication)
                .onErrorResumeNext(DataRepository::onFirstMedicationSaveFallback)
                .flatMap(this::saveFirstMedicationRemotely)
                .onErrorResumeNext(DataRepository::onAnswersSendError)
                .doOnSuccess(DataRepository::markFirstMedicationSynced)
                .flatMap(localDataSource::saveFirstMedication)
                .onErrorResumeNext(DataRepository::onSaveError);
    }

    /**
     * The message is written locally before any remote call, so it is stored even when the remote
     * step fails. After the remote copy is marked SYNCED and stored, the caller's original row is
     * deleted when it started as LOCAL. Local write failures reach the caller as SaveError, every
     * other failure as SyncError.
     */
    @Override
    public Single<Message> saveMessageAndSync(@NonNull Message message, boolean update) {
        String operation = update ? "update" : "save";                      // Setup for sensible log messages
        // Read before the status is changed below, so it reflects the status the caller passed in
        // and chooses between a remote create and a remote update.
        boolean originallyLocal = message.getStatus() == SyncStatus.LOCAL;  // Check where we actually are

        // Save locally
        Single<Message> localSave;
        // An update stores the message as UNSYNCED so a later fullSync picks it up again if the
        // remote step fails; a new message is stored as LOCAL.
        if (update) {
            message.setStatus(SyncStatus.UNSYNCED);
            localSave = localDataSource.updateMessage(message);
        } else {
            message.setStatus(SyncStatus.LOCAL);
            localSave = localDataSource.saveMessage(message);
        }
        // The delete step uses the caller's message object, which still holds the UUID it was
        // stored under, and runs only after the synced copy has been written.
        return localSave.onErrorResumeNext(error -> onMessageSaveError(operation, message, error))  // Catch local error
                .flatMap(msg -> saveMessageRemotely(operation, originallyLocal, msg))           // Save remotely
                .doOnSuccess(DataRepository::markMessageSyncedStatus)                        // Mark messages as synced
                .flatMap(localDataSource::updateMessage)                                            // Save synced status
                .flatMap(msg -> deleteOriginalMessageIfNeeded(originallyLocal, message, msg)) // Delete placeholder for successful local save
                .onErrorResumeNext(error -> onMessageSyncFailure(message, error));              // Catch errors, convert to SyncError
    }

    @Override
    public Single<Meter> saveMeter(@NonNull Meter meter) {
        return localDataSource.saveMeter(meter);
    }

    /**
     * Mirrors saveMessageAndSync for readings; the saveReadingLocally step is the one that sends
     * the reading to the remote source.
     */
    @Override
    public Single<Reading> saveReadingAndSync(@NonNull Reading reading, boolean update) {
        String operation = update ? "update" : "save";      // Setup for sensible log messages
        // Captured before any status change, so it records whether the reading had never reached
        // the remote source when the caller passed it in.
        boolean originallyLocal = reading.getStatus() == SyncStatus.LOCAL;

        // Save locally
        Single<Reading> localSave;
        if (update) {
            // Only a SYNCED reading is demoted to UNSYNCED; a LOCAL reading stays LOCAL, so
            // updating a never-synced reading still creates it remotely and then deletes its local
            // placeholder.
            if (reading.getStatus() == SyncStatus.SYNCED) {
                reading.setStatus(SyncStatus.UNSYNCED);
            }

            localSave = localDataSource.updateReading(reading);
        } else {
            reading.setStatus(SyncStatus.LOCAL);
            localSave = localDataSource.saveReading(reading);
        }

        return localSave
                .onErrorResumeNext(error -> onReadingSaveFailure(operation, reading, error))  // Catch local error
                .flatMap(newReading -> saveReadingLocally(operation, originallyLocal, newReading))  // Save remotely
                .doOnSuccess(DataRepository::markReadingSynced)                         // Mark readings as synced
                .flatMap(localDataSource::updateReading)                                         // Save synced status
                .flatMap(newReading -> deleteOriginalReadingIfNeeded(originallyLocal, reading,
                        newReading)) // Delete placeholder for successful local save
                .onErrorResumeNext(error -> onReadingSyncError(reading, error));                                // Catch errors, convert to SyncError
    }

    @Override
    public Single<List<Reading>> saveReadingsLocallyFromMeter(@NonNull List<Reading> newReadings) {
        // Compares each meter reading against every stored reading and saves only those with no
        // near match in time and value.
        return localDataSource.getAllReadings()
                .map(oldReadings -> filterDuplicateReadings(newReadings, oldReadings))
                .flatMap(this::saveReadingsFromMeter);
    }

    private Single<List<Article>> emptyArticleList() {
        // Seed value for fullSync; loadUserLocally ignores its content.
        return Single.just(new ArrayList<>());
    }

    /**
     * Replaces any failure while loading or merging the user with a blank User so the chain
     * continues; loadUser then sees no UUID and sets syncFailed. The log shows the cached user's
     * UUID, which syncRemoteUser may already have set.
     */
    private User onUserLoadError(Throwable throwable) throws Exception {
        GdmLog.e(throwable, logTag, "Error loading user", user.getUuid());
        return new User();
    }

    /**
     * Ends syncUser with the cached user on any error, including the NoSuchElementException raised
     * when the stored user's terms are not UNSYNCED and the filter leaves nothing.
     */
    private SingleSource onUserSaveError(Throwable throwable) throws Exception {
        GdmLog.e(logTag, "Error saving User locally: %s", throwable.getMessage());
        return Single.just(user);
    }

    /**
     * Example: for a URL whose host is a subdomain of the activation domain and whose path is
     * /x/abc123, the stored base URL is the scheme and authority followed by a slash, and the
     * activation id is abc123. A host outside both domains, or a URL that cannot be parsed, gives
     * an error with no message.
     */
    private Single<User> activateWithUrl(String secret, String url) {
        try {
            URI activationUri = new URI(url);
            String host = activationUri.getHost();
            if (isHostInDomain(host, activationDomain) || isHostInDomain(host, alternateActivationDomain)) { // Make sure this has come from an expected host
                String urlBase = String.format("%s://%s/", activationUri.getScheme(), activationUri.getAuthority());
                preferences.setBaseUrl(urlBase);

                String path = activationUri.getPath();
                // Takes the text after the last slash; a path ending in a slash gives an empty id.
                String activationId = path.substring(path.lastIndexOf('/') + 1);
                GdmLog.i(logTag, "Got activation url (%s)", url);

                // The product service reset and the zeroed sync timer happen only after the host
                // check has passed, so a rejected URL changes no stored state.
                productService.reset();
                preferences.setLastSyncAttempt(0); // Zero the sync timer

                return remoteDataSource.activate(activationId, secret);
            } else {
                GdmLog.e(logTag, "Unexpected activation url, doesn't appear to be vendor-one (%s)", url);
                return Single.error(new Throwable());
            }
        } catch (URISyntaxException e) {
            GdmLog.e(logTag, "Couldn't parse activation url from url shortener service (%s)", url);
            return Single.error(new Throwable());
        }
    }

    /**
     * Matches the domain itself or a real subdomain; the dot prefix means a host that merely ends
     * with the same letters, such as xvendor-one.example, does not match.
     */
    private static boolean isHostInDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Turns a lookup failure into an error Single instead of throwing while the chain is built, so
     * activate reports it to its subscriber; a null prefix is handed to the lookup as is.
     */
    private Single<String> getServiceLocation(@Nullable Character activationPrefix) {
        try {
            return Single.just(ActivationCodeServiceLocations.INSTANCE.getServiceLocation(activationPrefix));
        }
        catch (IllegalArgumentException exc) {
            return Single.error(exc);
        }
    }

    private Single<String> requestActivationUrl(String activationCode, String serviceLocation) {
        return remoteDataSource.getActivationUrl(serviceLocation, activationCode);
    }

    /**
     * Runs only when deleteUser emits a user, so an empty or failed delete leaves the Belnovel
     * session as it is.
     */
    private void endBelnovelSession(BelnovelUser belnovelUser) throws Exception {
        GdmLog.e(logTag, "Clear Belnovel user session for user %s", belnovelUser.getUid());
        belnovelService.endSession();
    }

    /**
     * The Belnovel user is kept only for meter types other than the two listed, and only while the
     * record is open. Otherwise it is deleted, with the app user's UUID passed as the Belnovel user
     * id.
     */
    private MaybeSource checkSavedMeter(User user, Meter meter) throws Exception {
        // Keep the Belnovel user only for other meter types while the record is open
        if (!Meter.Type.SOLVOBEX.equals(meter.getType()) && !Meter.Type.OTHER.equals(meter.getType())
                && preferences.isRecordOpen()) {
            // Emitting the meter makes the isEmpty step in fullSync yield false; the value is not
            // otherwise used.
            return Maybe.just(meter);
        }
        return deleteBelnovelUser(user.getUuid());
    }

    /**
     * Without a session user, nothing is checked. With one but no saved meter, the Belnovel user is
     * deleted.
     */
    private MaybeSource checkBelnovelSession(User user, Boolean sessionUserSet) throws Exception {
        // Without a session user nothing is deleted and the empty result makes fullSync's isEmpty
        // step yield true.
        if (!sessionUserSet) {
            return Maybe.empty();
        }
        return fetchSavedMeter()
                .flatMap(meter -> checkSavedMeter(user, meter))
                .switchIfEmpty(deleteBelnovelUser(user.getUuid()));
    }

    /**
     * Reads isSessionUserSet when fullSync reaches this step; the emitted value, if any, is only
     * tested for emptiness downstream.
     */
    private MaybeSource<?> syncMeterIfSession(User user) throws Exception {
        return Single.just(belnovelService.isSessionUserSet())
                .flatMapMaybe(sessionUserSet -> checkBelnovelSession(user, sessionUserSet));
    }

    /**
     * SYNCED records are returned untouched; LOCAL ones are created remotely and then saved
     * locally as SYNCED; any other status is updated remotely and then updated locally as SYNCED.
     * Remote errors are logged here and still propagate, and loadInstallationForSync replaces them
     * with a blank Installation.
     */
    private SingleSource syncInstallation(Installation inst) throws Exception {
        if (inst.getStatus() == SyncStatus.SYNCED) {
            GdmLog.i(logTag, "Installation already synced, no need to update remotely (UUID %s)");
            return Single.just(inst);
        } else if (inst.getStatus() == SyncStatus.LOCAL) {
            return remoteDataSource.saveInstallation(getUser(), inst)
                    .doOnSuccess(DataRepository::logInstallationSaved)
                    .doOnError(DataRepository::onInstallationSaveRemoteError)
                    .flatMap(this::saveInstallationLocally)
                    .doOnSuccess(DataRepository::logInstallationUpdated);
        } else {
            return remoteDataSource.updateInstallation(getUser(), inst)
                    .doOnSuccess(DataRepository::logInstallationUpdatedRemotely)
                    .doOnError(DataRepository::onInstallationUpdateError)
                    .flatMap(this::updateInstallationLocally)
                    .doOnSuccess(DataRepository::logInstallationSynced);
        }
    }

    private static MaybeSource onBelnovelDeleteError(Throwable e) throws Exception {
        GdmLog.e(e, logTag, "Couldn't delete Belnovel user");
        return Maybe.empty();
    }

    /**
     * A failed local read lets the chain continue with a blank Trustomer, which applyTrustomer
     * then writes into preferences, overwriting the analytics and Belnovel settings with whatever
     * a blank Trustomer holds.
     */
    private Trustomer onTrustomerLocalLoadError(Throwable t) throws Exception {
        syncFailed = true;
        GdmLog.e(logTag, "Couldn't load trustomer from local data source");
        return new Trustomer();
    }

    /**
     * Side effect only: the save error keeps flowing and ends fullSync, since nothing after
     * saveTrustomerLocally recovers from it.
     */
    private void onTrustomerRemoteLoadError(Throwable t) throws Exception {
        syncFailed = true;
        GdmLog.e(logTag, "Couldn't load trustomer from remote data source into local data source");
    }

    private static void onInstallationUpdateError(Throwable t) throws Exception {
        GdmLog.e(t, logTag, "Couldn't update installation remotely (UUID %s)");
    }

    private static void onInstallationSaveRemoteError(Throwable t) throws Exception {
        GdmLog.e(t, logTag, "Couldn't save installation remotely (UUID %s)");
    }

    /**
     * Lets fullSync continue to the meter step; syncMeter ignores its Installation argument, so
     * this blank value goes no further.
     */
    private static Installation onInstallationError(Throwable t) throws Exception {
        GdmLog.e(logTag, "Couldn't update installation");
        return new Installation();
    }

    private static void logInstallationSaved(Installation inst) throws Exception {
        GdmLog.i(logTag,"Successfully saved installation remotely (UUID %s)", inst.getUuid());
    }

    private static void logInstallationUpdatedRemotely(Installation inst) throws Exception {
        GdmLog.i(logTag, "Successfully updated installation remotely (UUID %s)",
                inst.getUuid());
    }

    private static void logInstallationSynced(Installation inst) throws Exception {
        GdmLog.i(logTag, "Successfully updated local installation and marked as synced (UUID %s)",
                inst.getUuid());
    }

    private static void logInstallationUpdated(Installation inst) throws Exception {
        GdmLog.i(logTag, "Successfully updated local installation and marked as synced (UUID %s)",
                inst.getUuid());
    }

    /**
     * Runs before prepareInstallation, so it also logs the fresh LOCAL record built when none is
     * stored.
     */
    private static void logInstallationFound(Installation inst) throws Exception {
        GdmLog.i(logTag, "Found local installation (UUID %s, status %s)",
                inst.getUuid(), inst.getStatus().toString());
    }

    private static <T> SingleSource<T> onMeterLocalSaveError(Throwable e) throws Exception {
        return Single.error(new SaveError(e.getMessage()));
    }

    private static <T> SingleSource<T> onUpdateMeterError(Throwable e) throws Exception {
        return Single.error(new SyncError(e.getMessage()));
    }

    /**
     * A failed local save after a successful remote sync yields a blank meter instead of an error,
     * so fullSync continues; NoSuchElementException is the one failure left out of the log.
     */
    private static BloodGlucoseMeter onMeterSaveError(Throwable t) throws Exception {
        if (!(t instanceof NoSuchElementException)) {
            GdmLog.e(t, logTag, "Couldn't remote save blood glucose meter");
        }
        return new BloodGlucoseMeter();
    }

    private static <T> SingleSource<T> onAnswersSaveError(Throwable throwable) throws Exception {
        GdmLog.e(logTag, "Unable to save answers in local data source");
        return Single.error(new SaveError(throwable.getMessage()));
    }

    /**
     * Same rule as onMeterSaveError, for the first medication.
     */
    private static FirstMedication onFirstMedicationSaveError(Throwable t) throws Exception {
        if (!(t instanceof NoSuchElementException)) {
            GdmLog.e(t, logTag, "Couldn't remote save first medication");
        }
        return new FirstMedication();
    }

    private static SingleSource onReadingSaveError(Throwable e) throws Exception {
        return Single.error(new SaveError(e.getMessage()));
    }

    private static <T> SingleSource<T> onFirstMedicationSaveFallback(Throwable e) throws Exception {
        return Single.error(new SaveError(e.getMessage()));
    }

    private static SingleSource onSaveError(Throwable e) throws Exception {
        return Single.error(new SaveError(e.getMessage()));
    }

    /**
     * Last handler of saveAndSyncSurveyAnswers: SaveError passes through as is, every other
     * failure is logged and rewrapped as SyncError.
     */
    private static SingleSource onAnswersSyncError(Throwable e) throws Exception {
        if (e instanceof DataRepository.SaveError) {
            return Single.error(e);
        } else {
            GdmLog.e(e, logTag, "Failed to sync answers to remote data source");
            return Single.error(new DataRepository.SyncError(e.getMessage()));
        }
    }

    /**
     * Passes SaveError through so a local failure is not reported as a sync failure; other errors
     * are logged with the reading's value, tag and UUID and rewrapped as SyncError.
     */
    private static SingleSource onReadingSyncError(Reading reading, Throwable e) throws Exception {
        if (e instanceof DataRepository.SaveError) {
            return Single.error(e);
        } else {
            GdmLog.e(e, logTag, "Failed to sync reading of type (value %.1f, tag %s) to remote data source (UUID %s)",
                    reading.getValue(), reading.getTag().getType().toString(), reading.getUuid());

            return Single.error(new DataRepository.SyncError(e.getMessage()));
        }
    }

    private static <T> SingleSource<T> onAnswersSendError(Throwable e) throws Exception {
        return Single.error(new SyncError(e.getMessage()));
    }

    private List onArticlesReplaceError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't replace articles in local data source with those in remote data source");
        return new ArrayList<Article>();
    }

    private static void logMedicationsFetched(List<Medication> medications) throws Exception {
        GdmLog.i(logTag, "Got list of %d medications from remote data source",
                medications.size());
    }

    /**
     * Besides logging, marks every fetched reading SYNCED before saveReadingsLocally stores them,
     * so remote copies are not picked up as unsynced by the next fullSync.
     */
    private static void logReadingsFetched(List<Reading> readings) throws Exception {
        GdmLog.i(logTag, "Got list of %d readings from remote data source", readings.size());

        for (Reading r : readings) {
            GdmLog.d(logTag, "Got reading (value %.1f, tag %s) from remote data source (UUID %s)",
                    r.getValue(), r.getTag().getType().toString(), r.getUuid());
            r.setStatus(SyncStatus.SYNCED);
        }

        GdmLog.i(logTag, "Saving readings to local data source");
    }

    private static void logMessagesFetched(List<Message> messages) throws Exception {
        GdmLog.i(logTag, "Got list of %d messages from remote data source", messages.size());
    }

    /**
     * Besides logging, sets the status to SYNCED; it runs after processRemoteMessage, so every
     * remote message reaches updateMessageLocally as SYNCED, including one just marked UNSYNCED
     * there.
     */
    private static void logMessageSaved(Message msg) throws Exception {
        msg.setStatus(SyncStatus.SYNCED);
        GdmLog.d(logTag, "Saving message of type %s to local data source (UUID %s)",
                msg.getMessageType().getType().toString(), msg.getUuid());
    }

    private static void logReadingSynced(Reading reading) throws Exception {
        GdmLog.d(logTag, "Successfully synced reading (value %.1f, tag %s) to remote data source (UUID %s)",
                reading.getValue(), reading.getTag().getType().toString(), reading.getUuid());
    }

    private static void logMedicationSave(Medication medication) throws Exception {
        GdmLog.d(logTag, "Saving medication %s to local data source (UUID %s)",
                medication.getName(), medication.getUuid());
    }

    private SingleSource<Medication> saveMedicationLocally(Medication medication) throws Exception {
        return localDataSource.saveMedication(medication);
    }

    private static void logMessageSynced(Message msg) throws Exception {
        GdmLog.d(logTag, "Successfully synced message of type %s to remote data source (UUID %s)",
                msg.getMessageType().getType().toString(), msg.getUuid());
    }

    private static void logArticleSave(Article article) throws Exception {
        GdmLog.d(logTag, "Saving article '%s' with UUID %s", article.getTitle(), article.getUuid());
    }

    /**
     * Used after activation; unlike loadUser it does not touch the record-open preference.
     */
    private void setUser(User user) throws Exception {
        GdmLog.i(logTag, "Saved user with UUID %s", user.getUuid());
        this.user = user;
    }

    /**
     * A user with a UUID becomes the cached user, and its clinician-monitoring flag becomes the
     * record-open preference that checkRecordOpen tests later in the same sync. A user without
     * one, such as the blank one from onUserLoadError, leaves the cached user as it was and sets
     * syncFailed.
     */
    private void loadUser(User user) throws Exception {
        if (user.getUuid() != null && !user.getUuid().isEmpty()) {
            GdmLog.i(logTag, "Loaded user with UUID %s", user.getUuid());
            this.user = user;
            preferences.setRecordOpened(user.isMonitoredByClinician());
        } else {
            GdmLog.e(logTag, "Couldn't load user from local data source");
            syncFailed = true;
        }
    }

    private void applyTrustomer(Trustomer trustomer) throws Exception {
        GdmLog.i(logTag, "Loaded trustomer with name %s", trustomer.getName());

        // Only the name keeps its previous value when missing. The analytics and Belnovel settings
        // are always overwritten, even with null.
        if (trustomer.getName() != null && !trustomer.getName().isEmpty()) {
            preferences.setTrustomerName(trustomer.getName());
        }
        preferences.setTrustomerCountlyAppKey(trustomer.getCountlyAppKeyMobile());
        preferences.setTrustomerCountlyUrl(trustomer.getCountlyUrl());
        preferences.setBelnovelOrganizationId(trustomer.getBelnovelOrganizationId());
        preferences.setBelnovelAccessToken(trustomer.getBelnovelAccessToken());
    }

    /**
     * Ignores its argument and sends the stored user; an empty remote answer becomes
     * NoSuchElementException through toSingle, and nothing later in fullSync recovers from it.
     */
    private SingleSource<Trustomer> fetchTrustomer(User user) throws Exception {
        return remoteDataSource.getTrustomer(getUser()).toSingle();
    }

    private SingleSource<Trustomer> saveTrustomerLocally(Trustomer trustomer) throws Exception {
        return localDataSource.saveTrustomer(trustomer)
                .doOnError(this::onTrustomerRemoteLoadError);
    }

    /**
     * Reads the trustomer back from the store rather than using the argument, so preferences get
     * what was persisted. If the store has none, the Maybe is empty and fullSync's following
     * flatMapSingle signals NoSuchElementException, which ends the sync.
     */
    private MaybeSource<Trustomer> loadTrustomerLocally(Trustomer trustomer) throws Exception {
        return localDataSource.getTrustomer()
                .onErrorReturn(this::onTrustomerLocalLoadError)
                .doOnSuccess(this::applyTrustomer);
    }

    /**
     * Describes the current device and app from Build fields and preferences; the first-launch
     * date is the stored first-run timestamp in milliseconds converted to ISO 8601. No UUID is set
     * here and the status is LOCAL, so a new record is created remotely.
     */
    private Installation createInstallation() {
        Installation inst = new Installation();
        inst.setDeviceModel(android.os.Build.MODEL);
        inst.setDeviceManufacturer(android.os.Build.MANUFACTURER);
        inst.setAppVersion("20.1.26");
        inst.setAppProduct("DBM");
        inst.setPhoneOs("Android");
        inst.setPhoneOsVersion(android.os.Build.VERSION.RELEASE);
        inst.setDeviceDisplayName(preferences.getAndroidDeviceName());
        inst.setStatus(SyncStatus.LOCAL);
        inst.setDateFirstLaunched(Utils.dateToIso8601(new Date(preferences.getAppFirstRunTs())));
        inst.setUniqueDeviceCode(preferences.getAndroidId());
        return inst;
    }

    /**
     * createInstallation runs while this chain is built, even when a stored installation exists,
     * because toSingle takes a ready value. A missing record is replaced by the fresh one,
     * prepareInstallation compares it with a second fresh copy holding the same values, finds no
     * change and leaves it LOCAL for a remote create.
     */
    private Single<Installation> loadInstallation() {
        return localDataSource.getInstallation()
                .toSingle(createInstallation())
                .doOnSuccess(DataRepository::logInstallationFound)
                .map(this::prepareInstallation)
                .flatMap(this::syncInstallation);
    }

    private SingleSource<Installation> loadInstallationForSync(Trustomer trustomer) throws Exception {
        return loadInstallation()
                .onErrorReturn(DataRepository::onInstallationError);
    }

    private User onTermsSyncError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't sync terms agreements to remote data source");
        return new User();
    }

    /**
     * Ignores the message list; the user it emits is passed on, but fetchTrustomer reads the
     * stored user instead.
     */
    private SingleSource<User> loadTermsAndUser(List<Message> messages) throws Exception {
        return syncUser()
                .onErrorReturn(this::onTermsSyncError);
    }

    /**
     * The cached user is set to the local copy before the remote call, so it stays the local user
     * if the request fails or returns nothing. On success, the remote user with the local-only
     * fields copied in by mergeUsers is what saveUserLocally stores.
     */
    private MaybeSource<User> syncRemoteUser(User user) throws Exception {
        this.user = user;
        GdmLog.i(logTag, "Got user with UUID (%s) from local data source, looking for remote update",
                user.getUuid());

        return remoteDataSource.getUser(user)
                .doOnSuccess(u -> mergeUsers(user, u));
    }

    private SingleSource<User> saveUserLocally(User user) throws Exception {
        return localDataSource.saveUser(user);
    }

    /**
     * Ignores the seed list; an empty store completes the Maybe empty, which fullSync handles
     * through onUserLoadError.
     */
    private MaybeSource<User> loadUserLocally(List<Article> articles) throws Exception {
        return localDataSource.getUser();
    }

    private boolean isArticleNotInList(List<Article> articles, Article article) throws Exception {
        return !containsArticleUuid(articles, article.getUuid());
    }

    /**
     * Emits the deleted article once the delete completes so toList in syncArticles collects it.
     */
    private SingleSource<Article> deleteStaleArticle(Article staleArticle) throws Exception {
        GdmLog.w(logTag, "Deleting local article '%s' that is not in remote data source (UUID %s)",
                staleArticle.getTitle(), staleArticle.getUuid());

        return localDataSource.deleteArticle(staleArticle.getUuid())
                .toSingleDefault(staleArticle);
    }

    /**
     * Lets syncArticles go on to save the remote articles even if removing stale ones fails.
     */
    private static SingleSource<List<Article>> onDeleteArticlesError(Throwable error) throws Exception {
        GdmLog.e(error, logTag, "Failed to delete local articles that are not in list from remote data source");
        return Single.just(new ArrayList<Article>());
    }

    /**
     * Linear search by UUID; syncArticles calls it once per local article, so the work grows with
     * local count times remote count.
     */
    private boolean containsArticleUuid(List<Article> articles, String uuid) {
        for (Article article : articles) {
            if (article.getUuid().equals(uuid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only records the failure; the error itself continues down the chain until
     * onMessagesFetchError replaces it with an empty list.
     */
    private void onMessageSyncError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't sync messages to remote data source");
    }

    private SingleSource<List<Message>> fetchMessagesRemotely(List<Message> messages) throws Exception {
        // Ignores the list of just-synced messages and fetches the whole remote list for the
        // stored user.
        return remoteDataSource.getAllMessages(getUser());
    }

    private void onMeterSyncError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't sync blood glucose meter to remote data source");
    }

    /**
     * Catches both a failed remote fetch and any earlier error still in the chain, such as a
     * message sync failure, so fullSync goes on with no remote messages to process.
     */
    private List<Message> onMessagesFetchError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't get messages from remote data source");
        return new ArrayList<Message>();
    }

    /**
     * Wraps only the remote readings fetch, so an empty list is then saved locally and the answer
     * steps still run.
     */
    private List<Reading> onReadingsFetchError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't get readings from remote data source");
        return new ArrayList<Reading>();
    }

    private List<Medication> onMedicationsFetchError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't get medications from remote data source");
        return new ArrayList<Medication>();
    }

    /**
     * Side effect only; the error keeps flowing and ends fullSync, since the recovery in
     * fetchReadingsRemotely applies only to its own remote call.
     */
    private void onReadingsSyncError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't sync readings to remote data source");
    }

    /**
     * If the remote lookup fails, the local copy is used instead; if it completes empty, the whole
     * result is empty. Whichever copy arrives is stored locally as SYNCED before the active check.
     */
    private Maybe<Message> fetchCallbackRemotely(Message message) throws Exception {
        return remoteDataSource.getMessage(getUser(), message.getUuid())
                .onErrorReturn(e -> DataRepository.fallbackCallback(message, e))
                .flatMap(this::markCallbackSynced)
                .flatMap(msg -> checkCallbackActive(msg));
    }

    private static Message fallbackCallback(Message message, Throwable error) throws Exception {
        GdmLog.e(error, logTag, "Couldn't get updated version of active callback from remote data source (UUID %s)",
                message.getUuid());
        return message;
    }

    private MaybeSource<Message> markCallbackSynced(Message message) {
        message.setStatus(SyncStatus.SYNCED);
        GdmLog.d(logTag, "Got most recent available version of active callback (UUID %s)",
                message.getUuid());
        return localDataSource.updateMessage(message).toMaybe();
    }

    /**
     * Tests for null only, so a confirmed or cancelled value holding any string, even an empty one
     * that passed the local filters, makes the callback inactive.
     */
    private static MaybeSource<Message> checkCallbackActive(Message message) {
        if (message.getConfirmed() == null && message.getCancelled() == null) {
            GdmLog.d(logTag, "This callback (UUID %s) is still active!", message.getUuid());
            return Maybe.just(message);
        } else {
            GdmLog.d(logTag, "This callback (UUID %s) isn't active any more! No active callbacks",
                    message.getUuid());
            return Maybe.empty();
        }
    }

    /**
     * Takes the previous step's list only to fit flatMapObservable; syncArticles uses it to move
     * from the stale-article deletions to the remote list.
     */
    private static <T> ObservableSource<T> iterableOfList(List<T> list,
                                                          List unused) throws Exception {
        // Ignoring unused input parameter
        return Observable.fromIterable(list);
    }

    /**
     * Relies on the descending sort, so index 0 is the most recently modified callback; the others
     * are only logged.
     */
    private static MaybeSource<Message> selectActiveCallback(List<Message> messages) {
        if (!messages.isEmpty() && messages.get(0) != null) {
            for (Message message : messages) {
                GdmLog.d(logTag, "Successfully retrieved active callback (type %s, timestamp %s) "
                                + "from local data source (UUID %s)",
                        message.getMessageType().getType().toString(),
                        message.getModified(),
                        message.getUuid());
            }

            GdmLog.i(logTag, "Successfully retrieved latest active callback from local data source (UUID %s)", messages.get(0).getUuid());


            return Maybe.just(messages.get(0));
        } else { // The observable emitted an empty list!
            GdmLog.i(logTag, "No active callbacks in local data source");
            return Maybe.empty();
        }
    }

    private static boolean isCallbackMessage(Message message) {
        return message.getMessageType().getType() == MessageType.Type.CALLBACK;
    }

    /**
     * Treats an empty string like null, so such a message still counts as unconfirmed at this
     * stage.
     */
    private static boolean isNotConfirmed(Message message) {
        return (message.getConfirmed() == null || message.getConfirmed().isEmpty());
    }

    private static boolean isNotCancelled(Message message) {
        return (message.getCancelled() == null || message.getCancelled().isEmpty());
    }

    /**
     * Arguments are compared in reverse, so a reading at 10:05 sorts before one at 09:30; both
     * timestamps must parse as ISO 8601.
     */
    private static int compareReadingTimestamp(Reading r, Reading r2) {
        Calendar reading1Calendar = Calendar.getInstance();
        Calendar reading2Calendar = Calendar.getInstance();

        reading1Calendar.setTime(Utils.iso8601ToDate(r.getTimestamp()));
        reading2Calendar.setTime(Utils.iso8601ToDate(r2.getTimestamp()));

        return reading2Calendar.compareTo(reading1Calendar); // Sort descending
    }

    /**
     * Same reverse ordering as compareReadingTimestamp, applied to the modified time.
     */
    private static int compareMessageModified(Message msg1, Message msg2) {
        Calendar message1Calendar = Calendar.getInstance();
        Calendar message2Calendar = Calendar.getInstance();

        message1Calendar.setTime(Utils.iso8601ToDate(msg1.getModified()));
        message2Calendar.setTime(Utils.iso8601ToDate(msg2.getModified()));

        return message2Calendar.compareTo(message1Calendar); // Sort descending
    }

    /**
     * Only fields that are non-null on the stored record are compared, and the unique device code,
     * OS name, product and first-launch date are never compared. Example: a stored record with a
     * null app version but a different model counts as changed because of the model alone.
     */
    private boolean hasInstallationChanged(Installation localInstall, Installation currentInstall) {
        boolean changed = (localInstall.getDeviceManufacturer() != null
                && !localInstall.getDeviceManufacturer().equals(currentInstall.getDeviceManufacturer()));
        changed |= (localInstall.getDeviceModel() != null
                && !localInstall.getDeviceModel().equals(currentInstall.getDeviceModel()));
        changed |= (localInstall.getDeviceDisplayName() != null
                && !localInstall.getDeviceDisplayName().equals(currentInstall.getDeviceDisplayName()));
        changed |= (localInstall.getAppVersion() != null
                && !localInstall.getAppVersion().equals(currentInstall.getAppVersion()));
        changed |= (localInstall.getPhoneOsVersion() != null
                && !localInstall.getPhoneOsVersion().equals(currentInstall.getPhoneOsVersion()));
        return changed;
    }

    /**
     * When anything changed, the fresh record takes the stored UUID and a status that still leads
     * to a remote call: SYNCED becomes UNSYNCED for an update, while LOCAL is kept so a
     * never-created record is still created.
     */
    private Installation prepareInstallation(Installation localInstall) throws Exception {
        Installation currentInstall = createInstallation();
        if (hasInstallationChanged(localInstall, currentInstall)) {
            currentInstall.setStatus(localInstall.getStatus() == SyncStatus.SYNCED ? SyncStatus.UNSYNCED : localInstall.getStatus());
            currentInstall.setUuid(localInstall.getUuid());
            GdmLog.i(logTag, "Updated local installation ready for sync");
            return currentInstall;
        } else {
            return localInstall;
        }
    }

    /**
     * Status is set on the object before the write, so the stored copy is SYNCED;
     * saveInstallationLocally does the same for a new record.
     */
    private SingleSource<Installation> updateInstallationLocally(Installation installation) {
        installation.setStatus(SyncStatus.SYNCED);
        return localDataSource.updateInstallation(installation);
    }

    private SingleSource<Installation> saveInstallationLocally(Installation installation) {
        installation.setStatus(SyncStatus.SYNCED);
        return localDataSource.saveInstallation(installation);
    }

    /**
     * Only a message that was LOCAL before the remote save has its old row removed, by the UUID
     * captured before that save; the synced message is emitted either way.
     */
    private SingleSource deleteOriginalMessage(SyncStatus originalStatus, String
            originalMessageUuid, Message message) {
        if (originalStatus == SyncStatus.LOCAL) {
            GdmLog.d(logTag, "Need to delete original message");
            return localDataSource.deleteMessage(originalMessageUuid)
                    .toSingleDefault(message);
        } else {
            GdmLog.d(logTag, "No need to delete original message");
            return Single.just(message);
        }
    }

    private static void markMessageSyncedStatus(Message msg) {
        msg.setStatus(SyncStatus.SYNCED);
    }

    /**
     * Used by fullSync for each non-SYNCED local message: LOCAL ones are created remotely and
     * others updated, both with the cached user. The status and UUID are captured first because
     * the remote result replaces the message object further down the chain.
     */
    private SingleSource<Message> syncMessage(Message message) throws Exception {
        SyncStatus originalStatus = message.getStatus();
        String originalUuid = message.getUuid();
        Single<Message> remoteSave = originalStatus == SyncStatus.LOCAL
                ? remoteDataSource.saveMessage(user, message)
                : remoteDataSource.updateMessage(user, message);
        return remoteSave
                .doOnSuccess(DataRepository::markMessageSyncedStatus)
                .flatMap(localDataSource::updateMessage)
                .flatMap(syncedMessage -> deleteOriginalMessage(originalStatus, originalUuid, syncedMessage));
    }

    /**
     * Errors are not caught per message, so one failed message fails the whole list and the
     * messages after it are not reported.
     */
    private Single<List<Message>> getUnsyncedMessages() {
        return localDataSource.getAllMessages()
                .flattenAsObservable(messages -> messages)
                .filter(DataRepository::isMessageUnsynced)    // Filter out messages with SYNCED status
                .flatMapSingle(this::syncMessage) // Sync message..
                .doOnNext(DataRepository::logMessageSynced)   // Log success....
                .toList();
    }

    /**
     * The Boolean from the Belnovel step is ignored.
     */
    private SingleSource<List<Message>> loadUnsyncedMessages(Boolean meterSyncSuccess) throws Exception {
        return getUnsyncedMessages();
    }

    private static boolean isMessageUnsynced(Message msg) {
        return msg.getStatus() != SyncStatus.SYNCED;
    }

    private static boolean isReadingUnsynced(Reading reading) {
        return reading.getStatus() != SyncStatus.SYNCED;
    }

    /**
     * A reading counts as new to the remote side when its status is LOCAL or its UUID starts with
     * local. Example: UUID local-7 with status UNSYNCED is created remotely, the result is stored,
     * then the local-7 row is deleted.
     */
    private SingleSource<Reading> syncReading(Reading reading) throws Exception {
        boolean originallyLocal = reading.getStatus() == SyncStatus.LOCAL || reading.getUuid().startsWith("local");
        String originalUuid = reading.getUuid();
        Single<Reading> remoteSave = originallyLocal
                ? remoteDataSource.saveReading(getUser(), reading)
                : remoteDataSource.updateReading(getUser(), reading);
        return remoteSave
                .doOnSuccess(DataRepository::markReadingSynced)
                .flatMap(this::updateReadingLocally)
                .flatMap(syncedReading -> deleteReadingIfNeeded(originallyLocal, originalUuid, syncedReading));
    }

    /**
     * As with messages, one failed reading fails the whole list.
     */
    private Single<List<Reading>> getUnsyncedReadings() {
        return localDataSource.getAllReadings()
                .flattenAsObservable(readings -> readings)
                .filter(DataRepository::isReadingUnsynced)    // Filter out readings with SYNCED status
                .flatMapSingle(this::syncReading)
                .doOnNext(DataRepository::logReadingSynced)
                .toList();
    }

    /**
     * Mutates the emitted object in place, so the following local write stores the SYNCED status.
     */
    private static void markReadingSynced(Reading reading) {
        reading.setStatus(SyncStatus.SYNCED);
    }

    private static void markFirstMedicationSynced(FirstMedication medication) {
        medication.setStatus(SyncStatus.SYNCED);
    }

    private SingleSource<Reading> updateReadingLocally(Reading reading) {
        return localDataSource.updateReading(reading);
    }

    /**
     * Deletes by the UUID captured in syncReading before the remote call and emits the synced
     * reading either way.
     */
    private SingleSource deleteReadingIfNeeded(boolean originallyLocal, String readingUuid,
                                               Reading newReading) throws Exception {
        if (originallyLocal) { // If original reading was local, delete the unique 'local-' uuid
            GdmLog.d(logTag, "Need to delete original reading");
            return localDataSource.deleteReading(readingUuid)
                    .toSingleDefault(newReading);
        } else {
            GdmLog.d(logTag, "No need to delete original reading");
            return Single.just(newReading);
        }
    }

    /**
     * Deletes by the UUID on the caller's reading object; the synced copy emitted downstream was
     * already written by updateReading.
     */
    private SingleSource<Reading> deleteOriginalReadingIfNeeded(boolean originallyLocal,
                                                       Reading oldReading,
                                                       Reading newReading)
            throws Exception {
        if (originallyLocal) {
            GdmLog.d(logTag, "Need to delete original reading (value %.1f, tag %s) (UUID %s)",
                    oldReading.getValue(), oldReading.getTag().getType().toString(), oldReading.getUuid());
            return localDataSource.deleteReading(oldReading.getUuid())
                    .toSingleDefault(newReading);
        } else {
            return Single.just(newReading);
        }
    }

    private SingleSource<Message> deleteOriginalMessageIfNeeded(boolean originallyLocal,
                                                       Message oldMsg,
                                                       Message newMsg)
            throws Exception {
        if (originallyLocal) {
            GdmLog.d(logTag, "Need to delete original message of type %s (UUID %s)",
                    oldMsg.getMessageType().getType().toString(), oldMsg.getUuid());
            return localDataSource.deleteMessage(oldMsg.getUuid())
                    .toSingleDefault(newMsg);
        } else {
            return Single.just(newMsg);
        }
    }

    /**
     * Sends the terms agreement only when the stored user's terms status is UNSYNCED and then
     * saves the cached user as SYNCED. In every other case the filter leaves nothing, toSingle
     * fails, and onUserSaveError ends the Single with the cached user.
     */
    private Single<User> syncUser() {
        return localDataSource.getUser()
                .filter(DataRepository::isTermsUnsynced)
                .toSingle()
                .flatMap(this::saveTermsAgreement)
                .flatMap(this::markTermsSynced)
                .onErrorResumeNext(this::onUserSaveError);
    }

    /**
     * Updates and saves the cached user rather than the stored user that was checked, so the
     * stored record ends up matching the cached object.
     */
    private SingleSource<User> markTermsSynced(PatientTerms terms) throws Exception {
        user.setTermsSyncStatus(SyncStatus.SYNCED);
        return localDataSource.saveUser(user);
    }

    /**
     * Both acceptance times are set to the moment of this call; the accepted versions come from
     * the stored user.
     */
    private SingleSource<PatientTerms> saveTermsAgreement(User user) throws Exception {
        Date now = new Date();

        PatientTerms terms = new PatientTerms("DBM",
                 user.getAcceptedPatientNoticeVersion(),
                 Utils.dateToIso8601(now),
                 user.getAcceptedTermsOfUseVersion(),
                 Utils.dateToIso8601(now)
        );
        return remoteDataSource.saveTermsAgreement(getUser(), terms);
    }

    /**
     * The answers list is ignored; the outcome depends only on syncFailed.
     */
    private CompletableSource completeSync(List<Answer> answers) {
        if (syncFailed) {
            // The error carries only a generic message; the specific causes were logged by the
            // handlers that set the flag.
            return Completable.error(new Throwable("Couldn't complete full sync"));
        } else {
            return Completable.complete();
        }
    }

    private SingleSource<List<Answer>> deleteLocalAnswers(List<Answer> ans) {
        // Just in case any of the saves failed, let us delete all local answers
        // so we don't attempt to send them again.
        GdmLog.d(logTag, "Deleting any local answers to avoid sending them again.");
        return localDataSource.deleteAllAnswers().toSingleDefault(ans);
    }

    /**
     * Skips the remote call for an empty list and uses the cached user. A send failure is not
     * caught, so it ends fullSync before deleteLocalAnswers runs.
     */
    private SingleSource<List<Answer>> sendAnswers(List<Answer> answers) {
        GdmLog.d(logTag, "Grabbed %d answers saved locally", answers.size());
        if (!answers.isEmpty()) {
            GdmLog.d(logTag, "Sending answers to the server.");
            return remoteDataSource.saveAnswers(user, answers);
        } else {
            return Single.just(answers);
        }
    }

    private SingleSource<List<Answer>> fetchAnswers(List<Reading> readings) {
        // An empty store gives an empty list, which sendAnswers then skips.
        return localDataSource.getAllAnswers().toSingle(new ArrayList<>());
    }

    private static void mergeUsers(User localUser, User remoteUser) {
        // Carry the local authorisation code, accepted terms versions
        // and terms sync status over to the remote user
        GdmLog.i(logTag, "Unifying and saving local and remote users (UUID %s)", remoteUser.getUuid());
        remoteUser.setAuthorisationCode(localUser.getAuthorisationCode());
        remoteUser.setAcceptedTermsOfUseVersion(localUser.getAcceptedTermsOfUseVersion());
        remoteUser.setAcceptedPatientNoticeVersion(localUser.getAcceptedPatientNoticeVersion());
        remoteUser.setTermsSyncStatus(localUser.getTermsSyncStatus());
    }

    /**
     * @return A Single wrapping a synced BloodGlucoseMeter
     */
    private SingleSource<BloodGlucoseMeter> syncMeter(Installation installation) throws Exception {
        // Only a LOCAL meter is sent; with no meter or a non-LOCAL one, the filter leaves nothing,
        // flatMapSingle signals NoSuchElementException and onErrorResumeNext yields a blank meter.
        // The Installation argument is not used.
        return fetchBloodGlucoseMeter()
                .filter(DataRepository::isMeterLocal)
                // Save the locally stored meter remotely
                .flatMapSingle(this::saveMeterRemotely)
                // Save the remotely synced meter locally
                .flatMap(this::saveMeterLocally)
                // If there is an error in any of the above, carry on with an empty meter
                .onErrorResumeNext(Single.just(new BloodGlucoseMeter()));
    }

    private SingleSource saveMeterLocally(BloodGlucoseMeter meter) throws Exception {
        return localDataSource.saveBloodGlucoseMeter(meter)
                .onErrorReturn(DataRepository::onMeterSaveError);
    }

    private SingleSource<BloodGlucoseMeter> updateMeterRemotely(BloodGlucoseMeter meter) throws Exception {
        return remoteDataSource.saveBloodGlucoseMeter(getUser(), meter);
    }

    /**
     * Only UNSYNCED counts; a LOCAL or SYNCED terms status is never sent by syncUser.
     */
    private static boolean isTermsUnsynced(User user) {
        return SyncStatus.UNSYNCED == user.getTermsSyncStatus();
    }

    private static boolean isMeterLocal(BloodGlucoseMeter meter) {
        return meter.getStatus() == SyncStatus.LOCAL;
    }

    /**
     * Marks the remote result SYNCED so saveMeterLocally stores it as synced; on error it sets
     * syncFailed, and syncMeter then hides the error from the chain.
     */
    private SingleSource<BloodGlucoseMeter> saveMeterRemotely(BloodGlucoseMeter meter) throws Exception {
        return remoteDataSource.saveBloodGlucoseMeter(getUser(), meter)
                .doOnSuccess(DataRepository::markMeterSynced)
                .doOnError(this::onMeterSyncError);
    }

    private static void markMeterSynced(BloodGlucoseMeter meter) {
        meter.setStatus(SyncStatus.SYNCED);
    }

    private SingleSource saveFirstMedicationLocally(FirstMedication firstMedication) throws Exception {
        return localDataSource.saveFirstMedication(firstMedication)
                .onErrorReturn(DataRepository::onFirstMedicationSaveError);
    }

    private SingleSource<FirstMedication> saveFirstMedicationRemotely(FirstMedication firstMedication) throws Exception {
        return remoteDataSource.savePatientFirstMedicationTaken(getUser(), firstMedication);
    }

    private static boolean isMedicationLocal(FirstMedication medication) {
        return medication.getStatus() == SyncStatus.LOCAL;
    }

    /**
     * Same shape as syncMeter: only a LOCAL first medication is sent, and any failure or absence
     * gives a blank FirstMedication so fullSync goes on. The meter argument is not used.
     */
    private SingleSource<FirstMedication> syncFirstMedication(BloodGlucoseMeter meter) throws Exception {
        return fetchFirstMedication()
                .filter(DataRepository::isMedicationLocal)
                .flatMapSingle(this::saveMedicationRemotely)
                .flatMap(this::saveFirstMedicationLocally)
                .onErrorResumeNext(Single.just(new FirstMedication()));
    }

    private SingleSource<FirstMedication> saveMedicationRemotely(FirstMedication medication) throws Exception {
        return remoteDataSource.savePatientFirstMedicationTaken(getUser(), medication)
                .doOnSuccess(DataRepository::markFirstMedicationSynced)
                .doOnError(this::onMedicationSyncError);
    }

    private void onMedicationSyncError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't sync first medication to remote data source");
    }

    /**
     * Ignores its argument; a fetch error becomes an empty list and sets syncFailed, so the log
     * then reports zero medications.
     */
    private SingleSource<List<Medication>> fetchMedicationsRemotely(FirstMedication firstMedication) throws Exception {
        return remoteDataSource.getAllMedications(getUser())
                .onErrorReturn(this::onMedicationsFetchError)
                .doOnSuccess(DataRepository::logMedicationsFetched);
    }

    /**
     * Ignores the saved medications; see onReadingsSyncError for how a failure here ends the sync.
     */
    private SingleSource<List<Reading>> loadUnsyncedReadings(List<Medication> medications) throws Exception {
        return getUnsyncedReadings()
                .doOnError(this::onReadingsSyncError);
    }

    /**
     * Uses the first argument, the caller's list; the second is the previous step's result and is
     * not read.
     */
    private SingleSource<List<Answer>> saveAnswersLocally(List<Answer> answers, List<Answer> ans) throws Exception {
        return localDataSource.saveAnswers(answers);
    }

    /**
     * Uses the first argument, the caller's list, with the stored user; the second argument is not
     * read.
     */
    private SingleSource<List<Answer>> saveAnswersRemotely(List<Answer> ans, List<Answer> answers) throws Exception {
        return remoteDataSource.saveAnswers(getUser(), ans);
    }

    /**
     * Clears local answers only after the remote save succeeded and re-emits the first argument.
     */
    private SingleSource<List<Answer>> deleteAnswersThenSave(List<Answer> ans, List<Answer> answers) {
        return localDataSource.deleteAllAnswers().toSingleDefault(ans);
    }

    /**
     * Readings without metadata are always kept; a control reading is kept only while the debug
     * preference allows control readings.
     */
    private boolean isNotControlReading(Reading reading) {
        if (reading.getMetadata() != null && reading.getMetadata().isControl()) {
            if (preferences.isControlReadingsEnabled()) {
                GdmLog.w(logTag, "Allowing control reading due to debug settings (UUID %s)", reading.getUuid());
                return true;
            } else {
                GdmLog.d(logTag, "Filtering out reading as it is marked as a control reading (UUID %s)", reading.getUuid());
                return false;
            }
        } else {
            return true;
        }
    }

    private SingleSource<List<Reading>> saveReadingsLocally(List<Reading> readings) {
        return localDataSource.saveReadings(readings);
    }

    /**
     * Avoids a local write for an empty list, which happens when every meter reading was a
     * duplicate.
     */
    private SingleSource saveReadingsFromMeter(List<Reading> readings) throws Exception {
        if (readings.isEmpty()) {
            return Single.just(new ArrayList<>());
        }
        return localDataSource.saveReadings(readings);
    }

    // Keeps only the meter readings that don't match a local reading in time (within a second) and value
    private static List<Reading> filterDuplicateReadings(List<Reading> newReadings,
                                                         List<Reading> oldReadings) throws Exception {
        List<Reading> filteredReadings = new ArrayList<>();
        for (Reading newReading : newReadings) {
            boolean duplicate = false;
            for (Reading oldReading : oldReadings) {
                // Example: a new reading at 12:00:00.400 worth 6.20 against a stored one at
                // 12:00:00.000 worth 6.205 differs by 400 ms and 0.005, so it is dropped; at
                // 12:00:01.000 the 1000 ms gap is not below the limit and it is kept. The first
                // match ends the inner loop.
                boolean sameTime = Math.abs(Utils.iso8601ToDate(newReading.getTimestamp()).getTime()
                        - Utils.iso8601ToDate(oldReading.getTimestamp()).getTime()) < 1000L;
                boolean sameValue = Math.abs(newReading.getValue().floatValue()
                        - oldReading.getValue().floatValue()) < 0.01;
                if (sameTime && sameValue) {
                    GdmLog.w(logTag,
                            "Not saving reading from meter (value %.1f, time %s, UUID %s) - appears to already be a duplicate of local reading (value %.1f, time %s, UUID %s)",
                            newReading.getValue(), newReading.getTimestamp(), newReading.getUuid(),
                            oldReading.getValue(), oldReading.getTimestamp(), oldReading.getUuid());
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                GdmLog.d(logTag,
                        "New reading from meter (value %.1f, tag %s) does not appear to be a duplicate of any local reading",
                        newReading.getValue(), newReading.getTag().getType().toString());
                filteredReadings.add(newReading);
            }
        }
        return filteredReadings;
    }

    /**
     * Ignores the synced readings passed in and fetches the full remote list; a fetch error
     * becomes an empty list and sets syncFailed.
     */
    private SingleSource<List<Reading>> fetchReadingsRemotely(List<Reading> readings) throws Exception {
        return remoteDataSource.getAllReadings(getUser())
                .onErrorReturn(this::onReadingsFetchError)
                .doOnSuccess(DataRepository::logReadingsFetched);
    }

    /**
     * Only messages addressed to the cached user and not yet retrieved get a retrieved timestamp
     * and a remote update; the remote result then replaces the message downstream. Others pass
     * through unchanged. A failed update is not caught here and ends fullSync after
     * onMessageUpdateError records it.
     */
    private SingleSource<Message> processRemoteMessage(Message message) throws Exception {
        GdmLog.d(logTag, "Got message of type %s from remote data source (UUID %s)",
                message.getMessageType().getType().toString(), message.getUuid());

        // If the message is for this user, and has not been retrieved yet  ..
        if (message.getReceiverUuid().equals(user.getUuid())
                && (message.getRetrieved() == null || message.getRetrieved().isEmpty())) {

            // Updated the retrieved timestamp to now and mark and save
            message.setRetrieved(Utils.getIso8601Timestamp());
            message.setStatus(SyncStatus.UNSYNCED);
            GdmLog.d(logTag, "Marking message of type %s as retrieved, and resyncing to server (UUID %s)",
                    message.getMessageType().getType().toString(), message.getUuid());

            return remoteDataSource.updateMessage(getUser(), message);
        }

        return Single.just(message);
    }

    private SingleSource<Message> updateMessageLocally(Message updatedMessage) {
        return localDataSource.updateMessage(updatedMessage);
    }

    /**
     * Side effect only; the error still ends fullSync, since no later step recovers from it.
     */
    private void onMessageUpdateError(Throwable error) throws Exception {
        syncFailed = true;
        GdmLog.e(error, logTag, "Couldn't update message locally.");
    }

    /**
     * When the remote source reports itself inaccessible, no request is made and a SyncError is
     * returned, leaving the local copy as written; otherwise it creates or updates according to
     * originallyLocal, with the cached user.
     */
    private SingleSource<Message> saveMessageRemotely(String operation, boolean originallyLocal,
                                             Message msg) throws Exception {
        GdmLog.d(logTag, "Successfully %sd message of type %s in local data source (UUID %s)",
                operation, msg.getMessageType().getType().toString(), msg.getUuid());
        if (!remoteDataSource.isDataSourceAccessible()) {
            return Single.error(new SyncError("Remote data source not accessible"));
        } else if (originallyLocal) {
            return remoteDataSource.saveMessage(user, msg);
        } else {
            return remoteDataSource.updateMessage(user, msg);
        }
    }

    /**
     * Performs the remote step of saveReadingAndSync, choosing create or update in the same way as
     * saveMessageRemotely.
     */
    private SingleSource<Reading> saveReadingLocally(String operation, boolean originallyLocal,
                                            Reading r) throws Exception {
        GdmLog.d(logTag, "Successfully %sd reading (value %.1f, tag %s) in local data source (UUID %s)",
                operation, r.getValue(), r.getTag().getType().toString(), r.getUuid());

        if (!remoteDataSource.isDataSourceAccessible()) {
            return Single.error(new SyncError("Remote data source not accessible"));
        } else if (originallyLocal) {
            return remoteDataSource.saveReading(user, r);
        } else {
            return remoteDataSource.updateReading(user, r);
        }
    }

    /**
     * Used only for the first local write, so the final handler can recognise SaveError and pass
     * it through.
     */
    private static <T> SingleSource<T> onReadingSaveFailure(String operation, Reading r, Throwable error)
            throws Exception {
        GdmLog.e(logTag, "Unable to %s reading (value %.1f, tag %s) in local data source (UUID %s)",
                operation, r.getValue(), r.getTag().getType().toString(), r.getUuid());

        return Single.error(new DataRepository.SaveError(error.getMessage()));
    }

    private static <T> SingleSource<T> onMessageSaveError(String operation, Message msg, Throwable error)
            throws Exception {
        GdmLog.e(logTag, "Unable to %s message of type %s in local data source (UUID %s)",
                operation, msg.getMessageType().getType().toString(), msg.getUuid());

        return Single.error(new DataRepository.SaveError(error.getMessage()));
    }

    private static SingleSource onMessageSyncFailure(Message msg, Throwable error) throws Exception {
        if (error instanceof DataRepository.SaveError) { // Catch local error
            return Single.error(error);
        } else {                                                // Must be remote
            GdmLog.e(error, logTag,
                    "Failed to sync message of type %s to remote data source (UUID %s)", msg.getMessageType().getType().toString(),
                    msg.getUuid());
            return Single.error(new DataRepository.SyncError(error.getMessage()));
        }
    }

    /**
     * The preference was set by loadUser from the user's monitoring flag earlier in this sync.
     * Throwing inside flatMap becomes an error that no later step recovers from, so fullSync ends
     * with UserDeactivatedException before terms, trustomer, installation, meter, medications,
     * readings and answers are synced.
     */
    private SingleSource<List<Message>> checkRecordOpen(List<Message> messages) throws Exception {
        if (!preferences.isRecordOpen()) {
            throw new UserDeactivatedException();
        }

        return Single.just(messages);
    }

    /**
     * Example: local A and B with remote B and C deletes A, then saves B and C and emits them.
     * Remote articles are saved whether or not they already exist locally, and a save failure
     * fails the whole Single.
     */
    private Single<List<Article>> syncArticles(@NonNull List<Article> remoteData) {
        return localDataSource.getAllArticles()
                .flattenAsObservable(articles -> articles)                              // Turn articles into an observable
                .filter(article -> isArticleNotInList(remoteData, article))         // Return articles that are not in remote data source
                .flatMapSingle(this::deleteStaleArticle)                     // Delete the local articles that are not in the synced list
                .toList()                                                           // Turn back into single with array list of articles
                .onErrorResumeNext(DataRepository::onDeleteArticlesError)            // Carry on with an empty list if deleting fails
                .flatMapObservable(articles -> iterableOfList(remoteData, articles)) // Turn remote data list into observable
                .doOnNext(DataRepository::logArticleSave)                            // Log the save of each article
                .flatMapSingle(this::saveArticleLocally)                             // Save article in local data source
                .toList();                                                          // Turn back into single with array list of articles
    }

    private SingleSource saveArticleLocally(Article a) throws Exception {
        return localDataSource.saveArticle(a);
    }
}
