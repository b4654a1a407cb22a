/*
 * Presenter for the debug screen, reading and writing settings through the injected remote data
 * source, preferences, product service and data repository. Every request method makes its change,
 * then calls publishConfigData. publishConfigData rebuilds a fresh ConfigData snapshot from the
 * stored values and hands it to the attached view. attachView must run before any request, because
 * publishConfigData calls the view without a null check.
 */
package com.galtavo.gdmhealth.hub;

import com.galtavo.gdmhealth.common.data.api.IProductService;
import com.galtavo.gdmhealth.common.data.repository.IDataRepository;
import com.galtavo.gdmhealth.common.data.sources.IRemoteDataSource;
import com.galtavo.gdmhealth.common.logging.GdmLog;
import com.galtavo.gdmhealth.common.preferences.IGdmPreferences;
import com.galtavo.gdmhealth.common.util.Utils;
import com.galtavo.gdmhealth.hub.activation.ActivationCodeServiceLocations;
import com.galtavo.gdmhealth.hub.model.User;

import java.util.Date;

/**
 * Presents debugging logic
 */
public class DebugPresenter implements DebugContracts.Presenter
{
    private static final String TAG = "DebugPresenter";

    private IDataRepository dataRepository;
    private IProductService productService;
    private IGdmPreferences preferences;
    private IRemoteDataSource remoteDataSource;
    private DebugContracts.View view;

    /**
     * Plain value holder passed to the view. Its fields keep the Java defaults of null and false
     * unless publishConfigData sets them.
     */
    static class ConfigData
    {
        private String baseUrl;
        private String jwt;
        private String lastSync;
        private String locationUuid;
        private String patientUuid;
        private String shortUrl;
        private boolean controlReadingsEnabled;
        private String bloodGlucoseUnitOverride;

        public String getBaseUrl()
        {
            return baseUrl;
        }

        public String getJwt()
        {
            return jwt;
        }

        public String getLastSync()
        {
            return lastSync;
        }

        public String getLocationUuid()
        {
            return locationUuid;
        }

        public String getPatientUuid()
        {
            return patientUuid;
        }

        public String getShortUrl()
        {
            return shortUrl;
        }

        public boolean isControlReadingsEnabled()
        {
            return controlReadingsEnabled;
        }

        public String getBloodGlucoseUnitOverride()
        {
            return bloodGlucoseUnitOverride;
        }

        public void setBaseUrl(String baseUrl)
        {
            this.baseUrl = baseUrl;
        }

        public void setJwt(String jwt)
        {
            this.jwt = jwt;
        }

        public void setLastSync(String lastSync)
        {
            this.lastSync = lastSync;
        }

        public void setLocationUuid(String locationUuid)
        {
            this.locationUuid = locationUuid;
        }

        public void setPatientUuid(String patientUuid)
        {
            this.patientUuid = patientUuid;
        }

        public void setShortUrl(String shortUrl)
        {
            this.shortUrl = shortUrl;
        }

        public void setControlReadingsEnabled(boolean controlReadingsEnabled)
        {
            this.controlReadingsEnabled = controlReadingsEnabled;
        }

        public void setBloodGlucoseUnitOverride(String bloodGlucoseUnitOverride)
        {
            this.bloodGlucoseUnitOverride = bloodGlucoseUnitOverride;
        }
    }

    public DebugPresenter(
            IRemoteDataSource remoteDataSource,
            IGdmPreferences preferences,
            IProductService productService,
            IDataRepository dataRepository)
    {
        this.remoteDataSource = remoteDataSource;
        this.preferences = preferences;
        this.productService = productService;
        this.dataRepository = dataRepository;
    }

    @Override
    public void attachView(DebugContracts.View view)
    {
        // Only one view is held, so a later attach replaces the earlier one.
        this.view = view;
    }

    @Override
    public void detachView()
    {
        // Intentionally empty
    }

