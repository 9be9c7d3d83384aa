/*
 * Creates instances without running any constructor by fetching the Unsafe singleton through
 * reflection on each call; fields of the new object keep their default values.
 */
package common;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeAllocator {
    public static final UnsafeAllocator INSTANCE = new UnsafeAllocator();

    public Object newInstance(Class type) throws Exception {
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return ((Unsafe) field.get(null)).allocateInstance(type);
    }
}
