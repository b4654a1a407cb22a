/*
 * Drives the hub screen: it throttles and starts a full data sync, and rebuilds the screen state
 * from locally stored data. requestUiUpdate resets the state fields, then runs one reactive chain
 * that checks the saved meter, loads articles, readings and messages, and reads the trustomer,
 * with each step's callbacks writing into those fields. However the chain finishes, updateView
 * pushes the fields to the view, and computeWarning picks a single warning from them by priority.
 * A finished sync, successful or not, triggers requestUiUpdate, and detachView disposes any work
 * still pending.
 */
package com.galtavo.gdmhealth.hub;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.ApplicationConfig;
import com.galtavo.gdmhealth.common.util.UserDeactivatedException;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.messages.model.MessageType;
import com.galtavo.gdmhealth.meters.model.Meter;
import com.galtavo.gdmhealth.readings.model.Reading;
import com.galtavo.gdmhealth.readings.model.Tag;

import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HubPresenter implements HubContracts.Presenter
{
    @SuppressWarnings("unused")
    private static final String LOG_TAG = HubPresenter.class.getSimpleName();

    /**
     * Remainder that the reading count modulo 10 must equal to trigger the review prompt, so
     * counts 3, 13, 23 and so on qualify.
     */
    private static final int REVIEW_PROMPT_MODULUS = 3;
    /**
     * Minimum gap between full sync attempts, one minute in milliseconds.
     */
    private static final long SYNC_INTERVAL_MS     = 60 * 1000;

    /**
     * Scheduler that the repository work subscribes on; results are observed back on the Android
     * main thread.
     */
    private Scheduler            scheduler  = null;
    private HubContracts.View    view       = null;
    private IGdmPreferences      preferences = null;
    private IRemoteDataSource    remoteDataSource = null;
    private IDataRepository      dataRepository = null;

    /**
     * State collected by one requestUiUpdate pass and read by updateView and computeWarning;
     * requestUiUpdate resets all of these except reviewPrompted at the start of each pass.
     */
    private boolean              hasIncompleteReadings = false;
    private boolean              feedbackRequested     = false;
    private boolean              callbackRequested     = false;
    private boolean              meterMissing          = false;
    private boolean              recordClosed          = false;
    /**
     * Share of readings that carry a tag, as a percentage from 0 to 100.
     */
    private float                readingsCompletion    = 0;
    /**
     * Null until the first requestUiUpdate, which sets it to an empty list before any loading;
     * updateView is only reached through that chain, so it always sees a list.
     */
    private List<Article>        articles              = null;
    private boolean              hasUnreadMessages     = false;
    private boolean              termsAgreed           = false;
    /**
     * Never reset, so the review prompt is shown at most once per presenter instance.
     */
    private boolean              reviewPrompted        = false;
    /**
     * Holds the sync and load subscriptions and the posted review prompt so detachView can dispose
     * them together.
     */
    private CompositeDisposable  disposables           = new CompositeDisposable();
    private ApplicationConfig    appConfig             = null;

    public HubPresenter(Scheduler scheduler, IGdmPreferences preferences,
                        IRemoteDataSource remoteDataSource, IDataRepository gdmDataRepository,
                        ApplicationConfig appConfig) {
        this.scheduler = scheduler;
        this.preferences = preferences;
        this.remoteDataSource = remoteDataSource;
        this.dataRepository = gdmDataRepository;
        this.appConfig = appConfig;
    }

    @Override
    public void attachView(HubContracts.View view) {
        // detachView does not clear this reference; it only disposes pending work.
        this.view = view;
        // Refresh the app config data.
        appConfig.refresh();
    }

    @Override
    public void detachView() {
        // clear disposes every pending subscription but leaves the container usable for work added
        // after a later attachView.
        disposables.clear();
    }

    @Override
    public IGdmPreferences getPreferences() {
        return preferences;
    }

    @Override
    public IRemoteDataSource getRemoteDataSource() {
        return remoteDataSource;
    }

    @Override
    public void requestFullSync() {
        long lastRequestMs = preferences.getLastSyncAttempt();
        // Unactivated users never sync, and this check comes before the throttle, so no attempt
        // time is recorded for them.
        if (!preferences.isActivated()) {
            GdmLog.i(LOG_TAG, "Not going to request sync as user has not activated");
            return;
        }

        // Throttle: with a last attempt at 1,000,000 ms and now 1,030,000 ms, 1,030,000 <
        // 1,060,000, so the sync is skipped and 30 seconds is logged.
        if (System.currentTimeMillis() < lastRequestMs + SYNC_INTERVAL_MS) {
            long secondsAgo = (System.currentTimeMillis() - lastRequestMs) / 1000;
            GdmLog.i(LOG_TAG, "Not going to request sync as it was done recently (%d seconds ago)", secondsAgo);
            return;
        }

        // The attempt is stamped before the sync starts, so a failed sync also blocks another
        // attempt for the next minute.
        preferences.setLastSyncAttempt(System.currentTimeMillis());
        // Both outcomes end in requestUiUpdate, so the screen is rebuilt from local data whether
        // or not the sync worked.
        disposables.add(dataRepository.fullSync()
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> onSyncSucceeded(),
                e -> onSyncFailed(e)
            )
        );
    }

    @Override
    public void requestUiUpdate() {
        // reset state
        hasIncompleteReadings = false;
        feedbackRequested     = false;
        callbackRequested     = false;
        meterMissing          = false;
        recordClosed          = false;
        articles              = new ArrayList<>();
        readingsCompletion    = 0;
        hasUnreadMessages     = false;
        termsAgreed           = false;

        // fetchSavedMeter yields at most one meter; isEmpty turns that into a Boolean so the chain
        // goes on to articles whether or not a meter exists. Article errors are absorbed inside
        // loadArticles. An error from the meter lookup skips the article and readings steps and is
        // absorbed by onReadingsError, as are readings errors, leaving an empty list; message
        // errors likewise become an empty list. If no trustomer is stored the chain completes, and
        // updateView runs on success, error or completion alike.
        disposables.add(dataRepository.fetchSavedMeter()
            .doOnSuccess(this::onMeterFound)
            .doOnError(this::onMeterError)
            .doOnComplete(this::onMeterMissing)
            .isEmpty()
            .flatMap(this::loadArticles)
            .flatMap(this::fetchReadings)
            .doOnSuccess(this::onReadingsLoaded)
            .onErrorReturn(this::onReadingsError)
            .flatMap(this::fetchMessages)
            .doOnSuccess(this::onMessagesLoaded)
            .onErrorReturn(HubPresenter::onMessagesError)
            .flatMapMaybe(this::fetchTrustomerLocally)
            .doOnSuccess(this::updateTermsAndRecordStatus)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onTrustomerLoaded, this::onLoadError, this::updateView));
    }

    /**
     * Returns a Maybe: an empty result skips updateTermsAndRecordStatus and ends the chain through
     * its completion handler, so termsAgreed and recordClosed keep their reset value false.
     */
    private MaybeSource<Trustomer> fetchTrustomerLocally(List<Message> messages) throws Exception {
        return dataRepository.getTrustomerLocally();
    }

    /**
     * Runs after onMessagesLoaded, so a record closed there by an unconfirmed feedback message is
     * already reflected in recordClosed in the same pass.
     */
    private void updateTermsAndRecordStatus(Trustomer trustomer) throws Exception {
        termsAgreed = dataRepository.getUser().isAllTermsAgreed(trustomer);
        recordClosed = !preferences.isRecordOpen();
    }

    private void onTrustomerLoaded(Trustomer trustomer) throws Exception {
        updateView();
    }

    /**
     * Errors reaching here, for example from reading the trustomer or the user's terms, still
     * refresh the view with whatever state was collected so far.
     */
    private void onLoadError(Throwable t) throws Exception {
        updateView();
    }

    private void onMeterFound(Meter meter) throws Exception {
        GdmLog.i(LOG_TAG, "Found meter of type %s in local data source", meter.getType().toString());
        meterMissing = false;
    }

    /**
     * Only flags the meter as missing; the error itself travels on down the chain and is absorbed
     * later by onReadingsError.
     */
    private void onMeterError(Throwable t) throws Exception {
        GdmLog.e(t, LOG_TAG, "Error getting meter from local data source");
        meterMissing = true;
    }

    private void onMeterMissing() throws Exception {
        GdmLog.i(LOG_TAG, "No meter in local data source");
        meterMissing = true;
    }

    private void onArticlesLoaded(List<Article> articles) throws Exception {
        GdmLog.i(LOG_TAG, "Got list of %d articles from local data source", articles.size());
        for (Article a : articles) {
            GdmLog.d(LOG_TAG, "Got article '%s' from local data source (UUID %s)", a.getTitle(), a.getUuid());
        }
        this.articles = articles;
    }

    /**
     * Falls back to the field, which requestUiUpdate has just set to an empty list, so the chain
     * continues with no articles.
     */
    private List<Article> onArticlesError(Throwable t) throws Exception {
        GdmLog.e(t, LOG_TAG, "Couldn't get articles from local data source");
        return articles;
    }

    /**
     * The Boolean from isEmpty is ignored; articles load whether or not a meter was found.
     */
    private SingleSource<List<Article>> loadArticles(Boolean b) throws Exception {
        return dataRepository.fetchAllArticlesLocally()
            .doOnSuccess(this::onArticlesLoaded)
            .onErrorReturn(this::onArticlesError);
    }

    private SingleSource<List<Reading>> fetchReadings(List<Article> articles) throws Exception {
        return dataRepository.fetchAllNonControlReadingsLocally();
    }

    private void onReadingsLoaded(List<Reading> readings) throws Exception {
        GdmLog.i(LOG_TAG, "Got list of %d readings locally", readings.size());
        for (Reading r : readings) {
            GdmLog.d(LOG_TAG, "Got reading (value %.1f, tag %s) locally (UUID %s)",
                r.getValue(), r.getTag().getType().toString(), r.getUuid());
        }

        int totalCount = readings.size();
        // The chain runs on the injected scheduler, so the prompt is posted to the main thread and
        // tracked so detachView can cancel it.
        if (shouldPromptForReview(totalCount)) {
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> view.promptForReview()));
            reviewPrompted = true;
        }

        float   completion          = 0.0f;
        int     readingsWithTagCount = 0;
        // Counts readings whose tag is not NONE: 6 tagged out of 8 gives 75.0 and marks readings
        // incomplete; with no readings completion stays 0 and nothing is incomplete, since 0 < 0
        // is false.
        if (totalCount > 0) {
            for (Reading r: readings) {
                if (r.getTag().getType() != Tag.Type.NONE) {
                    readingsWithTagCount += 1;
                }
            }
            completion = (readingsWithTagCount * 100.0f) / totalCount;
        }
        hasIncompleteReadings = (readingsWithTagCount < totalCount);
        readingsCompletion    = completion;
    }

    private boolean shouldPromptForReview(int totalCount) {
        if (reviewPrompted) {
            return false;
        }
        // For example 13 readings give 13 % 10 = 3 and prompt, while 12 or 14 do not.
        return ((totalCount % 10) == REVIEW_PROMPT_MODULUS);
    }

    private List<Reading> onReadingsError(Throwable t) throws Exception {
        GdmLog.e(t, LOG_TAG, "Couldn't get readings locally");
        // Clears the incomplete flag so a failed load never raises the incomplete readings
        // warning; completion keeps its reset value 0.
        hasIncompleteReadings = false;
        /* Return empty list to keep the fetchMessages functional */
        return new ArrayList<>();
    }

    private SingleSource<List<Message>> fetchMessages(List<Reading> readings) throws Exception {
        return dataRepository.fetchAllMessagesLocally();
    }

    private void onMessagesLoaded(List<Message> messages) throws Exception {
        GdmLog.i(LOG_TAG, "Got list of %d messages from local data source", messages.size());
        for (Message m : messages) {
            GdmLog.d(LOG_TAG, "Got message of type %s from local data source (UUID %s)",
                m.getMessageType().getType().toString(), m.getUuid());
        }

        // Compute values required by the updateView step.
        feedbackRequested = false;
        callbackRequested = false;
        // Messages retrieved strictly after this time count as unread; one retrieved at exactly
        // this millisecond counts as read.
        long lastViewed = preferences.getLastMessagesViewedTsMs();
        boolean unread = false;
        for (Message msg: messages) {
            MessageType.Type type = msg.getMessageType().getType();

            // Activation messages affect neither unread status nor any warning.
            if (type == MessageType.Type.ACTIVATION) {
                continue;
            }

            if (type == MessageType.Type.CALLBACK) {
                // A callback is still active only while it has been neither confirmed nor
                // cancelled; a null or empty string both count as not set.
                boolean activeCallbackRequest = (msg.getConfirmed() == null || msg.getConfirmed().isEmpty())
                    && (msg.getCancelled() == null || msg.getCancelled().isEmpty());
                if (activeCallbackRequest) {
                    GdmLog.d(LOG_TAG, "Found active callback", type.toString());
                    /* Found an active callback request */
                    callbackRequested = true;
                }
                // Callback messages are not checked for unread status.
                continue;
            }

            // We are only interested in the other messages, ie. ones that are non-CALLBACK and non-ACTIVATION.
            Date messageRetrievedDate = Utils.iso8601ToDate(msg.getRetrieved());
            if (messageRetrievedDate.getTime() > lastViewed) {
                unread = true;
            }

            if (type == MessageType.Type.FEEDBACK) {
                // Closing the record writes to preferences, so it outlasts this pass, hides the
                // floating button and suppresses every warning below security in computeWarning.
                if (msg.getConfirmed() == null || msg.getConfirmed().isEmpty()) {
                    GdmLog.d(LOG_TAG, "Found unconfirmed feedback message, closing record.", type.toString());
                    /* We've got an unconfirmed feedback message, so close the record */
                    preferences.setRecordOpened(false);
                    feedbackRequested = true;
                }
            }
        }

        GdmLog.i(LOG_TAG, "User %s unread messages", unread ? "has" : "does not have");
        hasUnreadMessages = unread;
    }

    /**
     * Static because it touches no presenter state; on failure the unread flag keeps its reset
     * value false.
     */
    private static List<Message> onMessagesError(Throwable t) throws Exception {
        GdmLog.e(t, LOG_TAG, "Couldn't get messages from local data source");
        /* Return empty list to keep the following steps functional */
        return new ArrayList<>();
    }

    private void updateView() {
        // Core features need activation, a secured device or the security override, and agreed
        // terms; the floating button also needs an open record.
        boolean functionalityEnabled = preferences.isActivated()
            && (preferences.isDeviceSecured() || preferences.isIgnoreDeviceSecurityEnabled())
            && termsAgreed;

        view.showWarning(computeWarning());
        view.onArticlesFound(articles);
        view.onReadingsCompletionFound(readingsCompletion);
        view.onUnreadMessageStatus(hasUnreadMessages);
        view.updateFunctionalityVisibility(functionalityEnabled);
        view.updateFabVisibility(functionalityEnabled && preferences.isRecordOpen());
        view.onMeterStatusUpdated(!meterMissing);
        // recordClosed is only refreshed when a trustomer is found, so without one this stays
        // false.
        view.showDeactivatedMessage(recordClosed);

        // The upgrade prompt needs both the force flag and the required flag from the app config.
        if (appConfig.forceUpgrade() && appConfig.upgradeRequired()) {
            view.promptForUpgrade(appConfig.getPlayStoreUrl());
        }
    }

    /**
     * Function that computes which warning is to be shown based on the current state. If more than one
     * warning is currently required, the "highest" priority is selected and returned. Warnings below the
     * security warning are ignored if the record is closed.
     * @return The warning to be shown.
     */
    private HubActivity.HubWarning computeWarning() {
        // Check for the warning in descending priority order (most important is first).
        if (feedbackRequested) {
            // Stays visible even though the same feedback message has just closed the record.
            return HubActivity.HubWarning.FEEDBACK_REQUESTED;
        }
        // Security is checked before the record state, so it still shows on a closed record; every
        // check below needs an open record.
        if (!preferences.isDeviceSecured() && !preferences.isIgnoreDeviceSecurityEnabled()) {
            return HubActivity.HubWarning.SECURITY_REQUIRED;
        }
        if (!preferences.isRecordOpen()) {
            /* No further warnings when the record is closed */
            return HubActivity.HubWarning.NONE;
        }
        if (!preferences.isActivated()) {
            return HubActivity.HubWarning.ACTIVATION_REQUIRED;
        }
        if (!termsAgreed) {
            return HubActivity.HubWarning.TERMS_REQUIRED;
        }
        // Example: with the record open, activated, terms agreed, a callback pending and the meter
        // missing, CALLBACK_REQUESTED is returned and the missing meter is not reported.
        if (callbackRequested) {
            return HubActivity.HubWarning.CALLBACK_REQUESTED;
        }
        if (hasIncompleteReadings) {
            return HubActivity.HubWarning.INCOMPLETE_READINGS;
        }
        if (meterMissing) {
            return HubActivity.HubWarning.METER_MISSING;
        }
        return HubActivity.HubWarning.NONE;
    }

    private void onSyncSucceeded() throws Exception {
        view.onSync(true);
        requestUiUpdate();
    }

    private void onSyncFailed(Throwable t) throws Exception {
        // Only a UserDeactivatedException passes true to onSync, the same value a success passes;
        // any other error passes false.
        boolean permanentFailure = (t instanceof UserDeactivatedException);
        view.onSync(permanentFailure);
        requestUiUpdate();
    }
}
