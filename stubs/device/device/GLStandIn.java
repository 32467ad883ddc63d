/*
 * Device stand-in: the GPU's OpenGL ES 2.0, which this machine does not have. Nothing is drawn.
 * Every int answer is a new positive id (glGetError: 0, no error), an IntBuffer handed in gets 1
 * at its position (compile and link status true), and every string is "OpenGL ES 2.0".
 */
package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLStandIn {
    private static int ids;

    /** One object that serves as both the libGDX GL20 and the surface callbacks' GL10. */
    public static Object create() {
        return Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
            (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return "GL stand-in";
                    }
                }
                if (args != null)
                    for (Object arg : args)
                        if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                Class<?> type = method.getReturnType();
                if (type == int.class) return method.getName().equals("glGetError") ? 0 : ++ids;
                if (type == String.class) return "OpenGL ES 2.0";
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                if (type == long.class) return 0L;
                return null;
            });
    }
}
