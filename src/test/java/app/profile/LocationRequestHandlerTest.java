/*
 * Robolectric tests for LocationRequestHandler: path parsing with and without normalization,
 * building a path from a File, removing location callbacks from a LocationClient whose service
 * records every binder transaction code, and answering a channel method call. One codes list is
 * shared by all the removal calls in a test, so each assertion checks the running total.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import callbacks.CallbackKey;

import channel.MethodCall;

import com.google.android.gms.location.internal.LocationServiceStandIn;

import features.ApiFeature;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.ListenerSlot;

import location.CallbackBinder;
import location.LocationClient;
import location.LocationService;

import messaging.ReplyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paths.FilePath;

import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class LocationRequestHandlerTest {
    @Test
    public void parsesPaths() {
        // The empty and "." segments are dropped and ".." cancels c, giving a/b/d, whose name is
        // d.
        FilePath normalized = LocationRequestHandler.parsePath("a//b/./c/../d", true);
        assertEquals("a/b/d", normalized.path);
        assertEquals("d", normalized.getName());
        assertEquals("a//b/./c/../d", LocationRequestHandler.parsePath("a//b/./c/../d", false).path);
        // Null input fails with a NullPointerException whose message mentions <this>.
        NullPointerException e = assertThrows(NullPointerException.class, () -> LocationRequestHandler.parsePath(null, true));
        assertTrue(e.getMessage().contains("<this>"));
    }

    @Test
    public void pathFromFile() {
        // fromFile keeps the "." segment, so it does not normalize.
        assertEquals("dir/./f.txt", LocationRequestHandler.fromFile(new File("dir/./f.txt")).path);
    }

    /**
     * Builds a client that advertises the callback feature at the given version, optionally
     * registers the key, then removes it and returns the task's result.
     */
    private Object remove(long version, boolean registered, boolean unregisterRemotely, List codes) {
        LocationServiceStandIn standIn = new LocationServiceStandIn() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                // Every transaction code is appended before the normal handling runs, so order is
                // kept across calls.
                codes.add(code);
                return super.onTransact(code, data, reply, flags);
            }
        };
        ApiFeature[] features = {new ApiFeature("location_updates_with_callback", version)};
        LocationClient client = new LocationClient(new LocationService(standIn), features);
        CallbackKey key = new CallbackKey();
        ListenerSlot slot = new ListenerSlot();
        slot.listener = "listener";
        slot.key = key;
        if (registered) {
            client.callbacks.put(key, new CallbackBinder(slot));
        }
        TaskSource taskSource = new TaskSource();
        LocationRequestHandler.INSTANCE.removeLocationUpdates(client, key, unregisterRemotely, taskSource);
        // The key must be gone either way, but the slot is cleared only if it had been registered.
        assertFalse(client.callbacks.containsKey(key));
        assertEquals(registered, slot.listener == null && slot.key == null);
        return taskSource.task.result;
    }

    @Test
    public void removesLocationUpdates() {
        List codes = new ArrayList();
        // An unregistered key yields FALSE and no transaction; a registered key without remote
        // unregistering yields TRUE, still with no transaction.
        assertEquals(Boolean.FALSE, remove(1, false, true, codes));
        assertEquals(Boolean.TRUE, remove(1, true, false, codes));
        assertEquals(Arrays.asList(), codes);
        assertEquals(Boolean.TRUE, remove(1, true, true, codes));
        // Feature version 1 sends code 89, and version 0 sends 59 instead.
        assertEquals(Arrays.asList(89), codes);
        assertEquals(Boolean.TRUE, remove(0, true, true, codes));
        assertEquals(Arrays.asList(89, 59), codes);
    }

    @Test
    public void answersMethodCall() {
        List answers = new ArrayList();
        LocationRequestHandler.INSTANCE.onMethodCall(new MethodCall(), new ReplyResult(value -> answers.add(value)));
        // Exactly one reply is expected, and it is null.
        assertEquals(Arrays.asList((Object) null), answers);
    }
}
