/*
 * Wraps a native polyline segment whose handle is kept in mInstance, either created by ndkCreate
 * or passed in by the caller. Every operation is forwarded to a static native function that takes
 * that handle, with coordinates in milliseconds and longitude before latitude. setLocationList and
 * setLocationIntegerList replace all points and then cache the native bounding box in mGeoRect.
 * isInGeoRect reads that cached box without a native call, while intersects asks native code to
 * test the polyline itself. After destroy the handle is zero, and any later call passes zero to
 * native code.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.List;

public class NTNvLocationSegment {
	/**
	 * Native handle used by every ndk call here; destroy sets it to zero.
	 */
	private long mInstance;
	/**
	 * Cached bounding box, refreshed only at the end of the two set...List methods; until one of
	 * them runs it is a default NTGeoRect.
	 */
	private NTGeoRect mGeoRect;

	static {
		// Loaded once when the class is initialized, before any native method of this class can
		// run.
		System.loadLibrary("NvShared");
		System.loadLibrary("NvRenderer");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("NvRendererUtil");
	}

	public NTNvLocationSegment() {
		mInstance = NTNvLocationSegment.ndkCreate();
		mGeoRect = new NTGeoRect();
	}

	/**
	 * Adopts an existing native handle instead of creating one; mGeoRect is not read from it, so
	 * isInGeoRect tests a default rect until a list is set.
	 */
	public NTNvLocationSegment(long instance) {
		mInstance = instance;
		mGeoRect = new NTGeoRect();
	}

	/**
	 * 位置情報追加
	 * @param lat  緯度ミリ秒
	 * @param lng  経度ミリ秒
	 */
	private void addLocation(int lat, int lng) {
		// The native function takes longitude first, so the arguments are swapped back here.
		ndkAddLocation(mInstance, lng, lat);
	}

	/**
	 * 位置情報追加
	 * @param location  位置情報
	 */
	private void addLocation(NTGeoLocation location) {
		// Null entries are skipped, so a list containing nulls yields fewer native points than
		// elements.
		if (location == null) {
			return;
		}
		ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
	}

	public void clearLocation() {
		ndkClearLocation(mInstance);
	}

	public void destroy() {
		// Zeroing the handle makes a second destroy pass zero to ndkDestroy rather than the freed
		// handle.
		NTNvLocationSegment.ndkDestroy(mInstance);
		mInstance = 0;
	}

	private NTGeoRect getBoundingBox() {
		NTGeoRect rect = new NTGeoRect();
		// The rect's min and max locations are passed as Point out-parameters that native code
		// fills in place.
		ndkGetBoundingBox(mInstance, rect.mMinLocation, rect.mMaxLocation);
		return rect;
	}

	public NTGeoRect getGeoRect() {
		return mGeoRect;
	}

	public float getManhattanReduction() {
		return ndkGetManhattanReduction(mInstance);
	}

	public long getNative() {
		return mInstance;
	}

	public float getReductZoomLevel() {
		return ndkGetReductZoomLevel(mInstance);
	}

	public int getTolerance() {
		return ndkGetTolerance(mInstance);
	}

	/**
	 * A null range gives false; otherwise native code tests the segment itself, not the cached
	 * mGeoRect.
	 */
	public boolean intersects(NTLocationRange range) {
		if (range == null) {
			return false;
		}
		NTGeoLocation minLocation = range.getMinLocation();
		NTGeoLocation maxLocation = range.getMaxLocation();
		return ndkTouch(mInstance, minLocation.getLongitudeMillSec(), minLocation.getLatitudeMillSec(),
						maxLocation.getLongitudeMillSec(), maxLocation.getLatitudeMillSec());
	}

	/**
	 * Cheaper, coarser test than intersects: only the cached bounding box is compared.
	 */
	public boolean isInGeoRect(NTGeoRect geoRect) {
		return mGeoRect.intersects(geoRect);
	}

	/**
	 * ルート線の描画
	 * @param camera  カメラ
	 * @param painter 描画クラス
	 */
	public void render(NTNvCamera camera, INTNvGLStrokePainter painter) {
		// With a null camera or painter nothing is drawn.
		if (camera == null || painter == null) {
			return;
		}
		ndkRender(mInstance, camera.getNative(), painter.getNative());
	}

	/** 位置情報の設定 */
	public void setLocationIntegerList(List<List<Integer>> list) {
		// Clearing first makes this a replacement, not an append. Each inner list is [longitude,
		// latitude]: for [a, b], b goes in as lat and a as lng, and ndkAddLocation receives (a,
		// b). Inner lists shorter than two elements throw.
		clearLocation();
		for (final List<Integer> intList : list) {
			addLocation(intList.get(1), intList.get(0));
		}
		// The box is read only after all points are added, so it covers the whole new polyline.
		mGeoRect = getBoundingBox();
	}

	/** 位置情報の設定 */
	public void setLocationList(List<NTGeoLocation> list) {
		clearLocation();
		for (final NTGeoLocation location : list) {
			addLocation(location);
		}
		mGeoRect = getBoundingBox();
	}

	public void setManhattanReduction(float mDelta) {
		ndkSetManhattanReduction(mInstance, mDelta);
	}

	public void setReductZoomLevel(float zoom) {
		ndkSetReductZoomLevel(mInstance, zoom);
	}

	public void setTolerance(int tolerance) {
		ndkSetTolerance(mInstance, tolerance);
	}

	private static native boolean ndkAddLocation(long instance, int lng, int lat);

	private static native boolean ndkClearLocation(long instance);

	private static native long ndkCreate();

	private static native boolean ndkDestroy(long instance);

	private static native boolean ndkGetBoundingBox(long instance, Point minPoint, Point maxPoint);

	private static native float ndkGetManhattanReduction(long instance);

	private static native float ndkGetReductZoomLevel(long instance);

	private static native int ndkGetTolerance(long instance);

	private static native boolean ndkRender(long instance, long camera, long painter);

	private static native boolean ndkSetManhattanReduction(long instance, float delta);

	private static native boolean ndkSetReductZoomLevel(long instance, float zoom);

	private static native boolean ndkSetTolerance(long instance, int tolerance);

	/**
	 * Arguments are the range's minimum longitude and latitude, then its maximum longitude and
	 * latitude.
	 */
	private static native boolean ndkTouch(long instance, int minLon, int minLat, int maxLon, int maxLat);

}
