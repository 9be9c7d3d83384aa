/*
 * Robolectric tests for TypedHolder, whose constructor argument decides what it wraps in value and
 * which methods apply: runtime components, map overlay options, a content builder, a font provider
 * client, ciphers, profile-install diagnostics, fragment helpers, flow collectors, reflective
 * construction and deferred values. Each test checks the wrapped object or the values returned.
 * runtimeComponent sets DeliveryRuntime.instance and LoggingServer.received back to empty before
 * and after use, because both are static and would otherwise carry over between tests.
 */
package app.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activityresult.ActivityOutcome;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.widget.EditText;

import androidx.fragment.app.M_2;
import androidx.fragment.app.Q;
import androidx.fragment.app.q_2;
import androidx.fragment.app.u_2;
import androidx.lifecycle.t_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.priority.DeliveryPriority;
import app.transport.DeliveryContext;
import app.transport.DeliveryRuntime;

import boxes.Box;

import bytes.ByteSequence;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import components.InstanceSource;

import continuationimpl.ResumableBase;

import datastores.DataRepository;

import deferred.DeferredValue;

import engines.CipherEngines;

import flows.DataFlow;
import flows.FlowReceiver;

import functions.TwoArgFunction;

import futures.SettableResult;

import hosts.LoggingServer;

import instances.InstanceHolder;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import json.JsonIOException;

import keyaccess.KeyAccessToken;

import markers.SuspendMarker;

import messaging.EventTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import overlays.GroundOptions;
import overlays.TileOptions;

import providers.Source;

import runtime.RuntimeComponent;

import streams.StreamOwner;

import tasks.TaskSource;

