/*
 * Abstract base for routes backed by a native route handle that each subclass creates and passes
 * to the constructor. Each method forwards to an instance native method with that handle: painters
 * by their native handles, visibility, priority and Manhattan reduction by value. Bounding box and
 * first and end locations come back through out-parameters that native code fills.
 * getRs6RoutePointer returns -1 here, and subclasses backed by an RS6 route override it. After
 * destroy the handle is zero.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

public abstract class NTNvRoute {

	/**
	 * Native handle shared by all ndk calls; zero after destroy.
	 */
	private long mInstance;

	static {
		System.loadLibrary("NvShared");
		System.loadLibrary("NvRenderer");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("NvRendererUtil");
	}

	/**
	 * Subclasses pass the result of their own static ndkCreate, since it must be evaluated before
	 * this constructor runs.
	 */
	public NTNvRoute(long instance) {
		mInstance = instance;
	}

	/**
	 * ペインター追加
	 * @param painter ペインター
	 */
	public void addPainter(INTNvGLStrokePainter painter) {
		// Null painters are ignored; only the painter's native handle reaches the route.
		if (painter == null) {
			return;
		}
		ndkAddPainter(mInstance, painter.getNative());
	}

	/** ペインターのクリア */
	public void clearPainter() {
		ndkClearPainter(mInstance);
	}

	/** 解放処理 */
	public void destroy() {
		ndkDestroy(mInstance);
		// Later calls pass zero as the handle.
		mInstance = 0;
	}

	/**
	 * 追加したルートのバウンディングボックスを取得する
	 * @return 矩形
	 */
	public NTGeoRect getBoundingBox() {
		NTGeoRect rect = new NTGeoRect();
		// The rect's min and max locations are Point out-parameters filled by native code.
		ndkGetBoundingBox(mInstance, rect.mMinLocation, rect.mMaxLocation);
		return rect;
	}

	/**
	 * 終点位置取得
	 * @return 終点位置
	 */
	public NTGeoLocation getEndLocation() {
		NTGeoLocation location = new NTGeoLocation();
		// NTGeoLocation is passed where the native method declares a Point, so it is a Point that
		// native code fills in place.
		ndkGetEndLocation(mInstance, location);
		return location;
	}

	/**
	 * 始点位置取得
	 * @return 始点位置
	 */
	public NTGeoLocation getFirstLocation() {
		NTGeoLocation location = new NTGeoLocation();
		ndkGetFirstLocation(mInstance, location);
		return location;
	}

	/**
	 * Manhattanリダクション処理で間引くパラメータ取得
	 * @return パラメータ
	 */
	public float getManhattanReduction() {
		return ndkGetManhattanReduction(mInstance);
	}

	/**
	 * ネイティブのインスタンスを取得する
	 * @return ネイティブのインスタンス
	 */
	public long getNative() {
		return mInstance;
	}

	/**
	 * ルートプライオリティの取得
	 * @return ルートプライオリティ
	 */
	public int getPriority() {
		return ndkGetPriority(mInstance);
	}

	/**
	 * RS6のルートポインタを取得
	 * @return RS6ルートポインタ
	 */
	public long getRs6RoutePointer() {
		// -1 marks that this base has no RS6 route pointer; NTNvRs6Route overrides it.
		return -1;
	}

	/**
	 * ルート表示・非表示
	 * @return true:表示、false:非表示
	 */
	public boolean isVisible() {
		return ndkGetVisible(mInstance);
	}

	/**
	 * ルート描画
	 * @param camera カメラ
	 */
	public void render(NTNvCamera camera) {
		// Requires a non-null camera, since its native handle is read directly.
		ndkRender(mInstance, camera.getNative());
	}

	/**
	 * Manhattanリダクション処理で間引くパラメータ設定
	 * @param delta デルタ
	 */
	public void setManhattanReduction(float delta) {
		ndkSetManhattanReduction(mInstance, delta);
	}

	/**
	 * ルートプライオリティの設定
	 * @param priority ルートプライオリティ
	 */
	public void setPriority(int priority) {
		ndkSetPriority(mInstance, priority);
	}

	/**
	 * ルート表示・非表示設定
	 * @param isVisible true:表示、false:非表示
	 */
	public void setVisible(boolean isVisible) {
		ndkSetVisible(mInstance, isVisible);
	}

	/**
	 * 経路とバウンディングボックスが交差しているか判定
	 * @param range 範囲（単位：ミリ秒）
	 */
	public boolean touch(NTLocationRange range) {
		// A null range gives false; otherwise its min and max corners go to native code as
		// longitude, latitude pairs in milliseconds.
		if (range == null) {
			return false;
		}
		NTGeoLocation minLocation = range.getMinLocation();
		NTGeoLocation maxLocation = range.getMaxLocation();
		return ndkTouch(mInstance, minLocation.getLongitudeMillSec(), minLocation.getLatitudeMillSec(),
				maxLocation.getLongitudeMillSec(), maxLocation.getLatitudeMillSec());
	}

	private native boolean ndkAddPainter(long instance, long painter);

	private native boolean ndkClearPainter(long instance);

	private native boolean ndkDestroy(long instance);

	private native boolean ndkGetBoundingBox(long instance, Point minPoint, Point maxPoint);

	private native boolean ndkGetEndLocation(long instance, Point location);

	private native boolean ndkGetFirstLocation(long instance, Point location);

	private native float ndkGetManhattanReduction(long instance);

	private native int ndkGetPriority(long instance);

	private native boolean ndkGetVisible(long instance);

	private native boolean ndkRender(long instance, long camera);

	private native boolean ndkSetManhattanReduction(long instance, float delta);

	private native boolean ndkSetPriority(long instance, int priority);

	private native boolean ndkSetVisible(long instance, boolean isVisible);

	private native boolean ndkTouch(long instance, int minLon, int minLat, int maxLon, int maxLat);

}
