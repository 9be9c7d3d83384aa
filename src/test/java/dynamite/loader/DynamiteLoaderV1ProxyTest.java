/*
 * Checks that the V1 proxy sends each call to the loader Binder with the right transaction code
 * and argument order. The loader answers with a wrapped list of the code it saw, followed by
 * context, module id, version and extra. So createModuleContextWithOptional must use code 2 and
 * createModuleContextV2 must use code 3.
 */
package dynamite.loader;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.chimera.container.DynamiteLoaderImpl;

import wrapper.ObjectWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteLoaderV1ProxyTest {
    @Test
    public void sendsCodeAndArguments() throws Exception {
        DynamiteLoaderV1Proxy loader = new DynamiteLoaderV1Proxy(new DynamiteLoaderImpl(), DynamiteLoaderImpl.DESCRIPTOR, 0);
        ObjectWrapper context = new ObjectWrapper("context");
        ObjectWrapper extra = new ObjectWrapper("extra");
        assertEquals(Arrays.asList(2, "context", "maps", 5, "extra"), ObjectWrapper.unwrap(loader.createModuleContextWithOptional(context, "maps", 5, extra)));
        assertEquals(Arrays.asList(3, "context", "maps", 5, "extra"), ObjectWrapper.unwrap(loader.createModuleContextV2(context, "maps", 5, extra)));
    }
}
