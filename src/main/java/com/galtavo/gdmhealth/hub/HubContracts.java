package com.galtavo.gdmhealth.hub;

import com.galtavo.gdmhealth.articles.model.Article;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;

import java.util.List;

/**
 * Abstract view and presenter defs.
 */
public interface HubContracts
{
    /**
     * Drives the hub screen. The view is attached and detached with the UI lifecycle.
     */
    interface Presenter
    {
        /**
         * Attach and detach a view based on UI lifecycle.
         *
         * @param view View to attach
         */
        void attachView(HubContracts.View view);

        /**
         * Counterpart to attachView, called when the UI goes away.
         */
        void detachView();

        /**
         * Request an update to provide up to date UI states.
         */
        void requestUiUpdate();

        /**
         * Request a full sync of all remote data.
         */
        void requestFullSync();

        /**
         * Get the remote interface.
         */
        IRemoteDataSource getRemoteDataSource();

        /**
         * Get preferences.
         */
        IGdmPreferences getPreferences();
    }

    /**
     * UI interface follows.
     */
    interface View
    {
        /**
         * Update the displayed list of articles.
         *
         * @param articles The updated list of articles
         */
        void onArticlesFound(List<Article> articles);

        /**
         * Update the sync status. Expected to be called each time a service sync starts and stops.
         *
         * @param isSyncing True if sync is starting. False is sync has ended.
         */
        void onSync(boolean isSyncing);

        /**
         * Invoked by presenter to update the unread message status.
         *
         * @param hasUnread True to show unread message indicators.
         */
        void onUnreadMessageStatus(boolean hasUnread);

        /**
         * Update the status of the meter.
         *
         * @param isOn Meter status.
         */
        void onMeterStatusUpdated(boolean isOn);

        /**
         * Show or hide the action button.
         *
         * @param isVisible True to set visible and false to hide.
         */
        void updateFabVisibility(boolean isVisible);

        /**
         * Show or hide other functionality.
         *
         * @param isVisible True to set visible and false to hide.
         */
        void updateFunctionalityVisibility(boolean isVisible);

        void onReadingsCompletionFound(float completion);

        /**
         * Asks the view to show a review prompt.
         */
        void promptForReview();

        /**
         * Asks the view to prompt for an upgrade, passing the URL to open.
         */
        void promptForUpgrade(String upgradeUrl);

        /**
         * Show or hide "deactivated" message
         *
         * @param isVisible True to show message, false to hide.
         */
        void showDeactivatedMessage(boolean isVisible);

        /**
         * Asks the view to show the given HubActivity.HubWarning.
         */
        void showWarning(HubActivity.HubWarning warning);
    }
}