    /**
     * Collects config data and passes it to the view.
     */
    private void publishConfigData()
    {
        ConfigData configData = new ConfigData();
        configData.setJwt(remoteDataSource.getCurrentJwt());

        String baseUrl = preferences.getBaseUrl();
        String baseUrlOverride = preferences.getBaseUrlOverride();
        // An empty override means none is set. A stored base URL with override "" shows the stored
        // URL, while any non-empty override is shown in its place.
        baseUrl = baseUrlOverride.isEmpty() ? baseUrl : baseUrlOverride;
        configData.setBaseUrl(baseUrl);

        // The default shortener location comes from the activation service locations, called with
        // a null argument. A non-empty override in preferences takes precedence, as with the base
        // URL.
        String shortUrl = ActivationCodeServiceLocations.INSTANCE.getServiceLocation(null);
        String shortUrlOverride = preferences.getShortenerUrlOverride();
        shortUrl = shortUrlOverride.isEmpty() ? shortUrl : shortUrlOverride;
        boolean isControlReadingsEnabled = preferences.isControlReadingsEnabled();
        String bloodGlucoseUnitOverride = preferences.getBloodGlucoseUnitOverride();
        configData.setShortUrl(shortUrl);
        // The stored millisecond value is formatted as ISO 8601. After requestClearSync stores 0,
        // this shows the start of the Unix epoch.
        configData.setLastSync(Utils.dateToIso8601(new Date(preferences.getLastSyncAttempt())));

        final User cachedUser = dataRepository.getUser();
        // With no cached user, both UUIDs stay null in the snapshot.
        if (cachedUser != null)
        {
            configData.setLocationUuid(cachedUser.getLocationUuid());
            configData.setPatientUuid(cachedUser.getUuid());
        }
        configData.setControlReadingsEnabled(isControlReadingsEnabled);
        configData.setBloodGlucoseUnitOverride(bloodGlucoseUnitOverride);

        view.onConfigData(configData);
    }

    @Override
    public void requestClearJwt()
    {
        GdmLog.w(TAG, "Clearing JWT");
        // The republished snapshot reads the JWT again, so the screen shows whatever the data
        // source returns after clearing.
        remoteDataSource.clearCurrentJwt();

        // Update displayed status
        publishConfigData();
    }

    @Override
    public void requestClearSync()
    {
        GdmLog.w(TAG, "Clearing sync time");
        // Storing 0 sets the last attempt to the epoch start, which is what the debug screen then
        // displays.
        preferences.setLastSyncAttempt(0L);

        // Update displayed status
        publishConfigData();
    }

    @Override
    public void requestConfigData()
    {
        publishConfigData();
    }

    @Override
    public void requestEnableControlReadings(boolean isEnabled)
    {
        GdmLog.w(TAG, "Enable control readings: %b", isEnabled);
        preferences.setControlReadingsEnabled(isEnabled);

        // Update displayed status
        publishConfigData();
    }

    @Override
    public void requestOverrideBaseUrl(String baseUrl)
    {
        GdmLog.w(TAG, "Overriding base URL to %s", baseUrl);
        // An empty string stores "no override", so publishConfigData falls back to the base URL
        // held in preferences.
        preferences.setBaseUrlOverride(baseUrl);

        // Reset cached client using old URL.
        productService.reset();

        // Update displayed data.
        publishConfigData();
    }

    @Override
    public void requestOverrideBloodGlucoseUnits(String bloodGlucoseUnits)
    {
        GdmLog.w(TAG, "Overriding blood glucose units to %s", bloodGlucoseUnits);
        // The value is a unit display string, or empty to clear the override, as sent by the debug
        // spinner.
        preferences.setBloodGlucoseUnitOverride(bloodGlucoseUnits);

        // Update displayed data.
        publishConfigData();
    }

    @Override
    public void requestOverrideShortenerUrl(String shortUrl)
    {
        GdmLog.w(TAG, "Overriding shortener URL to %s", shortUrl);
        // As with the base URL, an empty string clears the override. No client reset is done for
        // this change.
        preferences.setShortenerUrlOverride(shortUrl);

        // Update displayed data.
        publishConfigData();
    }
}
