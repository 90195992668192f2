/*
 * Wraps a native route layer handle. The constructor creates the handle, setOrigin and setRoute
 * forward values to native code, and both doDraw and onDraw draw through the canvas and renderer
 * handles. Native code calls the two ndkCallback methods to get a line width and color for each
 * route category. The CATEGORY constants other than CATEGORY_UNKNOWN are distinct powers of two.
 */
package com.sysazo.components.map3.render.ndk.layer;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

public class NTNvRouteLayer extends NTNvLayer {
	
	public static final int CATEGORY_UNKNOWN = 0;
	public static final int CATEGORY_TOLL = 1;
	public static final int CATEGORY_FREE = 2;
	public static final int CATEGORY_RESTRICTED = 4;
	public static final int CATEGORY_UNWARRANTED = 8;
	
	/**
	 * Native handle: nonzero from construction until destory, which resets it to 0.
	 */
	private long mInstance = 0;
	
	public NTNvRouteLayer() {
		mInstance = ndkCreate();
	}

	public void destory() {
		ndkDestroy(mInstance);
		mInstance = 0;
	}

	public void setOrigin(int x, int y) {
		ndkSetOrigin(mInstance, x , y);
	}

	public void setRoute(long route) {
		ndkSetRoute(mInstance, route);
	}

	protected boolean doDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
		return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
	}
	
	/**
	 * Returns 20 for every category, so all categories draw at one width unless a subclass
	 * overrides this.
	 */
	protected float ndkCallbackGetCategoryWidth(int category) {
		return 20;
	}

	protected int ndkCallbackGetCategoryColor(int category) {
		// Only exactly CATEGORY_TOLL maps to blue. Every other value falls to green, including a
		// combined value such as CATEGORY_TOLL | CATEGORY_FREE (3).
		switch (category) {
		case CATEGORY_TOLL:
			return Color.BLUE;
		default:
			return Color.GREEN;
		}
	}
	
	private native long ndkCreate();
	private native boolean ndkDestroy(long instance);
	private native boolean ndkDraw(long instance, long canvas, long renderer);
	private native boolean ndkSetRoute(long instance, long route);
	private native boolean ndkSetOrigin(long instance, int x, int y);
	
	static {
		// All five libraries load during class initialization, before the constructor's ndkCreate
		// runs.
		System.loadLibrary("NvShared");
		System.loadLibrary("NvRenderer");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("NvRendererUtil");
	}
	
	/**
	 * Makes the same native draw call with the same arguments as doDraw.
	 */
	@Override
	protected boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
		return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
	}
}
