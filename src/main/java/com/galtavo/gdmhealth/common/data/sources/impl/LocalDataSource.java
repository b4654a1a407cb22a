/*
 * Connects the local Realm database to RxJava types. Each reactive public method wraps a private
 * worker in Completable.create, Maybe.create or Single.create, so nothing touches the database
 * until someone subscribes. Each worker gets its own Realm from the injected IGdmRealm, runs a
 * query or a write transaction, signals the emitter and then closes that Realm. Reads emit
 * detached copies made with copyFromRealm, so the data stays usable after the close. Writes run
 * inside executeTransaction through small static helpers and emit the caller's own object back.
 * Saving a message or a reading first rejects a UUID that is already stored, while the update
 * methods overwrite.
 */
package com.galtavo.gdmhealth.common.data.sources.impl;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.realm.IGdmRealm;
import com.galtavo.gdmhealth.common.data.sources.ILocalDataSource;
import com.galtavo.gdmhealth.common.logging.GdmLog;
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
import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.exceptions.RealmError;

import java.util.List;

/**
 * Reads, writes and deletes app data in the local Realm database.
 */
public class LocalDataSource implements ILocalDataSource {

    // Constants

    private static final String TAG = "LocalDataSource";

    // Private Member Parameters

    private final IGdmRealm realmProvider;

    // Constructor

    public LocalDataSource(IGdmRealm realmProvider) {
        // The provider is the only state this class keeps; every operation asks it for a fresh
        // Realm instead of holding one open between calls.
        this.realmProvider = realmProvider;
    }

    // Delete and Get Methods - Available to the public

    @Override
    @NonNull
    public Completable deleteAllAnswers() {
        // Completable.create hands its emitter straight to removeAllAnswers, and an exception the
        // worker throws reaches the subscriber as an error.
        return Completable.create(this::removeAllAnswers);
    }

    @Override
    @NonNull
    public Completable deleteArticle(@NonNull String uuid) {
        // The lambda captures the uuid. An article that does not exist still ends in normal
        // completion, as removeArticle shows.
        return Completable.create(emitter -> removeArticle(uuid, emitter));
    }

    @Override
    @NonNull
    public Completable deleteMedication(@NonNull String uuid) {
        // Same shape as deleteArticle, so completion does not tell the caller whether a medication
        // was actually removed.
        return Completable.create(emitter -> removeMedication(uuid, emitter));
    }

    @Override
    @NonNull
    public Completable deleteMessage(@NonNull String uuid) {
        // Completes whether or not a message with this uuid was stored.
        return Completable.create(emitter -> removeMessage(uuid, emitter));
    }

    @Override
    @NonNull
    public Completable deleteReading(@NonNull String uuid) {
        // Completes whether or not a reading with this uuid was stored.
        return Completable.create(emitter -> removeReading(uuid, emitter));
    }

    @Override
    @NonNull
    public Maybe<List<Answer>> getAllAnswers() {
        // Declared as a Maybe, so the stream could end with no value; loadAllAnswers chooses
        // between a list and plain completion.
        return Maybe.create(this::loadAllAnswers);
    }

    @Override
    @NonNull
    public Single<List<Article>> getAllArticles() {
        // The Single always emits a list; an empty table gives an empty list rather than an error.
        return Single.create(this::loadAllArticles);
    }

    @Override
    @NonNull
    public Single<List<Medication>> getAllMedications() {
        return Single.create(this::loadAllMedications);
    }

    @Override
    @NonNull
    public Single<List<Message>> getAllMessages() {
        // Messages come back as detached copies, so editing them changes nothing stored until they
        // go through saveMessage or updateMessage.
        return Single.create(this::loadAllMessages);
    }

    @Override
    @NonNull
    public Single<List<Reading>> getAllReadings() {
        // Emits every stored reading in one list, with no filter or sort applied here.
        return Single.create(this::loadAllReadings);
    }

    @Override
    @NonNull
    public Maybe<Article> getArticle(@NonNull String uuid) {
        // Completes with no value when no article has this uuid.
        return Maybe.create(emitter -> loadArticle(uuid, emitter));
    }

