package com.galtavo.gdmhealth.startup;

import androidx.annotation.NonNull;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Non-activity implementation of the startup presenter contract
 */
public class StartupPresenter implements StartupContracts.Presenter {

    private static final String TAG = "StartupPresenter";

    // delay before leaving the startup screen
    private static final int CONTINUE_DELAY_MS = 1000;

    private IGdmPreferences preferences;
    private IDataRepository dataRepository;
    /**
     * clear() disposes the pending work but leaves the container usable for later add() calls.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Scheduler scheduler;
    /**
     * Set in attachView and never reset. The callbacks use it without checks, relying on
     * detachView to cancel them first.
     */
    private StartupContracts.View view;

    public StartupPresenter(Scheduler scheduler,
                            IGdmPreferences preferences,
                            IDataRepository dataRepository) {
        this.scheduler = scheduler;
        this.preferences = preferences;
        this.dataRepository = dataRepository;
    }


    /**
     * Completion callback for continue request delay, calling this method merely forces
     * redirection to the next activity
     *
     * @param onboarded - boolean flag to tell the activity whether onboarding has been completed
     *                    and thus navigation over to the appropriate screen can happen
     */
    private void navigateOnContinue(boolean onboarded) throws Exception {
        view.onContinueTrigger(onboarded);
    }

    /**
     * Unlikely to happen, but the caller is a subscription which must be defensively protected
     * from errors
     *
     * @param throwable - the explanatory error, just go ahead to redirect us to onboarding or hub
     */
    private void continueAfterError(boolean onboarded, Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Unexpected error on splash screen");
        view.onContinueTrigger(onboarded);
    }

    /**
     * Notification that the articles replace operation has successfully been executed. It is
     * noted in the logs and the view is told about it
     *
     * @throws Exception - just to satisfy lambda to throw checked Exception
     */
    private void onArticlesReplaced() throws Exception {
        GdmLog.i(TAG, "Successfully replaced articles");
        view.onArticlesSave(true);
    }

    /**
     * Notification that the articles replace operation has failed. It is logged and the view
     * is told about it
     *
     * @param throwable - error context and details
     *
     * @throws Exception - catch all lambda exception
     */
    private void onArticlesReplaceFailed(Throwable throwable) throws Exception {
        GdmLog.e(throwable, TAG, "Failed to replace articles");
        view.onArticlesSave(false);
    }
    
    @Override
    public void detachView() {
        // stop every async process
        disposables.clear();
    }

    @Override
    public IGdmPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void requestContinueTrigger() {
        // check preferences for the onboarding now
        boolean onboarded = preferences.isOnboarded();

        // launch the asynchronous delay trigger and minimize time spent on main thread
        disposables.add(Completable
                .complete()
                .delay(CONTINUE_DELAY_MS, TimeUnit.MILLISECONDS, scheduler)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> this.navigateOnContinue(onboarded),
                           throwable -> this.continueAfterError(onboarded, throwable)));
    }

    @Override
    public void requestSaveArticles(@NonNull List<Article> articles) {
        // The replace work runs on the injected scheduler. Both outcomes report back on the main
        // thread, and the view continues either way.
        disposables.add(dataRepository
                .replaceArticles(articles)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onArticlesReplaced, this::onArticlesReplaceFailed));
    }

    @Override
    public void attachView(StartupContracts.View view) {
        // connect this presenter to the view in order to start forwarding callbacks
        this.view = view;
    }
}
