package com.galtavo.gdmhealth.messages;

import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.repository.impl.DataRepository;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.model.PhoneNumber;
import com.galtavo.gdmhealth.hub.model.SyncStatus;
import com.galtavo.gdmhealth.hub.model.Trustomer;
import com.galtavo.gdmhealth.messages.model.Message;
import com.galtavo.gdmhealth.messages.model.MessageType;

import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * Presenter for patient callback requests. Every chain subscribes on the injected scheduler and
 * delivers on the main thread. Each is held in disposables so detachView can stop it.
 */
public class CallbackPresenter implements CallbackContracts.Presenter {

    private static final String TAG = "CallbackPresenter";
    private static final String CALLBACK_CONTENT = "Callback Request";
    private static final String SENDER_TYPE = "patient";
    private static final String RECEIVER_TYPE = "location";

    // Presenter members
    private Scheduler scheduler;
    private CallbackContracts.View view;
    private CompositeDisposable disposables;

    // Data interfaces
    private IRemoteDataSource remoteDataSource;
    private IDataRepository dataRepository;

    /**
     * Constructor method
     * @param scheduler             Scheduler to subscribe on
     * @param remoteDataSource      Remote data source
     * @param dataRepository        Data Repository
     */
    public CallbackPresenter(Scheduler scheduler, IRemoteDataSource remoteDataSource,
                             IDataRepository dataRepository) {
        // Set subscription scheduler
        this.scheduler = scheduler;

        // Set remote data source accessor
        this.remoteDataSource = remoteDataSource;

        // Set data repository accessor
        this.dataRepository = dataRepository;

        // Set composite disposable
        this.disposables = new CompositeDisposable();
    }

    // Attach View contract to presenter
    public void attachView(CallbackContracts.View view) {
        // Link View contract to current Presenter activity
        this.view = view;
    }

    /**
     * Method to detach View from the Presenter interface
     */
    public void detachView() {
        // Release all disposables and attempt to end all Observables
        disposables.clear();
    }

    // -- View Interface Methods --


    /**
     * Method to request trust numbers
     * @see CallbackContracts.Presenter#requestTrustNumbers()
     */
    @Override
    public void requestTrustNumbers() {
        // Get trustomer from local storage
        disposables.add(
                dataRepository.getTrustomerLocally()
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe (
                                this::onTrustomerLoaded, this::onTrustomerError, this::onTrustomerMissing
                        )
        );
    }

