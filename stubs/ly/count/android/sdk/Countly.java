// Stand-in for the Countly analytics SDK (ly.count.android:sdk, not served here). It sends nothing: what the
// SDK would send (sessions, events, crash breadcrumbs and exceptions) is kept in memory, one line per record,
// once Countly is initialised and, when the config requires consent, only for consented features.
package ly.count.android.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Countly {
    private static final Countly instance = new Countly();

    /** What would have been sent, oldest first. */
    public final List<String> recorded = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> consents = Collections.synchronizedSet(new HashSet<>());
    private final Events events = new Events();
    private final Consent consent = new Consent();
    private final Crashes crashes = new Crashes();
    private volatile CountlyConfig config;
    private int startedActivities;

    public static Countly sharedInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public void init(CountlyConfig config) {
        // Any config is kept, null included, which leaves Countly uninitialised; the Countly SDK
        // throws IllegalArgumentException for a null config, an empty app key or an invalid server
        // URL.
        this.config = config;
    }

    /** The session begins with the first started activity and ends when the last one stops. */
    public synchronized void onStart(Activity activity) {
        if (startedActivities++ == 0) record("sessions", "begin session");
    }

    public synchronized void onStop() {
        if (startedActivities > 0 && --startedActivities == 0) record("sessions", "end session");
    }

    public Events events() {
        return events;
    }

    public Consent consent() {
        return consent;
    }

    public Crashes crashes() {
        return crashes;
    }

    private void record(String feature, String line) {
        CountlyConfig config = this.config;
        if (config == null || (config.requiresConsent && !consents.contains(feature))) return;
        recorded.add(line);
        if (config.loggingEnabled) Log.d("Countly", config.serverUrl + " " + config.appKey + ": " + line);
    }

    public class Events {
        public void recordEvent(String key, Map<String, Object> segmentation, int count) {
            record("events", "event " + key + " " + segmentation + " x" + count);
        }
    }

    public class Consent {
        public void giveConsent(String[] features) {
            setConsent(features, true);
        }

        public void setConsent(String[] features, boolean given) {
            if (given) consents.addAll(Arrays.asList(features));
            else consents.removeAll(Arrays.asList(features));
        }
    }

    public class Crashes {
        public void addCrashBreadcrumb(String breadcrumb) {
            record("crashes", "breadcrumb " + breadcrumb);
        }

        public void recordHandledException(Throwable exception) {
            record("crashes", "handled " + Log.getStackTraceString(exception));
        }

        public void recordUnhandledException(Throwable exception) {
            record("crashes", "unhandled " + Log.getStackTraceString(exception));
        }
    }
}