    @Override
    public Maybe<BloodGlucoseMeter> getBloodGlucoseMeter() {
        // Takes whichever BloodGlucoseMeter row the query returns first; there is no key filter.
        return Maybe.create(this::loadBloodGlucoseMeter);
    }

    @Override
    @NonNull
    public Maybe<FirstMedication> getFirstMedication() {
        // Like the meter lookup, this reads the first FirstMedication row with no key filter.
        return Maybe.create(this::loadFirstMedication);
    }

    @Override
    @NonNull
    public Maybe<Installation> getInstallation() {
        // Only the Installation row whose key is singleton_installation is looked up.
        return Maybe.create(this::loadInstallation);
    }

    @Override
    @NonNull
    public Maybe<Medication> getMedication(@NonNull String uuid) {
        return Maybe.create(emitter -> loadMedication(uuid, emitter));
    }

    @Override
    @NonNull
    public Maybe<Message> getMessage(@NonNull String uuid) {
        return Maybe.create(emitter -> loadMessage(uuid, emitter));
    }

    @Override
    @NonNull
    public Maybe<Meter> getMeter() {
        // Meter is looked up by the fixed key singleton_meter, not as the first row.
        return Maybe.create(this::loadMeter);
    }

    @Override
    @NonNull
    public Maybe<Reading> getReading(@NonNull String uuid) {
        return Maybe.create(emitter -> loadReading(uuid, emitter));
    }

    @Override
    @NonNull
    public Maybe<Trustomer> getTrustomer() {
        // The key field name and key value both come from Trustomer's companion constants.
        return Maybe.create(this::loadTrustomer);
    }

    @Override
    @NonNull
    public Maybe<User> getUser() {
        // User is looked up by the fixed key singleton_user.
        return Maybe.create(this::loadUser);
    }

    @Override
    public boolean isDataSourceAccessible() {
        // Checks access by asking the provider for an instance. Any exception is logged and turned
        // into false instead of being thrown.
        try {
            realmProvider.getInstance();
            return true;
        } catch (Exception e) {
            GdmLog.e(e, TAG, "No access to local data source");
            return false;
        }
    }

    @Override
    public boolean readingExists(@NonNull String timestamp) {
        // Runs synchronously on the calling thread, unlike the reactive methods.
        // Try-with-resources closes the Realm even if the query throws. The match is exact string
        // equality on the timestamp field.
        try (Realm realm = realmProvider.getInstance()) {
            return (realm.where(Reading.class)
                    .equalTo("timestamp", timestamp)
                    .findFirst()) != null;
        }
    }

    // Save Methods - Available to the public

    @NonNull
    @Override
    public Single<List<Answer>> saveAnswers(@NonNull List<Answer> answers) {
        // Answers are added with copyToRealm, not copyToRealmOrUpdate; see copyListToRealm.
        return Single.create(emitter -> writeAnswers(answers, emitter));
    }

    @NonNull
    @Override
    public Single<Article> saveArticle(@NonNull Article article) {
        // Upserts: an article with the same primary key as one already stored replaces it.
        return Single.create(emitter -> writeArticle(article, emitter));
    }

    @Override
    @NonNull
    public Single<BloodGlucoseMeter> saveBloodGlucoseMeter(BloodGlucoseMeter meter) {
        // Goes through insert rather than an upsert; see insertBloodGlucoseMeter.
        return Single.create(emitter -> writeBloodGlucoseMeter(meter, emitter));
    }

    @Override
    @NonNull
    public Single<FirstMedication> saveFirstMedication(FirstMedication firstMedication) {
        return Single.create(emitter -> writeFirstMedication(firstMedication, emitter));
    }

    @NonNull
    @Override
    public Single<Installation> saveInstallation(@NonNull Installation installation) {
        return Single.create(emitter -> writeInstallation(installation, emitter));
    }

