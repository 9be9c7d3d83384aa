/*
 * Robolectric tests for MultiTypeHolder, whose constructor argument decides what it wraps in value
 * and which methods apply: notification parameters from a Bundle, a heatmap builder or datastore
 * state from an int, a ContentInfo, a font provider client, component factories, an entry filter,
 * layout measurements, a crash-report continuation and reflective construction. Each test builds
 * one holder, drives the matching methods, then checks either the wrapped object or the returned
 * values. Tests that touch static collections, such as CrashServer.received, clear them first
 * because that state outlives a single test.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;

import app.crash.CrashController;

import com.google.android.gms.common.internal.service.TelemetryLoggingStandIn;

import datastore.DataState;
import datastore.FinalState;

import heatmap.HeatmapBuilder;

import hosts.CrashServer;

import instances.InstanceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payload.Payload;

import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeHolderTest {
    /**
     * The Robolectric application context is shared by the resource, provider, schema and view
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Public so that constructsGsonInstances can read its generic type, EnumSet<TimeUnit>, through
     * getField.
     */
    public EnumSet<TimeUnit> units;

    /**
     * Reads pairs as alternating key and value; an odd count throws ArrayIndexOutOfBoundsException
     * when it reaches the last key.
     */
    private static MultiTypeHolder params(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return new MultiTypeHolder(bundle);
    }

    @Test
    public void countsGroupsAndDialables() {
        // 5 divided by 2 is expected to round up to 3 rather than truncate to 2; '#' counts as
        // dialable but a letter does not.
        assertEquals(3, MultiTypeHolder.countGroups(5, 2));
        assertTrue(MultiTypeHolder.isDialable('#'));
        assertFalse(MultiTypeHolder.isDialable('a'));
    }

    @Test
    public void readsNotificationParams() {
        // The title is stored under the gcm.notification form, but getString is asked for
        // gcm.n.title, so the lookup is expected to find the longer form too.
        MultiTypeHolder p = params("gcm.notification.title", "T", "gcm.n.sticky", "1", "gcm.n.count", "7",
                "gcm.n.event_time", "x", "gcm.n.vibrate_timings", "[1,2]", "gcm.n.light_settings", "[\"red\",1,2]",
                "gcm.n.body_loc_key", "ok", "gcm.n.body_loc_args", "[\"a\"]", "gcm.n.sub_loc_key", "no_res",
                "google.c.a.e", "1", "from", "f", "gcm.n.e", "1");
        assertEquals("T", p.getString("gcm.n.title"));
        assertTrue(p.getBoolean("gcm.n.sticky"));
        assertEquals(7, (int) p.getInteger("gcm.n.count"));
        // "x" is not a number, so the event time comes back null instead of throwing; "5" yields
        // 5.
        assertNull(p.getEventTime());
        assertEquals(5L, (long) params("gcm.n.event_time", "5").getEventTime());
        assertArrayEquals(new long[] {1, 2}, p.getVibrateTimings());
        // A one-element array and an unterminated "[" both yield null vibrate timings.
        assertNull(params("gcm.n.vibrate_timings", "[1]").getVibrateTimings());
        assertNull(params("gcm.n.vibrate_timings", "[").getVibrateTimings());
        // The colour name becomes its ARGB int, 0xffff0000 for red, followed by the two numbers;
        // the test also expects null for "black" and for a two-element array.
        assertArrayEquals(new int[] {0xffff0000, 1, 2}, p.getLightSettings());
        assertNull(params("gcm.n.light_settings", "[\"black\",1,2]").getLightSettings());
        assertNull(params("gcm.n.light_settings", "[\"red\",1]").getLightSettings());
        assertArrayEquals(new Object[] {"a"}, p.getLocalizationArgs("gcm.n.body"));
        Resources res = context.getResources();
        // body_loc_key "ok" resolves in package android to "OK"; the title has no key, so it
        // returns its raw value "T"; sub names no_res, which does not exist, so it yields null.
        assertEquals("OK", p.getLocalizedString(res, "android", "gcm.n.body"));
        assertEquals("T", p.getLocalizedString(res, "android", "gcm.n.title"));
        assertNull(p.getLocalizedString(res, "android", "gcm.n.sub"));
        // Of the twelve keys supplied, exactly two are expected to remain as custom data.
        assertEquals(2, p.getCustomData().size());
        assertTrue(MultiTypeHolder.isNotification((Bundle) p.value));
        assertEquals("title", MultiTypeHolder.userFriendlyKey("gcm.n.title"));
    }

    @Test
    public void setsHeatmapOptions() {
        // The int 5 wraps a HeatmapBuilder that starts with radius 20, opacity 0.7, max intensity
        // 0 and the default gradient.
        MultiTypeHolder h = new MultiTypeHolder(5);
        HeatmapBuilder b = (HeatmapBuilder) h.value;
        assertTrue(b.radius == 20 && b.opacity == 0.7 && b.maxIntensity == 0);
        assertSame(heatmap.HeatmapTileProvider.DEFAULT_GRADIENT, b.gradient);
        shared.Gradient g = new shared.Gradient(null, null);
        ArrayList data = new ArrayList(Arrays.asList(1));
        // Each setter writes through to that same builder b, which is why b is checked afterwards.
        h.setGradient(g);
        h.setRadius(30);
        h.setOpacity(0.5);
        h.setMaxIntensity(2);
        h.setWeightedData(data);
        assertTrue(b.gradient == g && b.radius == 30 && b.opacity == 0.5 && b.maxIntensity == 2 && b.data == data);
        // Radii 9 and 51, opacities -1 and 2, and an empty data list must each throw
        // IllegalArgumentException, while 30 and 0.5 were accepted above.
        for (Runnable bad : new Runnable[] {() -> h.setRadius(9), () -> h.setRadius(51), () -> h.setOpacity(-1),
                () -> h.setOpacity(2), () -> h.setWeightedData(new ArrayList())}) {
            assertThrows(IllegalArgumentException.class, bad::run);
        }
    }

    @Test
    public void updatesDataStoreState() {
        // The int 16 wraps datastore state, which starts at the Uninitialized singleton.
        MultiTypeHolder h = new MultiTypeHolder(16);
        assertSame(datastore.Uninitialized.INSTANCE, h.getState());
        DataState first = new DataState(0, 0);
        DataState second = new DataState(0, 1);
        // A ReadFailure followed by first leaves first current, so data replaces a failure.
        h.updateState(new datastore.ReadFailure(null, 3));
        h.updateState(first);
        assertSame(first, h.getState());
        // A fresh DataState(0, 0) does not displace first, while DataState(0, 1) does, so identity
        // checks show which object is kept.
        h.updateState(new DataState(0, 0));
        assertSame(first, h.getState());
        h.updateState(second);
        assertSame(second, h.getState());
        FinalState done = new FinalState(null);
        // Once a FinalState is set, a later DataState is ignored and done stays current.
        h.updateState(done);
        h.updateState(new DataState(0, 9));
        assertSame(done, h.getState());
    }

    @Test
    public void wrapsContentInfo() {
        ClipData clip = ClipData.newPlainText("l", "t");
        ContentInfo info = new ContentInfo.Builder(clip, 1).setFlags(1).build();
        MultiTypeHolder h = new MultiTypeHolder(info);
        // The getters forward to the wrapped ContentInfo, and toString wraps its text in
        // ContentInfoCompat{...}.
        assertTrue(h.getClip() == clip && h.getWrapped() == info && h.getFlags() == 1 && h.getSource() == 1);
        assertEquals("ContentInfoCompat{" + info + "}", h.toString());
    }

    @Test
    public void logsTelemetry() {
        // The server records, in order, each payload that arrives through the telemetry client.
        TelemetryLoggingStandIn server = new TelemetryLoggingStandIn();
        Object client = new telemetry.TelemetryClient(new telemetry.TelemetryService(server));
        TaskSource source = new TaskSource();
        // accept logs the payload and completes the task source; a null payload is logged as a
        // null entry, which is why index 1 is null.
        new MultiTypeHolder(new Payload("r"), 0).accept(client, source);
        new MultiTypeHolder(null, 0).accept(client, new TaskSource());
        assertEquals("r", ((Payload) server.payloads.get(0)).record);
        assertNull(server.payloads.get(1));
        assertTrue(source.task.complete);
    }

    /**
     * Provider at authority fonts whose query returns one row joining the selection and first
     * argument, so a test can read back the selection MultiTypeHolder built.
     */
    public static class Fonts extends SearchRecentSuggestionsProvider {
        public Fonts() {
            setupSuggestions("fonts", 1);
        }

        /**
         * a[0] throws when there are no selection args; the test call passes exactly one.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[] {s + a[0]});
            return cursor;
        }
    }

    @Test
    public void queriesFontProvider() {
        Robolectric.setupContentProvider(Fonts.class, "fonts");
        Uri uri = Uri.parse("content://fonts/f");
        MultiTypeHolder h = new MultiTypeHolder(context, uri);
        Cursor cursor = h.query(uri, new String[] {"c"}, new String[] {"Roboto"});
        cursor.moveToFirst();
        // "query = ?Roboto" splits into the selection "query = ?" and the argument "Roboto".
        assertEquals("query = ?Roboto", cursor.getString(0));
        cursor.close();
        h.close();
        // close must release the ContentProviderClient kept in value.
        assertTrue(shadowOf((ContentProviderClient) h.value).isReleased());
        // No provider serves authority none, so query returns null instead of throwing.
        assertNull(new MultiTypeHolder(context, Uri.parse("content://none/f")).query(uri, null, null));
    }

    @Test
    public void providesComponents() {
        InstanceHolder holder = new InstanceHolder(context, 0);
        // Kind 8 yields a ContextComponent around the same context, and kind 19 a SchemaManager
        // with the expected database name.
        assertSame(context, ((components.ContextComponent) new MultiTypeHolder(holder, 8).get()).context);
        schema.SchemaManager schema = (schema.SchemaManager) new MultiTypeHolder(holder, 19).get();
        assertEquals("com.google.android.datatransport.events", schema.getDatabaseName());
        // delete throws SQLiteException if events is missing, so this confirms that opening the
        // database created the table.
        schema.getReadableDatabase().delete("events", null, null);
    }

    @Test
    public void filtersTrackedEntries() {
        mapcontrol.MapController controller = new mapcontrol.MapController();
        maps.EntryController entry = new maps.EntryController();
        entry.id = "m1";
        // The entry is stored under a null key, which is why accepts(null) can find it.
        controller.entries.byKey.put(null, entry);
        MultiTypeHolder h = new MultiTypeHolder(controller, 0);
        // accepts is false with no tracker and with an empty one; it turns true only once the
        // tracker holds the entry id m1.
        assertFalse(h.accepts(null));
        controller.tracker = new maps.Tracker();
        assertFalse(h.accepts(null));
        controller.tracker.ids.add("m1");
        assertTrue(h.accepts(null));
    }

    @Test
    public void handlesCorruption() {
        // The lambda wraps its argument in a list, so the result shows that handleCorruption
        // passes the exception in and returns whatever the lambda returns.
        MultiTypeHolder h = new MultiTypeHolder(new jvm.Lambda() {
            public Object invoke(Object value) {
                return Arrays.asList(value);
            }
        });
        datastore.CorruptionException e = new datastore.CorruptionException();
        assertEquals(Arrays.asList(e), h.handleCorruption(e));
    }

    @Test
    public void measuresRecyclerBounds() {
        ViewGroup group = new ViewGroup(context) {
            protected void onLayout(boolean c, int l, int t, int r, int b) {
            }
        };
        // With padding 5 on the left and 7 on the right in a width of 100, the parent start is 5
        // and the end is 100 - 7 = 93.
        group.setPadding(5, 0, 7, 0);
        group.layout(0, 0, 100, 50);
        View child = new View(context);
        recycler.LayoutParams params = new recycler.LayoutParams(20, 10);
        params.setMargins(2, 0, 3, 0);
        params.decorInsets.set(1, 0, 4, 0);
        group.addView(child, params);
        child.layout(20, 0, 40, 10);
        MultiTypeHolder h = new MultiTypeHolder(new recycler.LayoutManager(group), 0);
        assertSame(child, h.getChildAt(0));
        assertTrue(h.getParentStart() == 5 && h.getParentEnd() == 93);
        // The child spans 20 to 40: start subtracts inset 1 and margin 2, giving 17, and end adds
        // inset 4 and margin 3, giving 47.
        assertTrue(h.getChildStart(child) == 17 && h.getChildEnd(child) == 47);
    }

    @Test
    public void sendsCrashReportsAtStartup() {
        // received is static, so it is emptied first to keep earlier tests from leaking reports.
        CrashServer.received.clear();
        CrashController controller = new CrashController();
        controller.state.current = "s1";
        // Records a crash with state s1 before any settings exist, so a report is waiting.
        controller.handleException(null, Thread.currentThread(), new Error(), false);
        shared.Holder holder = new shared.Holder();
        holder.target = controller;
        MultiTypeHolder h = new MultiTypeHolder(holder, 0);
        // With null settings the continuation completes but sends nothing; given settings, it
        // sends the stored report, whose first element is s1, and completes unsentReportsHandled.
        assertTrue(h.then(null).complete);
        assertTrue(CrashServer.received.isEmpty());
        assertTrue(h.then(new settings.Settings()).complete);
        assertEquals("s1", ((List) CrashServer.received.get(0)).get(0));
        assertTrue(controller.unsentReportsHandled.task.complete);
    }

    @Test
    public void constructsGsonInstances() throws Exception {
        // Kind 13 with Integer.class constructs 0.
        assertEquals(0, new MultiTypeHolder(Integer.class, 13).construct());
        Object set = new MultiTypeHolder(getClass().getField("units").getGenericType(), 0).construct();
        // The field's generic type supplies TimeUnit as the element type for an empty set; raw
        // EnumSet has none, so construction throws JsonIOException.
        assertEquals(EnumSet.noneOf(TimeUnit.class), set);
        assertThrows(json.JsonIOException.class, () -> new MultiTypeHolder(EnumSet.class, 0).construct());
    }
}
