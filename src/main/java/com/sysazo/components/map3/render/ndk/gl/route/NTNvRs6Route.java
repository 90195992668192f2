/*
 * Route that wraps an RS6 route pointer given at construction. The constructor creates the native
 * route and attaches that pointer. Route and traffic paint selectors are added by their native
 * handles and each kind is cleared in bulk. Floor data, target position and the traffic flag are
 * forwarded to native code. getRs6RoutePointer replaces the base class's -1 with a value read from
 * native code.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTFloorData;

public class NTNvRs6Route extends NTNvRoute {

	public NTNvRs6Route(long route) {
		// ndkCreate is static because it runs inside the super call; the RS6 route is attached
		// only after the handle exists.
		super(ndkCreate());
		ndkSetRoute(getNative(), route);
	}

	/**
	 * 経路の描画のライン、線色、線種を指定するオブジェクトを設定する
	 * @param selector 経路ペイントクラス
	 */
	public void addRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
		// A null selector is ignored; only its native handle is stored.
		if (selector == null) {
			return;
		}
		ndkAddRoutePaintSelector(getNative(), selector.getNative());
	}

	public void addTrafficPaintSelector(NTNvRs6TrafficPaintSelector selector) {
		// Same rule as route selectors: null is ignored, otherwise the native handle is added.
		if (selector == null) {
			return;
		}
		ndkAddTrafficPaintSelector(getNative(), selector.getNative());
	}

	/**
	 * フロア情報のクリア
	 */
	public void clearFloorData() {
		ndkClearFloorData(getNative());
	}

	public void clearRoutePaintSelector() {
		ndkClearRoutePaintSelector(getNative());
	}

	public void clearTrafficPaintSelector() {
		ndkClearTrafficPaintSelector(getNative());
	}

	/**
	 * ルートポインタの取得
	 * @return ルートポインタ
	 */
	public long getRoutePointer() {
		// A native query separate from getRs6RoutePointer below.
		return ndkGetRoutePointer(getNative());
	}

	@Override
	public long getRs6RoutePointer() {
		// Overrides the base class's -1 with the native value.
		return ndkGetTheRs6Route(getNative());
	}

	/** 渋滞表示の有無を取得する */
	public boolean isTrafficEnabled() {
		return ndkGetTrafficEnabled(getNative());
	}

	/**
	 * ルート配置用のフロア情報を設定する
	 * @param floorData フロアデータ
	 */
	public void setFloorData(NTFloorData floorData) {
		// Null floor data is ignored; otherwise the area, building and floor IDs are passed in
		// that order.
		if (floorData == null) {
			return;
		}
		ndkSetFloorData(getNative(), floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
	}

	/**
	 * ターゲット位置を設定する
	 * @param x X座標
	 * @param y Y座標
	 */
	public void setTarget(int x, int y) {
		// The coordinates are passed to native code unchanged.
		ndkSetTarget(getNative(), x, y);
	}

	/**
	 * 渋滞表示の有無を設定する
	 * @param trafficEnabled true:表示
	 */
	public void setTrafficEnabled(boolean trafficEnabled) {
		ndkSetTrafficEnabled(getNative(), trafficEnabled);
	}

	private static native long ndkCreate();

	private native boolean ndkAddRoutePaintSelector(long instance, long painter);

	private native boolean ndkAddTrafficPaintSelector(long instance, long painter);

	private native boolean ndkClearFloorData(long instance);

	private native boolean ndkClearRoutePaintSelector(long instance);

	private native boolean ndkClearTrafficPaintSelector(long instance);

	private native long ndkGetRoutePointer(long instance);

	private native long ndkGetTheRs6Route(long instance);

	private native boolean ndkGetTrafficEnabled(long instance);

	private native boolean ndkSetFloorData(long instance, int areaID, int buildingID, int floorID);

	private native boolean ndkSetRoute(long instance, long route);

	private native boolean ndkSetTarget(long instance, int x, int y);

	private native boolean ndkSetTrafficEnabled(long instance, boolean isEnable);

}
