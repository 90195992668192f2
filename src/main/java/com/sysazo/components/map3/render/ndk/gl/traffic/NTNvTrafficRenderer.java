/*
 * Wraps a native traffic renderer handle. The constructor creates the handle and attaches the mesh
 * loader's native handle. draw pushes the palette handle and then renders with the camera handle,
 * and clear, clearStrokePainter and destroy forward to native code. Native code calls back into
 * ndkCallbackCreateStorokePainter to get stroke painter handles. Every public method except the
 * constructor and the callback shares the object's monitor, so those calls never overlap.
 */
package com.sysazo.components.map3.render.ndk.gl.traffic;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvTrafficRenderer {
	
	/**
	 * Native handle from ndkCreate; every native call passes it, and destroy sets it back to 0.
	 */
	private long mInstance;
	
	public NTNvTrafficRenderer(INTNvMeshLoader loader) {
		mInstance = ndkCreate();
		// Only the loader's native handle is passed on; the Java loader object is not kept by this
		// class.
		ndkSetLoader(mInstance, loader.getNative());
	}
	
	public synchronized void clear() {
		ndkClear(mInstance);
	}
	
	public synchronized void clearStrokePainter() {
		ndkClearStrokePainter(mInstance);
	}
	
	public synchronized void destroy() {
		ndkDestroy(mInstance);
		// After the native destroy, later calls pass 0 rather than the released handle.
		mInstance = 0;
	}
	
	public synchronized void draw(GL11 gl, NTNvCamera camera, NTNvPalette palette) {
		// A null palette skips the whole frame. The palette is set again before each render, so
		// each draw uses whatever palette the caller passes.
		if (palette == null) return;
		ndkSetPalette(mInstance, palette.getNative());
		ndkRender(mInstance, camera.getNative());
	}
	
	// Called from native code; lineType2 == 0 means a solid line, anything else a dashed one
	public long ndkCallbackCreateStorokePainter(int width, int lineType1, int lineType2) {
		// Only the native handle goes back to the caller; the Java painter object is not stored
		// here.
		if (lineType2 == 0) {
			NTNvGLStrokeSolidPainter solidPainter = new NTNvGLStrokeSolidPainter(width, lineType1, true);
			return solidPainter.getNative();
		} else {
			// lineType1 fills three arguments: itself as a float, three times itself as an int,
			// and itself as a float again. For example, 4 gives 4.0f, 12, 4.0f.
			NTNvGLStrokeDashPainter dashPainter = new NTNvGLStrokeDashPainter(width, (float) lineType1, lineType1 * 3, (float) lineType1, true);
			return dashPainter.getNative();
		}
	}
	
	private native long ndkCreate();
	private native boolean ndkDestroy(long instance);
	private native boolean ndkClear(long instance);
	private native boolean ndkRender(long instance, long camera);
	private native boolean ndkSetPalette(long instance, long palette);
	private native boolean ndkSetLoader(long instance, long loader);
	private native boolean ndkClearStrokePainter(long instance);
	
	static {
		// Both libraries load when the class initializes, before any native method here can run.
		System.loadLibrary("NvShared");
		System.loadLibrary("NvRenderer");
	}

}
