/*
 * Checks the V2 proxy's transaction codes and argument order against the loader Binder, which
 * echoes them back. The codes are 2 for createModuleContext, 8 for createModuleContextWithOptional
 * and 4 for createModuleContextV2. The last element is null where no extra object is sent.
 */
package dynamite.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.android.gms.chimera.container.DynamiteLoaderImpl;

import wrapper.ObjectWrapper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderV2ProxyTest {
    /**
     * versions is a static map, so it is cleared after each test to keep entries from reaching
     * other tests.
     */
    @After
    public void reset() {
        DynamiteLoaderImpl.versions.clear();
    }

    @Test
    public void sendsCodeAndArguments() throws Exception {
        DynamiteLoaderV2Proxy loader = new DynamiteLoaderV2Proxy(new DynamiteLoaderImpl(), DynamiteLoaderImpl.DESCRIPTOR, 0);
        ObjectWrapper context = new ObjectWrapper("context");
        assertEquals(Arrays.asList(2, "context", "maps", 5, null), ObjectWrapper.unwrap(loader.createModuleContext(context, "maps", 5)));
        assertEquals(Arrays.asList(8, "context", "maps", 5, "extra"), ObjectWrapper.unwrap(loader.createModuleContextWithOptional(context, "maps", 5, new ObjectWrapper("extra"))));
        assertEquals(Arrays.asList(4, "context", "maps", 5, null), ObjectWrapper.unwrap(loader.createModuleContextV2(context, "maps", 5)));
        DynamiteLoaderImpl.versions.put("maps", 12);
        // Code 7 answers with a one-row cursor holding the module's version, so after registering
        // maps as 12 its first column reads 12.
        Cursor cursor = (Cursor) ObjectWrapper.unwrap(loader.queryModuleCursor(context, "maps", true, 0L));
        assertTrue(cursor.moveToFirst());
        assertEquals(12, cursor.getInt(0));
    }
}