import units.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderTest {
    /**
     * Public and static so that createInstance can read its generic type, EnumMap<TimeUnit,
     * String>, through getField.
     */
    public static EnumMap<TimeUnit, String> enumMap;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Its constructor always throws, so createInstance's error path runs.
     */
    public static class Failing {
        public Failing() {
            throw new IllegalStateException();
        }
    }

    /**
     * Recent-query provider at authority fonts in DATABASE_MODE_QUERIES, the one that fontProvider
     * inserts into and queries.
     */
    public static class Suggestions extends SearchRecentSuggestionsProvider {
        public Suggestions() {
            setupSuggestions("fonts", DATABASE_MODE_QUERIES);
        }
    }

    @Test
    public void runtimeComponent() {
        // Kind 1 builds a RuntimeComponent whose context provider returns the given context and
        // whose runtime provider returns one shared instance on every call.
        RuntimeComponent component = new TypedHolder(context, 1).buildComponent();
        assertSame(context, component.contextProvider.get());
        assertSame(component.runtimeProvider.get(), component.runtimeProvider.get());
        // Building with a null context throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TypedHolder((Context) null, 1).buildComponent());
        EditText text = new EditText(context);
        assertSame(text, ((Source) new TypedHolder(text).value).get());

        DeliveryRuntime.instance = null;
        LoggingServer.received.clear();
        // getInstance before initialize throws IllegalStateException.
        assertThrows(IllegalStateException.class, DeliveryRuntime::getInstance);
        DeliveryRuntime.initialize(context);
        DeliveryRuntime runtime = DeliveryRuntime.getInstance();
        DeliveryContext cct = new DeliveryContext("cct", DeliveryPriority.DEFAULT);
        // Schedules a at default priority and b at HIGHEST, then uploads twice; only a is expected
        // to reach LoggingServer.
        runtime.scheduler.schedule(cct, "a");
        runtime.scheduler.schedule(cct.withPriority(DeliveryPriority.HIGHEST), "b");
        runtime.uploader.upload(cct, 1);
        runtime.uploader.upload(cct, 1);
        assertEquals(Arrays.asList("a"), LoggingServer.received);
        // Puts the static state back to null and empty so later tests start from nothing.
        DeliveryRuntime.instance = null;
        LoggingServer.received.clear();
    }

    @Test
    public void sessionsEnabled() {
        // With no meta-data the flag is null; once the meta-data sets it to false, it reads false.
        assertNull(new TypedHolder(context).getSessionsEnabled());
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", false);
        // The shadow package manager lets the test attach meta-data to the app's own package info.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals(false, new TypedHolder(context).getSessionsEnabled());
    }

    @Test
    public void setException() {
        SettableResult future = new SettableResult();
        Exception e = new Exception();
        new TypedHolder(future, 0).setException(e);
        // setException must surface e as the cause of the ExecutionException thrown by get.
        assertSame(e, assertThrows(ExecutionException.class, future::get).getCause());
    }

    @Test
    public void groundOverlay() {
        // The int 4 wraps GroundOptions, which start visible with anchorU 0.5.
        TypedHolder h = new TypedHolder(4);
        GroundOptions o = (GroundOptions) h.value;
        assertTrue(o.visible && o.anchorU == 0.5f);
        h.setAnchor(0.1f, 0.2f);
        h.setFlat(true);
        // A rotation of -30 is expected to be stored as 330, which is -30 + 360.
        h.setRotation(-30f);
        h.setVisible(false);
        h.setTransparency(0.3f);
        // A transparency above 1 is rejected, leaving 0.3 in place.
        assertThrows(IllegalArgumentException.class, () -> h.setTransparency(1.5f));
        assertTrue(o.anchorV == 0.2f && o.flat && !o.visible && o.rotation == 330f && o.transparency == 0.3f);

        LatLng p = new LatLng(1, 2);
        // With no height, height is stored as -1; given 3, it is stored as 3. A negative width or
        // height throws.
        h.setPosition(p, 2f, null);
        assertEquals(-1f, o.height, 0f);
        h.setPosition(p, 2f, 3f);
        assertEquals(3f, o.height, 0f);
        assertThrows(IllegalArgumentException.class, () -> h.setPosition(p, -1f, null));
        assertThrows(IllegalArgumentException.class, () -> h.setPosition(p, 1f, -1f));
        LatLngBounds bounds = new LatLngBounds(p, p);
        // Position and bounds exclude each other: once either is set, setting the other throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> h.setLatLngBounds(bounds));
        TypedHolder other = new TypedHolder(4);
        other.setLatLngBounds(bounds);
        assertThrows(IllegalStateException.class, () -> other.setPosition(p, 1f, null));
    }

    @Test
    public void tileOverlay() {
        // The int 5 wraps TileOptions; the setters write through, and a transparency below 0
        // throws.
        TypedHolder h = new TypedHolder(5);
        TileOptions o = (TileOptions) h.value;
        h.setAlpha(0.4f);
        h.setTransparency(0.5f);
        h.setVisible(true);
        h.setClickable(true);
        assertThrows(IllegalArgumentException.class, () -> h.setTransparency(-0.1f));
        assertTrue(o.alpha == 0.4f && o.transparency == 0.5f && o.visible && o.clickable);
    }

    @Test
    public void contentBuilder() {
        ClipData clip = ClipData.newPlainText("l", "t");
        // The clip and source start a ContentInfo builder; the setters forward to it, and build
        // exposes the finished ContentInfo through box.value.
        TypedHolder h = new TypedHolder(clip, ContentInfo.SOURCE_CLIPBOARD);
        Bundle extras = new Bundle();
        Uri uri = Uri.parse("https://example.com");
        h.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        h.setExtras(extras);
        h.setUri(uri);
        ContentInfo info = (ContentInfo) h.build().box.value;
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertSame(extras, info.getExtras());
        assertSame(uri, info.getLinkUri());
    }

    @Test
    public void fontProvider() {
        Uri uri = Uri.parse("content://fonts/suggestions");
        ContentValues row = new ContentValues();
        row.put("query", "x");
        // Inserts one recent query, x, so a selection argument of x matches one row and y matches
        // none.
        Robolectric.setupContentProvider(Suggestions.class, "fonts").insert(uri, row);
        TypedHolder h = new TypedHolder(context, uri);
        assertEquals(1, h.query(uri, null, new String[] {"x"}).getCount());
        assertEquals(0, h.query(uri, null, new String[] {"y"}).getCount());
        h.close();
        // close releases the ContentProviderClient kept in value.
        assertTrue(shadowOf((ContentProviderClient) h.value).isReleased());
    }

    @Test
    public void createCipher() throws Exception {
        TypedHolder h = new TypedHolder(new CipherEngines(), 0);
        // A known transformation yields a Cipher; an unknown name throws NoSuchAlgorithmException.
        assertNotNull(h.createCipher("AES/CBC/PKCS5Padding"));
        assertThrows(NoSuchAlgorithmException.class, () -> h.createCipher("Nope"));
    }

    @Test
    public void profileDiagnostics() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        TypedHolder h = new TypedHolder(receiver, 0);
        Exception e = new Exception();
        // Each result code from 1 to 11 is stored in resultCode.
        for (int code = 1; code <= 11; code++) {
            h.onResult(code, e);
            assertEquals(code, receiver.resultCode);
        }
        h.logCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        // The indices assume one ProfileInstaller log line per call: entry 6 is code 7, which
        // carries the exception, entry 4 is code 5, which has none, and entry 11 comes from
        // logCompressed.
        assertTrue(logs.get(6).throwable == e && logs.get(4).throwable == null);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(11).msg);
    }

    @Test
    public void fragmentResult() {
        Q manager = new Q();
        u_2 fragment = new u_2();
        manager.c.active.put("who", fragment);
        TypedHolder h = new TypedHolder(manager, 0);
        ActivityOutcome outcome = new ActivityOutcome();
        outcome.resultCode = -1;
        // The first call runs with manager.E empty; M_2 entries for gone and who are then added,
        // and after the second call fragment who must hold 7, -1 and null; over three calls the
        // FragmentManager tag gets two log lines.
        h.onActivityResult(outcome);
        manager.E.add(new M_2("gone", 3));
        manager.E.add(new M_2("who", 7));
        h.onActivityResult(outcome);
        assertArrayEquals(new Object[] {7, -1, null}, fragment.result);
        h.onActivityResult(outcome);
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size());
    }

    @Test
    public void checkView() {
        q_2 fragment = new q_2();
        TypedHolder h = new TypedHolder(fragment, 0);
        t_2 owner = new t_2() {};
        // checkView passes at first; after c0 is set, null still passes but a real owner throws
        // IllegalStateException.
        h.checkView(owner);
        fragment.c0 = true;
        h.checkView(null);
        assertThrows(IllegalStateException.class, () -> h.checkView(owner));
    }

    @Test
    public void streamListener() {
        StreamOwner owner = new StreamOwner();
        TypedHolder h = new TypedHolder(owner, 0);
        EventTarget sink = new EventTarget() {};
        // setListener stores the sink on owner, and clear sets it back to null.
        h.setListener(null, sink);
        assertSame(sink, owner.sink);
        h.clear();
        assertNull(owner.sink);
    }

    @Test
    public void onComplete() {
        TaskSource source = new TaskSource();
        // onComplete completes the task source held in the Box.
        new TypedHolder(new Box(source), 0).onComplete(null);
        assertTrue(source.task.complete);
    }

    @Test
    public void flows() {
        List got = new ArrayList();
        FlowReceiver receiver = (v, c) -> got.add(v);
        DataFlow upstream = (r, c) -> r.emit("a", c);
        DataFlow suspended = (r, c) -> SuspendMarker.COROUTINE_SUSPENDED;
        // For kinds 7 and 0, collect returns UnitValue.INSTANCE when upstream finishes and passes
        // the suspension marker through when upstream suspends; each finishing run adds a, so got
        // ends up with two entries.
        for (int kind : new int[] {7, 0}) {
            assertSame(UnitValue.INSTANCE, new TypedHolder(upstream, kind).collect(receiver, null));
            assertSame(SuspendMarker.COROUTINE_SUSPENDED, new TypedHolder(suspended, kind).collect(receiver, null));
        }
        assertEquals(Arrays.asList("a", "a"), got);

        // The repository's methods are delegated: getData returns upstream, and collectWith
        // returns the function's result, "t" + "x" = "tx".
        TypedHolder h = new TypedHolder(new DataRepository() {
            public DataFlow getData() { return upstream; }
            public Object collectWith(TwoArgFunction t, ResumableBase c) { return t.invoke("x", c); }
        }, 0);
        assertSame(upstream, h.getData());
        assertEquals("tx", h.collectWith((a, b) -> "t" + a, null));
    }

    @Test
    public void createInstance() throws Exception {
        ((EnumMap) new TypedHolder(getClass().getField("enumMap").getGenericType(), 12).createInstance())
                .put(TimeUnit.SECONDS, "s");
        // The generic field type gives EnumMap its key type; raw EnumMap has none, so it throws
        // JsonIOException.
        assertThrows(JsonIOException.class, () -> new TypedHolder(EnumMap.class, 12).createInstance());
        // Kind 0 with a Constructor invokes it, so ArrayList's no-argument constructor yields a
        // new ArrayList.
        assertTrue(new TypedHolder(ArrayList.class.getConstructor(), 0).createInstance() instanceof ArrayList);
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new TypedHolder(Failing.class.getConstructor(), 0).createInstance());
        // The message names the constructor as TypedHolderTest$Failing(), the same form
        // ReflectionUtil.describe produces.
        assertTrue(e.getMessage().contains("'app.profile.TypedHolderTest$Failing()'"));
    }

    @Test
    public void deferredAndSecret() {
        int[] calls = {0};
        InstanceSource source = () -> ++calls[0];
        DeferredValue value = (DeferredValue) new TypedHolder(new InstanceHolder(source, 0), 0).get();
        // The second get still returns 1, so the source ran once and the value is cached.
        assertEquals(1, value.get());
        assertEquals(1, value.get());
        byte[] bytes = {1, 2};
        ByteSequence copy = (ByteSequence) TypedHolder.fromSecret(bytes, new KeyAccessToken()).value;
        // Changing the input afterwards leaves the copy unchanged, so fromSecret copies the bytes;
        // a null token throws NullPointerException.
        bytes[0] = 9;
        assertEquals(1, copy.bytes[0]);
        assertThrows(NullPointerException.class, () -> TypedHolder.fromSecret(bytes, null));
    }
}
