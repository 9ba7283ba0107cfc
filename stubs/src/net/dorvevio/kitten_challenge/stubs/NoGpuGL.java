/*
 * Stand-in for the GPU: a GL10 for running the game where no OpenGL ES surface exists (the start
 * command and the tests, under Robolectric, whose GLSurfaceView never gets one). Every call is
 * accepted and draws nothing; glGenTextures hands out fresh texture ids, and glDrawElements calls
 * are counted so a caller can tell that frames were drawn.
 */
package net.dorvevio.kitten_challenge.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class NoGpuGL {
	public int nextTextureId = 1;
	public int drawCalls = 0;

	public GL10 Create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			switch (method.getName()) {
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				case "toString": return "NoGpuGL";
				case "glDrawElements": drawCalls++; return null;
				case "glGenTextures":
					int count = (Integer) args[0];
					if (args[1] instanceof int[]) {
						for (int i = 0; i < count; i++) ((int[]) args[1])[(Integer) args[2] + i] = nextTextureId++;
					} else {
						for (int i = 0; i < count; i++) ((IntBuffer) args[1]).put(nextTextureId++);
					}
					return null;
				default: break;
			}
			Class<?> type = method.getReturnType();
			if (type == boolean.class) return false;
			if (type == int.class) return 0;
			if (type == float.class) return 0f;
			return null;
		});
	}
}
