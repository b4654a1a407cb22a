/*
 * Loads the messages list and confirms single messages through the data repository. Work runs on
 * the injected scheduler, and results reach the attached view on the Android main thread.
 * requestMessages tells the view whether a saved meter exists. It then reads all local messages,
 * drops the callback and activation types and sorts the rest newest first. attachView must come
 * before any request, and detachView clears the subscriptions still running.
 */
package com.galtavo.gdmhealth.messages;

import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.repository.impl.DataRepository;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.messages.model.MessageType;
import com.galtavo.gdmhealth.meters.model.Meter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.List;

public class MessagesPresenter implements MessagesContracts.Presenter {

    private static final String TAG = "MessagesPresenter";

    // Presenter members
    private Scheduler scheduler;
    private MessagesContracts.View view;
    /**
     * Holds every running subscription so detachView can dispose of them together; clear() keeps
     * the container usable for later requests.
     */
    private CompositeDisposable disposables;

    // Data interfaces
    private IDataRepository dataRepository;
    private IGdmPreferences preferences;

    /**
     * Constructor method
     */
    public MessagesPresenter(Scheduler scheduler, IDataRepository dataRepository, IGdmPreferences preferences) {
        // Set subscription scheduler
        this.scheduler = scheduler;

        // Set data repository accessor
        this.dataRepository = dataRepository;

        // Set preferences accessor
        this.preferences = preferences;

        // Set composite disposable
        this.disposables = new CompositeDisposable();
    }

    // Attach View contract to presenter
    public void attachView(MessagesContracts.View view) {
        // Link View contract to current Presenter activity
        this.view = view;
    }

    /**
     * Method to detach View from the Presenter
     */
    public void detachView() {
        // Release all disposables and attempt to end all Observables
        disposables.clear();
    }

    /**
     * Method to get GDM preferences
     * @see MessagesContracts.Presenter#getPreferences()
     */
    @Override
    public IGdmPreferences getPreferences() {
        return preferences;
    }

    /**
     * Method to confirm a message
     * @param message           Message object
     * @see MessagesContracts.Presenter#requestConfirmMessage(Message)
     */
    @Override
    public void requestConfirmMessage(final Message message) {
        // Update message by setting 'confirmed' params
        message.setConfirmedByUuid(dataRepository.getUser().getUuid());
        // The passed message is changed in place before the save, so the caller's object carries
        // the confirmation even if the save then fails.
        message.setConfirmed(Utils.getIso8601Timestamp());

        // Save updated message
        disposables.add(
                dataRepository.saveMessageAndSync(message, true)
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onConfirmSynced, throwable -> onConfirmError(message, throwable)
                        )
        );
    }

    /**
     * Method to request messages
     * @see MessagesContracts.Presenter#requestMessages()
     */
    @Override
    public void requestMessages() {
        // The meter lookup calls onMeterLoaded on the main thread only if a meter exists, then
        // switches back to the scheduler. isEmpty turns the lookup into a Boolean, so the chain
        // continues either way. The local messages are then emitted one by one, filtered, sorted
        // newest first and collected into one list for onMessagesLoaded. An error at any step,
        // including the meter lookup, goes to onMessagesError instead.
        disposables.add(
                dataRepository.fetchSavedMeter()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(this::onMeterLoaded)
                        .observeOn(scheduler)
                        .isEmpty()
                        .flatMap(this::fetchLocalMessages)
                        .flatMapObservable(MessagesPresenter::toObservable)
                        .filter(MessagesPresenter::isDisplayable)
                        .sorted(MessagesPresenter::compareByCreated)
                        .toList()
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMessagesLoaded, this::onMessagesError)
        );
    }

    // -- Reactive Bindings --

    private void onConfirmSynced(final Message message) throws Exception {
        GdmLog.i(TAG, "Successfully updated and synced message of type %s to remote data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
        view.onMessageConfirmed(true);
    }

    /**
     * Only a SaveError counts as failure; any other error is logged as a failed sync and reported
     * to the view as success.
     */
    private void onConfirmError(final Message message, Throwable throwable) throws Exception {
        if (throwable instanceof DataRepository.SaveError) {
            GdmLog.e(throwable, TAG, "Couldn't save updated message of type %s to local data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
            view.onMessageConfirmed(false);
        } else {
            GdmLog.e(throwable, TAG, "Failed to sync message of type %s to remote data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
            view.onMessageConfirmed(true);
        }
    }

    /**
     * Runs on the main thread because of the observeOn placed before doOnSuccess; the meter itself
     * is not used.
     */
    private void onMeterLoaded(Meter meter) throws Exception {
        view.onMeterFound();
    }

    /**
     * The meterAbsent flag is ignored, so messages are fetched whether or not a meter was found.
     */
    private SingleSource<List<Message>> fetchLocalMessages(Boolean meterAbsent) throws Exception {
        return dataRepository.fetchAllMessagesLocally();
    }

    /**
     * Flattens the fetched list so each message passes the filter on its own; an empty list emits
     * nothing and ends as an empty result list.
     */
    private static ObservableSource<Message> toObservable(List messages) throws Exception {
        GdmLog.i(TAG, "Got list of %d messages from local data source", messages.size());
        return Observable.fromIterable(messages);
    }

    /**
     * Keeps every type except CALLBACK and ACTIVATION, logging each message and each dropped one
     * at debug level.
     */
    private static boolean isDisplayable(final Message message) throws Exception {
        GdmLog.d(TAG, "Got message of type %s from local data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
        MessageType.Type type = message.getMessageType().getType();
        boolean filterOut = type == MessageType.Type.CALLBACK || type == MessageType.Type.ACTIVATION;

        // Let messages pass through the pipe unless being filtered out
        if (filterOut) {
            GdmLog.d(TAG, "Filtering out message of type %s", type.toString());
        }

        return !filterOut;
    }

    /**
     * Sorts newest first. The result is cal2 compared with cal1, so if message1 was created later
     * than message2 the value is negative and message1 sorts ahead. Both timestamps are parsed
     * again on every comparison.
     */
    private static int compareByCreated(Message message1, Message message2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(Utils.iso8601ToDate(message1.getCreated()));
        cal2.setTime(Utils.iso8601ToDate(message2.getCreated()));
        return cal2.compareTo(cal1);
    }

    private void onMessagesLoaded(List messages) throws Exception {
        view.onMessagesFound(messages);
    }

    /**
     * Reached when any step of the requestMessages chain fails; the view only learns that the
     * messages are unavailable.
     */
    private void onMessagesError(Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Couldn't get messages from local data source");
        view.onMessagesUnavailable();
    }
}
