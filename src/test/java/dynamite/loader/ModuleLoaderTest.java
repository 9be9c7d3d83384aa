/*
 * Tests four parts of ModuleLoader: its class-file filter, its location lookup, its choice between
 * a remote and a local Dynamite module version, and its method-call reply. Module choice depends
 * on several statics: the V2 switch, the loader class loader, the loader Binder's versions map and
 * version, and the descriptor's module id. Each of these is reset after every test. Location
 * lookups go through a Binder service that records its transaction codes, which shows the call
 * each offered feature leads to.
 */
package dynamite.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.chimera.container.DynamiteLoaderImpl;
import com.google.android.gms.chimera.container.DynamiteModuleProvider;
import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader;
import com.google.android.gms.dynamite.descriptors.maps.ModuleDescriptor;
import com.google.android.gms.location.internal.LocationServiceStandIn;

import channel.MethodCall;
import common.Feature;
import geo.LocationClient;
import geo.LocationServiceProxy;
import messaging.ReplyResult;
import paths.FilePath;
import tasks.TaskSource;
import versions.SelectionResult;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        DynamiteModules.useV2 = null;
        DynamiteLoaderClassLoader.sClassLoader = null;
        DynamiteLoaderImpl.versions.clear();
        DynamiteLoaderImpl.version = 0;
        ModuleDescriptor.MODULE_ID = "maps";
    }

    @Test
    public void tellsClassFiles() {
        assertFalse(ModuleLoader.isNotClassFile(new FilePath("a/B.class")));
        // The .class check ignores case, so B.CLASS still counts as a class file.
        assertFalse(ModuleLoader.isNotClassFile(new FilePath("a/B.CLASS")));
        assertTrue(ModuleLoader.isNotClassFile(new FilePath("a/b.txt")));
    }

    @Test
    public void getsLocationOnEachPath() {
        ArrayList codes = new ArrayList();
        LocationServiceStandIn service = new LocationServiceStandIn() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                codes.add(code);
                return super.onTransact(code, data, reply, flags);
            }
        };
        service.location = new Location("gps");
        service.location.setLatitude(48.5);
        // The three feature sets are offered in turn: callback updates, last location with a
        // request, then nothing. The expected codes 90, 82 and 7 show which service call each one
        // selects, and every path must return the latitude 48.5.
        Feature[][] offers = {{new Feature("location_updates_with_callback", 1)}, {new Feature("get_last_location_with_request", 1)}, {}};
        for (int i = 0; i < 3; i++) {
            TaskSource source = new TaskSource();
            ModuleLoader.instance.accept(new LocationClient(new LocationServiceProxy(service), offers[i]), source);
            assertEquals(48.5, ((Location) source.task.result).getLatitude(), 0);
            // Indexing codes by i holds only if each lookup makes exactly one transaction.
            assertEquals(new int[] {90, 82, 7}[i], codes.get(i));
        }
    }

    @Test
    public void choosesModuleVersion() {
        // With no Play services package installed, only the descriptor's local version 7 for maps
        // is found, and the selection is -1.
        assertChoice(0, 7, -1, "maps", null);
        // An id that matches neither the descriptor nor any remote module gives 0, 0 and selection
        // 0.
        assertChoice(0, 0, 0, "none", null);
        ModuleDescriptor.MODULE_ID = "other";
        // Once the descriptor's id differs, even maps has no local version.
        assertChoice(0, 0, 0, "maps", null);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(gms);
        DynamiteLoaderImpl.versions.put("maps", 12);
        for (int version = 1; version <= 3; version++) {
            DynamiteLoaderImpl.version = version;
            // With the Play services package installed, the loader Binder's remote version 12 is
            // seen. Loader versions 1 to 3 must each pick it, with selection 1.
            assertChoice(12, 0, 1, "maps", null);
        }
        DynamiteModuleProvider provider = Robolectric.setupContentProvider(DynamiteModuleProvider.class, "com.google.android.gms.chimera");
        provider.modules.put("maps", new Object[] {15, "/data/maps.apk"});
        // With a class loader set, the remote version comes from the chimera provider's row
        // instead, giving 15 rather than the loader's 12.
        assertChoice(15, 0, 1, "maps", getClass().getClassLoader());
    }

    private void assertChoice(int remote, int local, int selection, String id, ClassLoader loader) {
        // Clears useV2 before each choice, so a value left by an earlier assertion does not carry
        // over.
        DynamiteModules.useV2 = null;
        DynamiteLoaderClassLoader.sClassLoader = loader;
        SelectionResult result = ModuleLoader.instance.chooseModule(context, id, new ModuleVersions() {});
        assertArrayEquals(new int[] {remote, local, selection}, new int[] {result.remoteVersion, result.localVersion, result.selection});
    }

    @Test
    public void answersMethodCall() {
        ArrayList replies = new ArrayList();
        ModuleLoader.instance.onMethodCall(new MethodCall(), new ReplyResult(replies::add));
        // An empty MethodCall is answered with exactly one null reply.
        assertEquals(Collections.singletonList(null), replies);
    }
}