    @Override
    public void requestActiveCallback() {
        // Fetch callback messages from local storage
        disposables.add(
                dataRepository.fetchActiveCallback()
                        // Process latest active callback message
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onActiveCallbackLoaded, this::onActiveCallbackError, this::onNoActiveCallbackFound
                        )
        );
    }

    /**
     * Method to cancel active callback
     * @see CallbackContracts.Presenter#requestCancelActiveCallback()
     */
    @Override
    public void requestCancelActiveCallback() {
        // If remote data source is inaccessible, don't cancel the active callback.
        if (!remoteDataSource.isDataSourceAccessible()) {
            // The check runs before any local write, so a cancel is never stored while the remote
            // side is unreachable. The view hears false at once.
            GdmLog.e(TAG, "Remote datasource not accessible, don't cancel callback.");
            view.onCancelledCallback(false);
            return;
        }

        // Fetch callback messages from local storage
        disposables.add(
                dataRepository.fetchActiveCallback()
                        .flatMapSingle ( this::cancelAndSave )
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onCancelSynced, this::onCancelError
                        )
        );
    }

    /**
     * Method to request a new callback message to be synced to remote data source
     */
    @Override
    public void requestNewCallback() {

        // If remote data source is inaccessible, don't create the callback
        if (!remoteDataSource.isDataSourceAccessible()) {
            // As with cancelling, nothing is saved while offline. The message is only built once
            // this check passes.
            GdmLog.e(TAG, "Remote datasource not accessible, don't create callback.");

            // Notify the view that the callback was not created
            view.onNewCallback(false);
            return;
        }

        // Create message
        Message message = createCallbackMessage(dataRepository);

        // Save the callback message and sync it to the remote data source.
        disposables.add(
                dataRepository.saveMessageAndSync(message, false)
                        .subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::disableAction)
                        .doAfterTerminate(this::enableAction)
                        .subscribe(
                                this::onNewCallbackSynced, throwable -> onNewCallbackError(message, throwable)
                        )
        );
    }

    /**
     * Builds a new, unsaved callback request. It uses a locally prefixed UUID, the current user as
     * sender, and the user's location as receiver.
     */
    private static Message createCallbackMessage(IDataRepository dataRepository) {
        Message message = new Message();
        message.setUuid(Utils.generateUuidWithLocalPrefix());
        message.setCreated(Utils.getIso8601Timestamp());
        // Created and modified come from two separate timestamp calls, so they may differ
        // slightly.
        message.setModified(Utils.getIso8601Timestamp());
        message.setContent(CALLBACK_CONTENT);
        message.setSenderUuid(dataRepository.getUser().getUuid());
        message.setSenderType(SENDER_TYPE);
        message.setReceiverUuid(dataRepository.getUser().getLocationUuid());
        message.setReceiverType(RECEIVER_TYPE);
        message.setMessageType(new MessageType(MessageType.Type.CALLBACK));
        // Starts as LOCAL. It is saved with flag false here, while the cancel and confirm updates
        // pass true.
        message.setStatus(SyncStatus.LOCAL);
        return message;
    }

    // -- Reactive Bindings --

    /**
     * Method to bind onSuccess to self.
     */
    private void onTrustomerLoaded(Trustomer trustomer) throws Exception {
        GdmLog.i(TAG, "Got trustomer %s from local data source", trustomer.getName());
        // RealmList implements List, so the view receives it without copying.
        RealmList<PhoneNumber> trustNumbers = trustomer.getPhoneNumbers();
        view.onTrustNumbers(trustNumbers);
    }

    /**
     * Method to bind onError to self.
     */
    private void onTrustomerError(Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Error getting trustomer from local data source");
        // Both failure paths hand the view an empty list, never null, so it can always render.
        view.onTrustNumbers(new ArrayList<>()); //empty list
    }

    /**
     * Method to bind onComplete to self.
     */
    private void onTrustomerMissing() throws Exception {
        GdmLog.e(TAG, "No trustomer found in local data source");
        view.onTrustNumbers(new ArrayList<>()); //empty list
    }

    /**
     * Method to bind onSuccess to self.
     */
    private void onActiveCallbackLoaded(Message activeCallback) throws Exception {
        GdmLog.i(TAG, "Successfully retrieved latest active callback (UUID %s)", activeCallback.getUuid());
        view.onActiveCallback(activeCallback);
    }

    /**
     * Method to bind onError to self.
     */
    private void onActiveCallbackError(Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Couldn't retrieve latest active callback from local data source");
        // A read error is shown to the user the same way as having no active callback.
        view.onNoActiveCallback();
    }

    /**
     * Method to bind onComplete to self.
     */
    private void onNoActiveCallbackFound() throws Exception {
        GdmLog.i(TAG, "No active callback found");
        view.onNoActiveCallback();
    }

    /**
     * Stamps the cancellation on the fetched callback, then saves and syncs it. This runs on the
     * subscription scheduler, before observeOn.
     */
    private SingleSource<Message> cancelAndSave(Message activeCallback) throws Exception {
        GdmLog.i(TAG, "Successfully retrieved latest active callback of type %s (UUID %s)", activeCallback.getMessageType().getType().toString(), activeCallback.getUuid());
        activeCallback.setCancelled(Utils.getIso8601Timestamp());
        activeCallback.setCancelledByUuid(dataRepository.getUser().getUuid());
        // Marked UNSYNCED so the changed record is picked up by the sync, unlike a new request
        // which starts LOCAL.
        activeCallback.setStatus(SyncStatus.UNSYNCED);
        return dataRepository.saveMessageAndSync(activeCallback, true);
    }

    private void onCancelSynced(Message activeCallback) throws Exception {
        GdmLog.i(TAG, "Successfully saved and synced message of type %s to remote data source (UUID %s)", activeCallback.getMessageType().getType().toString(), activeCallback.getUuid());
        view.onCancelledCallback(true);
    }

    private void onCancelError(Throwable throwable) throws Exception {
        if (throwable instanceof DataRepository.SaveError) {
            // Error saving message, the callback is not cancelled.
            GdmLog.e(throwable, TAG, "Failed to save updated active callback");
            view.onCancelledCallback(false);
        } else if (throwable instanceof DataRepository.SyncError) {
            // Saved locally but not synced, the callback counts as cancelled.
            GdmLog.e(throwable, TAG, "Failed to sync updated active callback");
            view.onCancelledCallback(true);
        } else {
            // Any other failure, including one from fetching the active callback, reports the
            // callback as not cancelled.
            GdmLog.e(throwable, TAG, "Couldn't cancel callback");
            view.onCancelledCallback(false);
        }
    }

    /**
     * The Disposable is unused; the parameter exists only to fit doOnSubscribe.
     */
    private void disableAction(Disposable disposable) throws Exception {
        view.onEnableAction(false);
    }

    /**
     * Runs after success or error, so the action is re-enabled either way. It does not run if the
     * subscription is disposed first, for example by detachView.
     */
    private void enableAction() throws Exception {
        view.onEnableAction(true);
    }

    private void onNewCallbackSynced(Message message) throws Exception {
        GdmLog.i(TAG, "Successfully saved and synced message of type %s to remote data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
        view.onNewCallback(true);
    }

    /**
     * Only SaveError means nothing was stored. Every other error, not just a sync failure, reports
     * the callback as created. This differs from onCancelError, which reports false for unknown
     * errors.
     */
    private void onNewCallbackError(Message message, Throwable throwable) throws Exception {
        if (throwable instanceof DataRepository.SaveError) {
            // Error saving message, the callback is not created.
            GdmLog.e(throwable, TAG, "Failed to save message of type %s to local data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
            view.onNewCallback(false);
        } else {
            // Saved locally but not synced, the callback counts as created.
            GdmLog.e(throwable, TAG, "Failed to sync message of type %s to remote data source (UUID %s)", message.getMessageType().getType().toString(), message.getUuid());
            view.onNewCallback(true);
        }
    }
}
