/*
 * Collects crash reports in memory and hands them off in batches. handleException records the
 * thread name, error, a snapshot of internal keys and the current state; Reports.submit passes a
 * copy of all recorded reports to CrashServer and then clears the list.
 */
package app.crash;

import android.util.Log;

import app.settings.SettingsSource;
import app.support.MetadataStore;

import hosts.CrashServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import tasks.TaskSource;

public class CrashController {
    public SettingsSource settingsProvider;
    public MetadataStore metadata;
    public final TaskSource unsentReportsHandled = new TaskSource();
    public final HashMap flags = new HashMap();
    public final HashMap internalKeys = new HashMap();
    public final StateRef state = new StateRef();
    public final Reports reports = new Reports();

    public static final class StateRef {
        public Object current;
    }

    public static final class Reports {
        public final ArrayList recorded = new ArrayList();

        /**
         * A synchronized method locks the Reports object, the same lock handleException takes, so
         * no report can arrive between the copy and the clear.
         */
        public synchronized void submit(Object executor, Object session) {
            CrashServer.receive(session, new ArrayList(recorded));
            recorded.clear();
        }
    }

    public static void prepare(CrashController controller) {
        Log.d("FirebaseCrashlytics", controller.reports.recorded.size() + " reports are waiting to be sent");
    }

    public synchronized void setFlag(String key, Boolean value) {
        flags.put(key, value);
    }

    public synchronized void setInternalKey(String key, String value) {
        internalKeys.put(key, value);
    }

    public void handleException(SettingsSource settings, Thread thread, Throwable error, boolean onDemand) {
        synchronized (reports) {
            // Copies internalKeys so later setInternalKey calls cannot change a report already
            // recorded.
            reports.recorded.add(Arrays.asList(thread.getName(), error, new HashMap(internalKeys), state.current));
        }
    }
}