    @Override
    @NonNull
    public Single<Medication> saveMedication(@NonNull Medication medication) {
        return Single.create(emitter -> writeMedication(medication, emitter));
    }

    @NonNull
    @Override
    public Single<Message> saveMessage(@NonNull Message message) {
        // Fails with a RealmError when a message with the same uuid is already stored;
        // updateMessage is the path that overwrites.
        return Single.create(emitter -> writeMessage(message, emitter));
    }

    @NonNull
    @Override
    public Single<Meter> saveMeter(@NonNull Meter meter) {
        return Single.create(emitter -> writeMeter(meter, emitter));
    }

    @NonNull
    @Override
    public Single<Reading> saveReading(@NonNull Reading reading) {
        // Rejects a reading whose uuid is already stored, with a RealmError. updateReading
        // overwrites instead.
        return Single.create(emitter -> writeReading(reading, emitter));
    }

    @NonNull
    @Override
    public Single<List<Reading>> saveReadings(@NonNull List<Reading> readings) {
        // Writes the whole list in one transaction, so an exception for one reading rolls back all
        // of them. Unlike saveReading, it overwrites existing UUIDs instead of rejecting them.
        return Single.create(emitter -> writeReadings(readings, emitter));
    }

    @NonNull
    @Override
    public Single<Trustomer> saveTrustomer(@NonNull Trustomer trustomer) {
        return Single.create(emitter -> writeTrustomer(trustomer, emitter));
    }

    @NonNull
    @Override
    public Single<User> saveUser(@NonNull User user) {
        return Single.create(emitter -> writeUser(user, emitter));
    }

    @NonNull
    @Override
    public Single<Installation> updateInstallation(@NonNull Installation installation) {
        // Same write as saveInstallation, reached through a separate update helper.
        return Single.create(emitter -> writeInstallationUpdate(installation, emitter));
    }

    @Override
    @NonNull
    public Single<Message> updateMessage(@NonNull Message message) {
        // Skips the duplicate check that saveMessage makes, so an existing message with this uuid
        // is overwritten.
        return Single.create(emitter -> writeMessageUpdate(message, emitter));
    }

    @NonNull
    @Override
    public Single<Reading> updateReading(@NonNull Reading reading) {
        // Overwrites any stored reading with the same primary key; there is no existence check
        // first.
        return Single.create(emitter -> writeReadingUpdate(reading, emitter));
    }

    // Delete Methods - Used internally to delete data from the local Realm database

    private void removeAllAnswers(CompletableEmitter emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // The transaction commits before onComplete, so a subscriber reacting to completion
        // already sees no answers.
        realm.executeTransaction(LocalDataSource::deleteAllAnswersInRealm);
        emitter.onComplete();
        realm.close();
    }

    /**
     * Receives the transaction's Realm. Deleting from an empty result set simply removes nothing.
     */
    private static void deleteAllAnswersInRealm(Realm realm) {
        realm.where(Answer.class).findAll().deleteAllFromRealm();
    }

    private void removeArticle(String uuid, CompletableEmitter emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // The lookup runs outside the transaction. The managed object it returns belongs to the
        // same Realm, so the later transaction can delete it.
        Article article = realm.where(Article.class).equalTo("uuid",
                uuid).findFirst();
        if (article != null) {
            // Title and uuid are read for the log before the delete, because a deleted Realm
            // object can no longer be read.
            GdmLog.d(TAG, "Deleting article '%s' from local database (UUID %s)",
                    article.getTitle(),
                    article.getUuid());
            realm.executeTransaction((transactionRealm) -> deleteArticleInRealm(article,
                    transactionRealm));
        } else
            GdmLog.w(TAG, "Couldn't delete article from local database - doesn't exist (UUID" +
                    " %s)", uuid);
        // Completion is signalled in both branches, so a missing uuid is treated the same as a
        // successful delete.
        emitter.onComplete();
        realm.close();
    }

    private static void deleteArticleInRealm(Article article, Realm realm) {
        // Called only from the transaction lambda in removeArticle, so the write transaction that
        // deleteFromRealm requires is already open.
        article.deleteFromRealm();
    }

