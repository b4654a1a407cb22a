package com.galtavo.gdmhealth.hub;

import com.galtavo.gdmhealth.common.util.BasePresenterContract;

/**
 * Spec for viewing/changing debug settings
 */
public interface DebugContracts
{
    /**
     * Receives snapshots pushed by the presenter after each request.
     */
    interface View
    {
        /**
         * Receives config data to display.
         *
         * @param configData Config data to display.
         */
        void onConfigData(DebugPresenter.ConfigData configData);
    }

    /**
     * Every request stores its change and then pushes fresh config data to the attached view, so
     * attachView must come first. An empty string passed to a URL or units override means no
     * override.
     */
    interface Presenter extends BasePresenterContract<View>
    {
        /**
         * Clear JWT.
         */
        void requestClearJwt();

        /**
         * Clear last sync time.
         */
        void requestClearSync();

        /**
         * Get all config data.
         */
        void requestConfigData();

        /**
         * Enable/disable control reading types.
         *
         * @param isEnabled True to enable control readings.
         */
        void requestEnableControlReadings(boolean isEnabled);

        /**
         * Override base URL.
         *
         * @param baseUrl Base URL to apply.
         */
        void requestOverrideBaseUrl(String baseUrl);

        /**
         * Override blood glucose units for result entry and summary.
         *
         * @param bloodGlucoseUnits Blood glucose units to apply.
         */
        void requestOverrideBloodGlucoseUnits(String bloodGlucoseUnits);

        /**
         * Override shortener URL.
         *
         * @param shortUrl Shortener URL to apply.
         */
        void requestOverrideShortenerUrl(String shortUrl);
    }
}
