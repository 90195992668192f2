/*
 * Draws a route whose points each carry an integer key, picking a painter per key from a list of
 * paint selectors. setRoutePaintSelectorList only stores a pending list; the next render disposes
 * the active selectors' GL resources and installs the pending list. render then draws the native
 * route once per selector with mCurrentSelector set. While that selector is current,
 * ndkCallbackChangeKey maps a key to the selector's native painter handle. Outside render,
 * mCurrentSelector is null and that lookup returns zero.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.route.NTGLRoutePaintSelector;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 経路表示用クラス
 */
public class NTNvLocationsKeyRoute extends NTNvRoute {

	/**
	 * Non-null only inside render's selector loop.
	 */
	private NTGLRoutePaintSelector mCurrentSelector;
	/**
	 * Active selectors; their GL resources are released in dispose when render swaps lists.
	 */
	private List<NTGLRoutePaintSelector> mSelectorList;
	/**
	 * Pending selectors, installed by the next render.
	 */
	private List<NTGLRoutePaintSelector> mNextSelectorList;

	public NTNvLocationsKeyRoute(List<NTGLRoutePaintSelector> selectorList) {
		// ndkCreate is static so it can run before the super constructor; the new handle is then
		// registered through ndkSetCallbackMethod.
		super(ndkCreate());
		ndkSetCallbackMethod(getNative());

		mNextSelectorList = selectorList;
	}

	/**
	 * 位置情報追加
	 * @param geoLocation 位置情報
	 * @param key 経路を分類するためのキー
	 */
	public void addLocation(NTGeoLocation geoLocation, int key) {
		if (geoLocation == null) {
			return;
		}
		// Longitude goes first, followed by latitude and the classifying key.
		ndkAddLocation(getNative(), geoLocation.getLongitudeMillSec(), geoLocation.getLatitudeMillSec(), key);
	}

	/** 位置情報のクリア */
	public void clearLocation() {
		ndkClearLocation(getNative());
	}

	@Override
	public synchronized void destroy() {
		// Only the pending list is dropped; the next render sees active != null, disposes those
		// selectors with its GL object and installs null.
		if (mNextSelectorList != null) {
			mNextSelectorList = null;
		}
	}

	/**
	 * Destroys each active selector with the given GL object, so it needs a usable GL context.
	 */
	public synchronized void dispose(GL11 gl) {
		if (mSelectorList == null) {
			return;
		}
		for (final NTGLRoutePaintSelector selector : mSelectorList) {
			selector.destroy(gl);
		}
		mSelectorList = null;
	}

	public long ndkCallbackChangeKey(int key) {
		// Read once into a local because this method is not synchronized and render changes the
		// field.
		final NTGLRoutePaintSelector currentSelector = mCurrentSelector;
		if (currentSelector == null) {
			return 0;
		}
		final INTNvGLStrokePainter strokePainter = currentSelector.getPainter(key);
		// Zero is returned both when no selector is current and when the selector has no painter
		// for the key.
		if (strokePainter == null) {
			return 0;
		}
		return strokePainter.getNative();
	}

	public void onUnLoad() {
		// Not synchronized, so the field is read once; the list is kept, only each selector is
		// unloaded.
		final List<NTGLRoutePaintSelector> selectorList = mSelectorList;
		if (selectorList == null) {
			return;
		}
		for (final NTGLRoutePaintSelector selector : selectorList) {
			selector.unload();
		}
	}

	public synchronized void render(GL11 gl, NTNvCamera camera) {
		// Reference comparison: re-setting the same list object causes no dispose, and edits
		// inside that list go undetected.
		if (mSelectorList != mNextSelectorList) {
			dispose(gl);
			mSelectorList = mNextSelectorList;
		}
		if (mSelectorList != null) {
			for (final NTGLRoutePaintSelector selector : mSelectorList) {
				mCurrentSelector = selector;
				// Inherited render(camera); the route is drawn once per selector, in list order.
				render(camera);
			}
		}
		mCurrentSelector = null;
	}

	public synchronized void setRoutePaintSelectorList(List<NTGLRoutePaintSelector> selectorList) {
		mNextSelectorList = selectorList;
	}

	private static native long ndkCreate();

	private native boolean ndkAddLocation(long instance, int lng, int lat, int key);

	private native boolean ndkClearLocation(long instance);

	private native boolean ndkSetCallbackMethod(long instance);

}
