/*
 * Formats a constructor as its declaring class's binary name followed by its parameter types'
 * simple names, for example java.util.HashMap(int, float); a nested class shows as Outer$Inner.
 */
package reflection;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class ReflectionUtil {
    public static String describe(Constructor constructor) {
        return Arrays.stream(constructor.getParameterTypes()).map(Class::getSimpleName)
                .collect(Collectors.joining(", ", constructor.getDeclaringClass().getName() + "(", ")"));
    }
}
