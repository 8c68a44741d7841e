// Stand-in for the Mixin runtime: calls a mixin's handler on its woven target.
package example;

import java.lang.reflect.Method;

public class Weaving {
    public static void inject(Object woven, String handler, Object... args) throws ReflectiveOperationException {
        for (Class<?> type = woven.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(handler)) {
                    method.setAccessible(true);
                    method.invoke(woven, args);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(handler);
    }
}
