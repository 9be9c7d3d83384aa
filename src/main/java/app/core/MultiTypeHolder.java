/*
 * Holds one value whose type depends on an integer kind and exposes many unrelated interfaces over
 * it, each method casting that value to the type it expects. The kinds include notification-data
 * bundles, heatmap builders, a versioned data-store state flow, content infos, content-provider
 * clients, layout-manager measurements, telemetry binder calls and object or EnumSet construction.
 * Constructors pick the kind and build or store the value, and get, construct and toString branch
 * on the kind afterwards. Bundle readers share one lookup rule: a "gcm.n." key falls back to its
 * "gcm.notification." twin. Calling a method that does not match the stored kind fails with
 * ClassCastException.
 */
package app.core;

import tasks.Task;

import maps.EntryController;
import maps.HeatmapOptionsSink;

import components.ContextComponent;

import common.ObjectConstructor;

import datastore.ReadFailure;
import datastore.State;
import datastore.Uninitialized;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

import recycler.BoundsCallback;
import recycler.LayoutManager;
import recycler.LayoutParams;

import flow.StateFlowImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

import keys.EntryKey;

import settings.Settings;

/**
 * One object serves as whichever interface its kind needs, so only the methods that match the
 * value built for that kind can be called on a given instance.
 */
public final class MultiTypeHolder implements HeatmapOptionsSink, fonts.ContentQueryWrapper, inject.Provider, content.ContentInfoImpl, ObjectConstructor, datastore.CorruptionHandler, transport.Factory, filters.KeyFilter, tasks.SuccessContinuation, BoundsCallback, remote.RemoteCall {

    /**
     * Chosen at construction and never changed; get, construct and toString switch on it, and the
     * one-int constructor uses it to pick the initial value.
     */
    public final int kind;
    /**
     * Typed only by convention with kind, for example a Bundle for kind 3, a ContentInfo for kind
     * 9 and a StateFlowImpl for kind 16.
     */
    public Object value;

    public MultiTypeHolder(int kind) {
        this.kind = kind;
        // Kinds without a case here, including every kind that has its own constructor, get a
        // util.Store(2).
        switch (kind) {
            case 5:
                {
                    // Heatmap defaults: radius 20 lies inside the 10 to 50 range that setRadius
                    // enforces, and opacity 0.7 lies inside [0, 1].
                    heatmap.HeatmapBuilder builder = new heatmap.HeatmapBuilder();
                    builder.radius = 20;
                    builder.gradient = heatmap.HeatmapTileProvider.DEFAULT_GRADIENT;
                    builder.opacity = 0.7;
                    builder.maxIntensity = 0.0;
                    value = builder;
                    return;
                }
            case 15:
                value = new AtomicInteger(0);
                return;
            case 16:
                {
                    // The flow starts Uninitialized, so the first updateState call always replaces
                    // it with the incoming state.
                    value = new StateFlowImpl(Uninitialized.INSTANCE);
                    return;
                }
            case 25:
                value = new SparseIntArray();
                return;
            default:
                value = new util.Store(2);
                return;
        }
    }

    // Counts the groups of groupSize needed to hold count items.
    public static int countGroups(int count, int groupSize) {
        // Trace for count 7, groupSize 3: groups reach 2 after items 3 and 6, and one item is left
        // over, so the result is 3; count 6 gives 2 and count 0 gives 0.
        int inGroup = 0;
        int groups = 0;
        for (int i = 0; i < count; i++) {
            if (++inGroup == groupSize) {
                groups++;
                inGroup = 0;
            } else if (inGroup > groupSize) {
                groups++;
                inGroup = 1;
            }
        }
        // A partly filled last group still counts as one group.
        return inGroup > 0 ? groups + 1 : groups;
    }

    // Digits, '#' and '*'.
    public static boolean isDialable(int ch) {
        return '0' <= ch && ch <= '9' || ch == '#' || ch == '*';
    }