    private void removeMedication(String uuid, CompletableEmitter emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // The variable is final so the transaction lambda below can capture it.
        final Medication medication = realm.where(Medication.class)
                .equalTo("uuid", uuid)
                .findFirst();

        if (medication != null) {
            GdmLog.d(TAG, "Deleting medication %s from local database (UUID %s)",
                    medication.getName(), medication.getUuid());
            realm.executeTransaction((transactionRealm) -> deleteMedicationInRealm(medication,
                    transactionRealm));
        } else {
            GdmLog.w(TAG, "Couldn't delete medication from local database - doesn't exist " +
                    "(UUID %s)", uuid);
        }

        emitter.onComplete();
        realm.close();
    }

    private static void deleteMedicationInRealm(Medication medication, Realm realm) {
        // Runs inside the transaction opened by removeMedication.
        medication.deleteFromRealm();
    }

    private void removeMessage(String uuid, CompletableEmitter emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Message message = realm.where(Message.class)
                .equalTo("uuid", uuid)
                .findFirst();

        if (message != null) {
            // The message type is read through two getters for this log line before any delete. If
            // that throws, no transaction starts and the error goes to the subscriber.
            GdmLog.d(TAG, "Deleting message of type %s from local database (UUID %s)",
                    message.getMessageType().getType().toString(), message.getUuid());
            realm.executeTransaction((transactionRealm) -> deleteMessageInRealm(message,
                    transactionRealm));
        } else {
            GdmLog.w(TAG, "Couldn't delete message from local database - doesn't exist (UUID" +
                    " %s)", uuid);
        }

        emitter.onComplete();
        realm.close();
    }

    private static void deleteMessageInRealm(Message message, Realm realm) {
        message.deleteFromRealm();
    }

    private void removeReading(String uuid, CompletableEmitter emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Reading reading = realm.where(Reading.class).equalTo("uuid", uuid).findFirst();
        if (reading != null) {
            // The %.1f format rounds only the logged value, for example 6.04 is logged as 6.0; the
            // stored value is untouched.
            GdmLog.d(TAG, "Deleting reading (value %.1f, tag %s) from local database (UUID %s)",
                    reading.getValue(), reading.getTag().getType().toString(),
                    reading.getUuid());
            realm.executeTransaction(
                    transactionRealm -> deleteReadingInRealm(reading, transactionRealm));
        } else {
            GdmLog.w(TAG, "Couldn't delete reading from local database - doesn't exist (UUID" +
                    " %s)", uuid);
        }

        emitter.onComplete();
        realm.close();
    }

    private static void deleteReadingInRealm(Reading reading, Realm realm) {
        // Runs inside the transaction opened by removeReading.
        reading.deleteFromRealm();
    }

    // Get Methods - Used internally to get data from the local Realm database