    public static boolean isNotification(Bundle bundle) {
        // Either the short or the long key spelling marks the data as a notification, and the
        // value must be exactly "1".
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static String userFriendlyKey(String key) {
        // Strips the six-character "gcm.n." prefix for log messages, so "gcm.n.event_time" becomes
        // "event_time"; other keys are returned unchanged.
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    public Long getEventTime() {
        // A missing or empty value and an unparseable one both give null, and only the unparseable
        // case is logged.
        String text = getString("gcm.n.event_time");
        if (!TextUtils.isEmpty(text)) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + userFriendlyKey("gcm.n.event_time") + "(" + text + ") into a long");
                return null;
            }
        }
        return null;
    }

    public String getLocalizedString(Resources resources, String packageName, String key) {
        // A literal value wins; only when it is missing or empty is the resource named by key +
        // "_loc_key" looked up.
        String direct = getString(key);
        if (!TextUtils.isEmpty(direct)) {
            return direct;
        }
        String resourceKey = getLocalizationKey(key);
        boolean empty = TextUtils.isEmpty(resourceKey);
        String localized = null;
        if (!empty) {
            int identifier = resources.getIdentifier(resourceKey, "string", packageName);
            // getIdentifier returns 0 when no string resource has that name, and the method then
            // returns null.
            if (identifier == 0) {
                Log.w("NotificationParams",
                        userFriendlyKey(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            } else {
                // Format arguments come from the JSON array under key + "_loc_args"; with no
                // array, the resource string is used without formatting.
                Object[] args = getLocalizationArgs(key);
                if (args == null) {
                    localized = resources.getString(identifier);
                } else {
                    try {
                        localized = resources.getString(identifier, args);
                    } catch (MissingFormatArgumentException e) {
                        Log.w("NotificationParams",
                                "Missing format argument for " + userFriendlyKey(key) + ": " + Arrays.toString(args)
                                + " Default value will be used.", e);
                    }
                }
            }
        }
        return localized;
    }

    // Falls back to the "gcm.notification." prefix when the "gcm.n." key is absent.
    public String getString(String key) {
        Bundle data = (Bundle) value;
        // For example "gcm.n.title" is read as "gcm.notification.title" when only the long form is
        // present; if neither exists, getString on the original key gives null.
        if (!data.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey;
            if (!key.startsWith("gcm.n.")) {
                altKey = key;
            } else {
                altKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (data.containsKey(altKey)) {
                key = altKey;
            }
        }
        return data.getString(key);
    }

    public long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            // At least two entries are required; optLong turns an entry that is not a number into
            // 0 instead of failing.
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = jsonArray.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams",
                    "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public Bundle getCustomData() {
        Bundle data = (Bundle) value;
        // Starts from a copy and removes keys, so the held bundle is not changed. Only keys
        // starting with "google.c.a." and the "from" key survive.
        Bundle result = new Bundle(data);
        for (String key : data.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                result.remove(key);
            }
        }
        return result;
    }

    public void updateState(State newState) {
        StateFlowImpl flow;
        Object update;
        Object expected;
        // Compare-and-set loop: read the state, compute the replacement, retry if another writer
        // changed the flow in between.
        do {
            flow = (StateFlowImpl) value;
            flow.getClass();
            // null is stored as the NULL symbol
            update = symbols.Symbols.NULL;
            expected = StateFlowImpl.STATE.get(flow);
            // The flow stores null as the NULL symbol, so it is mapped to null for the type checks
            // and back to the symbol for the compare-and-set.
            if (expected == update) {
                expected = null;
            }
            State current = (State) expected;
            // ReadFailure and Uninitialized are always replaced. A DataState is replaced only by a
            // newer version, for example current version 3 stays when newState has 2 and is
            // replaced when it has 4. A FinalState is kept, and any other type throws.
            if (!(current instanceof ReadFailure) && !jvm.Intrinsics.areEqual(current, Uninitialized.INSTANCE)) {
                if (!(current instanceof datastore.DataState)) {
                    if (!(current instanceof datastore.FinalState)) {
                        throw new errors.NoWhenBranchMatchedException();
                    }
                } else {
                    int version = current.version;
                    if (newState.version > version) {
                        current = newState;
                    }
                }
            } else {
                current = newState;
            }
            if (expected == null) {
                expected = update;
            }
            if (current != null) {
                update = current;
            }
        } while (!flow.updateState(expected, update));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public void accept(Object client, Object completionSource) {
        try {
            com.google.android.gms.common.internal.a_2 baseClient = (telemetry.TelemetryClient) client;
            tasks.TaskSource source = (tasks.TaskSource) completionSource;
            binder.BaseProxy service = (telemetry.TelemetryService) baseClient.q();
            // Parcel layout: interface token, then 1 and the payload, or 0 when there is no
            // payload. Transaction code 1 is sent one-way with no reply parcel, and the parcel is
            // recycled even if transact throws.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            payload.Payload data = (payload.Payload) value;
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }
            try {
                service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
            // The task completes only after the one-way call has been handed to the binder.
            source.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, including a checked RemoteException, escapes unchecked through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void setWeightedData(ArrayList data) {
        ((heatmap.HeatmapBuilder) value).data = data;
        // An empty list is rejected with IllegalArgumentException.
        if (data.isEmpty()) {
            throw new IllegalArgumentException("No input points.");
        }
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) value;
        // The client is null when the provider could not be acquired, so closing is a no-op then.
        if (client != null) {
            client.release();
        }
    }

    @Override
    public void setGradient(shared.Gradient gradient) {
        ((heatmap.HeatmapBuilder) value).gradient = gradient;
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    @Override
    public boolean accepts(EntryKey key) {
        mapcontrol.MapController controller = (mapcontrol.MapController) value;
        maps.Tracker tracker = controller.tracker;
        if (tracker != null) {
            // The tracked ids are matched against the id of the entry registered for this key.
            String id = ((EntryController) controller.entries.byKey.get(key)).id;
            if (tracker.ids.contains(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object handleCorruption(datastore.CorruptionException exception) {
        return ((functions.Function1) value).invoke(exception);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 8:
                {
                    // Each call builds a new object around the held Context: a ContextComponent
                    // for kind 8, a SchemaManager at the current schema version for any other
                    // kind.
                    Context context = (Context) ((instances.InstanceHolder) value).instance;
                    return new ContextComponent(context);
                }
            default:
                {
                    Context context = (Context) ((instances.InstanceHolder) value).instance;
                    int version = schema.SchemaManager.SCHEMA_VERSION;
                    return new schema.SchemaManager(version, context, "com.google.android.datatransport.events");
                }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) value;
        // Without a provider client, and after a RemoteException, the query yields null instead of
        // a cursor.
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManager) value).getChildAt(index);
    }

    @Override
    public void setRadius(int radius) {
        ((heatmap.HeatmapBuilder) value).radius = radius;
        // Only radii from 10 to 50 inclusive are accepted.
        if (radius < 10 || radius > 50) {
            throw new IllegalArgumentException("Radius not within bounds.");
        }
    }

    @Override
    public int getParentEnd() {
        LayoutManager manager = (LayoutManager) value;
        // The end edge is the layout width minus its right padding.
        return manager.width - manager.getPaddingRight();
    }

    @Override
    public int getParentStart() {
        return ((LayoutManager) value).getPaddingLeft();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public int getChildEnd(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        ((LayoutManager) value).getClass();
        // The end edge includes decoration insets and margin; for example right 200, inset 4 and
        // margin 8 give 212.
        return view.getRight() + layoutParams.decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public void setMaxIntensity(double maxIntensity) {
        ((heatmap.HeatmapBuilder) value).maxIntensity = maxIntensity;
    }

    @Override
    public int getChildStart(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        ((LayoutManager) value).getClass();
        // Mirrors getChildEnd: left 100, inset 4 and margin 8 give 88.
        return view.getLeft() - layoutParams.decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public Task then(Object obj) {
        Settings appSettings = (Settings) obj;
        Task status;
        // Both branches return an already completed task, so the continuation never waits on
        // sending reports.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports");
            status = taskutil.Tasks.forResult(null);
        } else {
            shared.Holder holder = (shared.Holder) value;
            app.crash.CrashController controller = (app.crash.CrashController) holder.target;
            // Reports are submitted only after prepare, using the controller's current state.
            // trySetResult completes the unsent-reports task without failing if it was already
            // completed.
            app.crash.CrashController.prepare(controller);
            controller.reports.submit(null, controller.state.current);
            controller.unsentReportsHandled.trySetResult(null);
            status = taskutil.Tasks.forResult(null);
        }
        return status;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 13:
                {
                    Class type = (Class) value;
                    try {
                        // Allocates the class without calling any constructor, and wraps any
                        // failure in a RuntimeException with that hint.
                        return common.UnsafeAllocator.INSTANCE.newInstance(type);
                    } catch (Exception e) {
                        throw new RuntimeException("Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                                e);
                    }
                }
            default:
                {
                    Type type = (Type) value;
                    // The type must be parameterized with a Class as its first argument, for
                    // example EnumSet of some enum, which yields an empty set of that enum; a raw
                    // EnumSet or a wildcard argument throws JsonIOException.
                    if (!(type instanceof ParameterizedType)) {
                        throw new json.JsonIOException("Invalid EnumSet type: " + type.toString());
                    }
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(elementType instanceof Class)) {
                        throw new json.JsonIOException("Invalid EnumSet type: " + type.toString());
                    }
                    return EnumSet.noneOf((Class) elementType);
                }
        }
    }

    @Override
    public void setOpacity(double opacity) {
        ((heatmap.HeatmapBuilder) value).opacity = opacity;
        // Values outside [0, 1] are rejected with IllegalArgumentException.
        if (opacity < 0.0 || opacity > 1.0) {
            throw new IllegalArgumentException("Opacity must be in range [0, 1]");
        }
    }

    public boolean getBoolean(String key) {
        String text = getString(key);
        // Accepts "1" or any casing of "true"; a missing key gives false.
        return "1".equals(text) || Boolean.parseBoolean(text);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 9:
                // Only content-info holders print their wrapped value; other kinds use the default
                // Object form.
                return "ContentInfoCompat{" + value + "}";
            default:
                return super.toString();
        }
    }

    public State getState() {
        StateFlowImpl flow = (StateFlowImpl) value;
        flow.getClass();
        common.Symbol nullSymbol = symbols.Symbols.NULL;
        Object state = StateFlowImpl.STATE.get(flow);
        // Maps the NULL symbol back to null, the same encoding updateState uses.
        return (State) (state == nullSymbol ? null : state);
    }

    public Integer getInteger(String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams", "Couldn't parse value of " + userFriendlyKey(key) + "(" + text + ") into an int");
                return null;
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + userFriendlyKey(key) + ": " + text + ", falling back to default");
                return null;
            }
        }
        return null;
    }

    public int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        // Holds the parsed color, then the second and third array entries read with optInt.
        int[] settings = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int color = Color.parseColor(jsonArray.optString(0));
            // A color equal to Color.BLACK throws here, and the catch below logs it and returns
            // null.
            if (color == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            settings[0] = color;
            settings[1] = jsonArray.optInt(1);
            settings[2] = jsonArray.optInt(2);
            return settings;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams",
                    "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
        }
        return null;
    }

    public Object[] getLocalizationArgs(String key) {
        JSONArray jsonArray = getJsonArray(key.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            // optString turns each entry into a string; JSON null entries are not skipped.
            args[i] = jsonArray.optString(i);
        }
        return args;
    }

    public String getLocalizationKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    /**
     * Leaves value null; the flag only selects this overload.
     */
    public MultiTypeHolder(int kind, boolean withoutValue) {
        this.kind = kind;
    }

    public MultiTypeHolder(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    public MultiTypeHolder(functions.Function1 function) {
        this.kind = 17;
        this.value = (jvm.Lambda) function;
    }

    public MultiTypeHolder(Bundle data) {
        kind = 3;
        if (data == null) {
            // Null data is rejected at once; otherwise the bundle is copied, so later changes to
            // the caller's bundle are not seen.
            throw new NullPointerException("data");
        }
        value = new Bundle(data);
    }

    public MultiTypeHolder(TextView view) {
        this.kind = 18;
        this.value = new text.TextViewHelper(view);
    }

    public MultiTypeHolder(Uri uri, ClipDescription description, Uri linkUri) {
        kind = 12;
        // On API 25 and later the platform-backed wrapper is used; older releases get the base
        // wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            value = new input.InputContentInfoApi25(uri, description, linkUri);
        } else {
            value = new compat.InputContentInfoBase(uri, description, linkUri, 16);
        }
    }

    public MultiTypeHolder(Context ctx, Uri uri) {
        kind = 7;
        // The unstable client may be null when no provider matches the uri, which close and query
        // both allow for.
        value = ctx.getContentResolver().
                acquireUnstableContentProviderClient(uri);
    }

    public MultiTypeHolder(ContentInfo info) {
        this.kind = 9;
        // Forces a NullPointerException for a null info before it is stored.
        info.getClass();
        this.value = info;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so checked exceptions pass through undeclared. The
        // RuntimeException return type lets callers write throw rethrow(t), yet the method never
        // returns normally.
        throw (T) thrown;
    }
}