    private void loadAllAnswers(MaybeEmitter<List<Answer>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        RealmResults<Answer> results = realm.where(Answer.class).findAll();
        // findAll returns a result set, so an empty table leads to onSuccess with an empty list;
        // completion is only the null branch.
        if (results != null) {
            // copyFromRealm makes unmanaged copies that stay readable after realm.close() below.
            emitter.onSuccess(realm.copyFromRealm(results));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadAllArticles(SingleEmitter<List<Article>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        RealmResults<Article> results = realm.where(Article.class).findAll();
        // Copies are taken before the close on the next line; the emitted list does not depend on
        // this Realm.
        emitter.onSuccess(realm.copyFromRealm(results));
        realm.close();
    }

    private void loadAllMedications(SingleEmitter<List<Medication>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        RealmResults<Medication> results = realm.where(Medication.class).findAll();
        // Same pattern as loadAllArticles: a detached copy of every Medication row.
        emitter.onSuccess(realm.copyFromRealm(results));
        realm.close();
    }

    private void loadAllMessages(SingleEmitter<List<Message>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        RealmResults<Message> messages = realm.where(Message.class).findAll();
        emitter.onSuccess(realm.copyFromRealm(messages));
        realm.close();
    }

    private void loadAllReadings(SingleEmitter<List<Reading>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        RealmResults<Reading> results = realm.where(Reading.class).findAll();
        // Every Reading row is copied into memory at once.
        emitter.onSuccess(realm.copyFromRealm(results));
        realm.close();
    }

    private void loadArticle(String uuid, MaybeEmitter<Article> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Article article = realm
                .where(Article.class)
                .equalTo("uuid", uuid)
                .findFirst();

        // A missing uuid ends the Maybe empty instead of with an error.
        if (article != null) {
            emitter.onSuccess(realm.copyFromRealm(article));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadBloodGlucoseMeter(MaybeEmitter<BloodGlucoseMeter> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        BloodGlucoseMeter meter =
                realm.where(BloodGlucoseMeter.class)
                        .findFirst();
        // If several meter rows exist, findFirst picks one and the others are ignored.
        if (meter != null) {
            emitter.onSuccess(realm.copyFromRealm(meter));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadFirstMedication(MaybeEmitter<FirstMedication> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        FirstMedication firstMedication =
                realm.where(FirstMedication.class)
                        .findFirst();
        if (firstMedication != null) {
            emitter.onSuccess(realm.copyFromRealm(firstMedication));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadInstallation(MaybeEmitter<Installation> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Installation installation =
                realm.where(Installation.class)
                        .equalTo("key", "singleton_installation")
                        .findFirst();
        if (installation != null) {
            emitter.onSuccess(realm.copyFromRealm(installation));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadMedication(String uuid, MaybeEmitter<Medication> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Medication medication = realm
                .where(Medication.class)
                .equalTo("uuid", uuid)
                .findFirst();
        // The found medication is copied before the Realm is closed.
        if (medication != null) {
            emitter.onSuccess(realm.copyFromRealm(medication));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadMessage(String uuid, MaybeEmitter<Message> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Message message = realm.where(Message.class).equalTo("uuid", uuid).findFirst();
        if (message != null) {
            emitter.onSuccess(realm.copyFromRealm(message));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadMeter(MaybeEmitter<Meter> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // Finds the meter only if it was saved with key singleton_meter.
        Meter meter = realm.where(Meter.class).equalTo("key",
                "singleton_meter").findFirst();
        if (meter != null) {
            emitter.onSuccess(realm.copyFromRealm(meter));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadReading(String uuid, MaybeEmitter<Reading> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Reading reading = realm.where(Reading.class).equalTo("uuid", uuid).findFirst();
        if (reading != null) {
            emitter.onSuccess(realm.copyFromRealm(reading));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadTrustomer(MaybeEmitter<Trustomer> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        Trustomer trustomer =
                realm.where(Trustomer.class)
                        .equalTo(Trustomer.Companion.getFIELDNAME_KEY(),
                                Trustomer.Companion.getTRUSTOMER_KEY())
                        .findFirst();
        if (trustomer != null) {
            emitter.onSuccess(realm.copyFromRealm(trustomer));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    private void loadUser(MaybeEmitter<User> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // Finds the user only if it was saved with key singleton_user.
        User user = realm.where(User.class).equalTo("key",
                "singleton_user").findFirst();
        if (user != null) {
            emitter.onSuccess(realm.copyFromRealm(user));
        } else {
            emitter.onComplete();
        }
        realm.close();
    }

    // Save Methods - Used internally to save data in the local Realm database

    private static void copyListToRealm(List<? extends RealmModel> realmModels, Realm realm) {
        // Accepts a list of any Realm model type. copyToRealm adds new managed copies rather than
        // merging with objects that share a primary key.
        realm.copyToRealm(realmModels);
    }

    private void writeAnswers(List<Answer> answers, SingleEmitter<List<Answer>>
            emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> copyListToRealm(answers,
                transactionRealm));
        // Emits the list the caller passed in, not the managed copies the transaction created.
        emitter.onSuccess(answers);
        realm.close();
    }

    private static void upsertArticle(Article article, Realm realm) {
        // copyToRealmOrUpdate inserts the article, or overwrites the stored object with the same
        // primary key.
        realm.copyToRealmOrUpdate(article);
    }

    private void writeArticle(Article article, SingleEmitter<Article> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertArticle(article, transactionRealm));
        emitter.onSuccess(article);
        realm.close();
    }

    private static void insertBloodGlucoseMeter(BloodGlucoseMeter meter, Realm realm) {
        // insert writes the object without returning a managed copy and without the
        // update-if-present behaviour the other save helpers use.
        realm.insert(meter);
    }

    private void writeBloodGlucoseMeter(BloodGlucoseMeter meter,
                                        SingleEmitter<BloodGlucoseMeter> emitter)
            throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> insertBloodGlucoseMeter(meter,
                transactionRealm));
        // Emits the caller's meter object; after insert it is still unmanaged.
        emitter.onSuccess(meter);
        realm.close();
    }

    private static void upsertFirstMedication(FirstMedication firstMedication, Realm realm) {
        // Upserts, so saving a FirstMedication again replaces the stored row with the same primary
        // key.
        realm.copyToRealmOrUpdate(firstMedication);
    }

    private void writeFirstMedication(FirstMedication firstMedication,
                                      SingleEmitter<FirstMedication> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertFirstMedication(firstMedication,
                transactionRealm));
        emitter.onSuccess(firstMedication);
        realm.close();
    }

    private static void upsertInstallation(Installation installation, Realm realm) {
        realm.copyToRealmOrUpdate(installation);
    }

    private void writeInstallation(Installation installation, SingleEmitter<Installation> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // The commit happens before onSuccess, so the subscriber sees the installation as already
        // stored.
        realm.executeTransaction((transactionRealm) -> upsertInstallation(installation, transactionRealm));
        emitter.onSuccess(installation);
        realm.close();
    }

    private static void upsertMedication(Medication medication, Realm realm) {
        realm.copyToRealmOrUpdate(medication);
    }

    private void writeMedication(Medication medication, SingleEmitter<Medication> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // Emits the caller's own medication object, not a managed copy.
        realm.executeTransaction((transactionRealm) -> upsertMedication(medication, transactionRealm));
        emitter.onSuccess(medication);
        realm.close();
    }

    private static void upsertMessage(Message message, Realm realm) {
        realm.copyToRealmOrUpdate(message);
    }

    private void writeMessage(Message message, SingleEmitter<Message> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // The duplicate check runs before the transaction and reads through the same Realm that
        // the write uses afterwards.
        Message existingMessage = realm.where(Message.class)
                .equalTo("uuid", message.getUuid())
                .findFirst();
        if (existingMessage != null) {
            GdmLog.e(TAG, "Can't save new message - already exists in local database (UUID " +
                    "%s)", message.getUuid());

            // The error is emitted and the Realm closed before returning, so nothing is written on
            // this path.
            emitter.onError(new RealmError(
                    String.format("Message with UUID %s already exists", message.getUuid())));
            realm.close();
            return;
        }

        // Having just checked that the uuid is absent, this upsert adds a new row.
        realm.executeTransaction((transactionRealm) -> upsertMessage(message, transactionRealm));
        emitter.onSuccess(message);
        realm.close();
    }

    private static void upsertMeter(Meter meter, Realm realm) {
        realm.copyToRealmOrUpdate(meter);
    }

    private void writeMeter(Meter meter, SingleEmitter<Meter> emitter)
            throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertMeter(meter, transactionRealm));
        // Emits the caller's meter once the write has committed.
        emitter.onSuccess(meter);
        realm.close();
    }

    private static void upsertReading(Reading reading, Realm realm) {
        realm.copyToRealmOrUpdate(reading);
    }

    private void writeReading(Reading reading, SingleEmitter<Reading> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        // Same duplicate check as writeMessage, keyed on the reading's uuid.
        Reading existingReading = realm.where(Reading.class)
                .equalTo("uuid", reading.getUuid())
                .findFirst();
        if (existingReading != null) {
            GdmLog.e(TAG, "Can't save new reading - already exists in local database (UUID " +
                    "%s)", reading.getUuid());

            emitter.onError(new RealmError(
                    String.format("Reading with UUID %s already exists", reading.getUuid())));
            // The Realm has to be closed here because the early return skips the close at the end
            // of the method.
            realm.close();
            return;
        }

        realm.executeTransaction((transactionRealm) -> upsertReading(reading, transactionRealm));
        emitter.onSuccess(reading);
        realm.close();
    }

    private static void upsertReadings(List<Reading> readings, Realm realm) {
        // Each reading is upserted and then logged in the same loop. A failure part way, including
        // in the log call, stops the loop and executeTransaction rolls back the readings already
        // written.
        for (Reading reading: readings) {
            realm.copyToRealmOrUpdate(reading);
            GdmLog.d(TAG, "Saved reading (value %.1f, tag %s) to local data source (UUID %s)",
                    reading.getValue(), reading.getTag().getType().toString(), reading.getUuid());
        }
    }

    private void writeReadings(List<Reading> readings,
                               SingleEmitter<List<Reading>> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertReadings(readings,
                transactionRealm));
        // Emits the input list after the single commit.
        emitter.onSuccess(readings);
        realm.close();
    }

    private static void upsertTrustomer(Trustomer trustomer, Realm realm) {
        // Upserts the Trustomer by its primary key.
        realm.copyToRealmOrUpdate(trustomer);
    }

    private void writeTrustomer(Trustomer trustomer, SingleEmitter<Trustomer> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertTrustomer(trustomer, transactionRealm));
        // Emits the caller's Trustomer once the write has committed.
        emitter.onSuccess(trustomer);
        realm.close();
    }
    private static void upsertUser(User user, Realm realm) {
        // Upserts the User by its primary key.
        realm.copyToRealmOrUpdate(user);
    }

    private void writeUser(User user, SingleEmitter<User> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertUser(user, transactionRealm));
        // Emits the caller's User once the write has committed.
        emitter.onSuccess(user);
        realm.close();
    }

    // Update Methods - Used internally to update data in the local Realm database

    private static void upsertInstallationForUpdate(Installation installation, Realm realm) {
        // Performs the same copyToRealmOrUpdate as upsertInstallation.
        realm.copyToRealmOrUpdate(installation);
    }

    private void writeInstallationUpdate(Installation installation,
                                         SingleEmitter<Installation> emitter) throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertInstallationForUpdate(installation,
                transactionRealm));
        // Emits the caller's installation once the update has committed.
        emitter.onSuccess(installation);
        realm.close();
    }

    private static void upsertMessageForUpdate(Message message, Realm realm) {
        // Same write as upsertMessage; what differs is that writeMessageUpdate makes no existence
        // check.
        realm.copyToRealmOrUpdate(message);
    }

    private void writeMessageUpdate(Message message, SingleEmitter<Message> emitter)
            throws Exception {
        Realm realm = realmProvider.getInstance();
        // Overwrites without looking for an existing message first, so an unknown uuid creates a
        // new one.
        realm.executeTransaction(
                (transactionRealm) -> upsertMessageForUpdate(message, transactionRealm));
        emitter.onSuccess(message);
        realm.close();
    }

    private static void upsertReadingForUpdate(Reading reading, Realm realm) {
        // Same write as upsertReading, with no duplicate check on this path.
        realm.copyToRealmOrUpdate(reading);
    }

    private void writeReadingUpdate(Reading reading, SingleEmitter<Reading> emitter)
            throws Exception {
        Realm realm = realmProvider.getInstance();
        realm.executeTransaction((transactionRealm) -> upsertReadingForUpdate(reading,
                transactionRealm));
        // Emits the caller's reading once the write has committed, whether the row was new or
        // overwritten.
        emitter.onSuccess(reading);
        realm.close();
    }

}
