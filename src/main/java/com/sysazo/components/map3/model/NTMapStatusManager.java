/*
 * Wraps an NTMapCamera and keeps its state within limits. The zoom level is bounded by a zoom
 * table and its min/max indices, tilt by a zoom-dependent limit and maxTilt, polar is wrapped to
 * 0–360, and the location by an optional NTLocationRange. Zoom indices map to levels through the
 * table with linear interpolation, and zoomToIndex inverts that. A zoom change re-applies the
 * tilt, and a change of tilt or client size recomputes the pixel offsets, so derived values stay
 * in step. computeMapPosition uses temporary NTNvCamera instances to find the largest zoom that
 * fits a region and returns the result as an NTMapPosition for the caller.
 */
package com.sysazo.components.map3.model;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapCamera;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTMargin;
import com.sysazo.components.map3.type.NTPadding;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.util.NTMapUtils;

/**
 * カメラ位置を管理するクラス
 */
public class NTMapStatusManager {

    /**
     * デフォルトのズームテーブル
     */
    public final static float[] DEFAULT_ZOOM_TABLE = {
            0.0f,
            1.0f,
            2.0f,
            3.0f,
            4.0f,
            5.0f,
            6.0f,
            7.0f,
            8.0f,
            9.0f,
            10.0f,
            11.0f,
            12.0f,
            13.0f,
            14.0f,
            15.0f,
            16.0f,
            17.0f,
            18.0f,
            19.0f,
            20.0f,
            21.0f,
            22.0f,
            23.0f,
            24.0f,
    };

    private Context context;
    private NTMapCamera camera;
    /**
     * Optional bounds for the center location; null means setLocation accepts any valid location.
     */
    private NTLocationRange locationRange;

    /**
     * Zoom levels indexed by zoom index. getMinZoomLevel and getMaxZoomLevel read the entries at
     * minZoomIndex and maxZoomIndex, so both indices must stay inside this array.
     */
    private float[] zoomTable;
    private int minZoomIndex;
    private int maxZoomIndex;
    private float maxTilt;

    /**
     * Offset settings in percent of half the client width or height. The fixation pair feeds
     * updateFixationOffset, and the center ratio pair feeds updateCenterOffset.
     */
    private int offsetFixationX;
    private int offsetFixationY;
    private int offsetCenterRatioX;
    private int offsetCenterRatioY;

    /**
     * Only stored here and returned by isClearScrollOffset.
     */
    private boolean clearScrollOffset;

    public NTMapStatusManager(Context context, NTMapOptions options) {
        this.context = context;
        this.camera = new NTMapCamera(this.context);
        applyOptions(options);
    }

    /**
     * 入力されたMapOptionsの設定をマップに適応
     *
     * @param options 設定
     */
    private void applyOptions(NTMapOptions options) {
        // Gives the camera a 2x2 client size before anything that computes offsets from the client
        // width and height.
        setClientSize(2, 2);
        // The range is read before setLocation, so the initial center is already checked against
        // it.
        locationRange = options.getLocationRange();
        setLocation(options.getCenterLocation());
        // The options' X ratio becomes the fixation X offset and its Y ratio becomes the center
        // ratio Y. Fixation Y and center ratio X are set to zero.
        setOffsetRatio(options.getOffsetRatioX(), 0, 0, options.getOffsetRatioY());
        // The default table is installed first, so the calls below have a table even when the
        // options supply none.
        setDefaultZoomTable();
        float[] zoomTable = options.getZoomTable();
        if (null != zoomTable) {
            setZoomTable(zoomTable);
        }
        // maxTilt is set before zoom and tilt, and tilt after zoom, because the tilt limit depends
        // on both. Setting tilt before zoom would clamp it against the previous zoom.
        setMaxTilt(options.getMaxTilt());
        setZoomIndex(options.getZoomIndex());
        setDirection(options.getDirection());
        setTilt(options.getTilt());
        setClearScrollOffset(options.isClearScrollOffset());
    }

    /**
     * zoomTableは昇順のfloatにする
     *
     * @param zoomTable ズームテーブル
     */
    public void setZoomTable(float[] zoomTable) {
        // The array is copied, so later changes to the caller's array do not reach it. Every entry
        // must lie in 4..21, otherwise a RuntimeException is thrown. The whole custom table is
        // usable, from index 0 to length − 1.
        this.zoomTable = zoomTable.clone();
        for (float f : this.zoomTable) {
            if (f < 4 || 21 < f) {
                throw new RuntimeException(
                        "Unsupport Zoomlevel : Zoom level check between 6-19");
            }
        }
        this.minZoomIndex = 0;
        this.maxZoomIndex = this.zoomTable.length - 1;
        // Re-applies the current camera zoom so it is clamped to the new table. For example, a
        // camera at level 20 drops to 18 when the table ends at 18.
        setZoomLevel(this.camera.getZoomLevel());
    }

    /**
     * デフォルトのズームテーブルの設定.
     */
    public void setDefaultZoomTable() {
        // In the default table each index equals its level. Indices 4 and 21 restrict the usable
        // range to levels 4 through 21.
        this.zoomTable = DEFAULT_ZOOM_TABLE;
        this.minZoomIndex = 4;
        this.maxZoomIndex = 21;
        setZoomLevel(this.camera.getZoomLevel());
    }

    /**
     * 縮尺インデックスを設定。
     *
     * @param zoomIndex 縮尺インデックス
     */
    public void setZoomIndex(float zoomIndex) {
        // Fractional indices interpolate, so with the default table index 5.5 gives level 5.5.
        setZoomLevel(indexToZoom(zoomIndex));
    }

    /**
     * 平行移動スクロールを行う
     *
     * @param offset オフセット
     */
    public void scrollByOffset(PointF offset) {
        // A zero offset does nothing. Moves are measured as world points of screen pixels from the
        // client center, so the distance follows the camera's current zoom, direction and tilt.
        if (offset.x != 0 || offset.y != 0) {
            float clientWidth = camera.getClientWidth() / 2f;
            float clientHeight = camera.getClientHeight() / 2f;
            float dy = offset.y;
            // skyCy is the sky area height minus half the client height. While the remaining dy is
            // below skyCy, the center moves by skyCy pixels per step, and each step goes through
            // setLocation and its range check.
            float skyCy = camera.getSkyRect().height() - clientHeight;
            // 大きな移動量は skyCy ずつに分けて移動する
            while (dy < skyCy) {
                Point from = camera.clientToWorld(clientWidth, clientHeight);
                Point to = camera.clientToWorld(clientWidth, clientHeight + skyCy);
                NTGeoLocation location = camera.getLocation();
                location.offset(to.x - from.x, to.y - from.y);
                setLocation(location);
                dy -= skyCy;
            }
            // The horizontal offset and the remaining vertical part are applied in one final step
            // from the client center.
            Point from = camera.clientToWorld(clientWidth, clientHeight);
            Point to = camera.clientToWorld(clientWidth + offset.x, clientHeight + dy);
            NTGeoLocation location = camera.getLocation();
            location.offset(to.x - from.x, to.y - from.y);
            setLocation(location);
        }
    }

    /**
     * マップサイズを設定。
     *
     * @param clientWidth  スクリーン幅
     * @param clientHeight スクリーン高さ
     */
    public void setClientSize(int clientWidth, int clientHeight) {
        // Both offsets are stored as percentages, so their pixel values are recomputed for the new
        // size.
        this.camera.setClientSize(clientWidth, clientHeight);
        updateCenterOffset();
        updateFixationOffset();
    }

    /**
     * ズームインデクスをズームレベルに変換
     *
     * @param zoomIndex ズームインデクス
     * @return ズームレベル
     */
    public float indexToZoom(float zoomIndex) {
        // Indices are clamped to the table: 0 or below gives the first entry, and anything above
        // the last index gives the last entry.
        if (zoomIndex <= 0) {
            return this.zoomTable[0];
        }
        if (zoomIndex > this.zoomTable.length - 1) {
            return this.zoomTable[this.zoomTable.length - 1];
        }
        // Between entries the level is interpolated linearly. For example, table {6, 8, 12} and
        // index 1.25 give 8 + (12 − 8) × 0.25 = 9.
        int zoom = (int) zoomIndex;
        if (zoomIndex == zoom) {
            return this.zoomTable[zoom];
        }
        return this.zoomTable[zoom]
                + (this.zoomTable[zoom + 1] - this.zoomTable[zoom])
                * (zoomIndex - zoom);
    }

    /**
     * ズームレベルを縮尺インデクスに変更
     *
     * @param zoomLevel ズームレベル
     */
    public float zoomToIndex(float zoomLevel) {
        // Levels at or beyond either end of the table give index 0 or the last index. The loop
        // finds the first entry above the level and takes the index just below it, which relies on
        // the table being ascending.
        if (this.zoomTable[0] >= zoomLevel) {
            return 0;
        }
        if (this.zoomTable[this.zoomTable.length - 1] <= zoomLevel) {
            return this.zoomTable.length - 1;
        }
        int zoom = 1;
        for (int i = 1; i < this.zoomTable.length; i++) {
            if (this.zoomTable[i] > zoomLevel) {
                zoom = i - 1;
                break;
            }
        }
        if (this.zoomTable[zoom] == zoomLevel) {
            return zoom;
        }
        // Adds the fraction between that entry and the next. For example, {6, 8, 12} and level 9
        // give 1 + (9 − 8) / (12 − 8) = 1.25, the inverse of indexToZoom.
        return zoom + (zoomLevel - this.zoomTable[zoom])
                / (this.zoomTable[zoom + 1] - this.zoomTable[zoom]);
    }

    /**
     * ズームレベルを設定。
     *
     * @param zoomLevel ズームレベル
     */
    public void setZoomLevel(float zoomLevel) {
        // Clamps to the levels at maxZoomIndex and minZoomIndex, not to the table ends. With the
        // default table, a request for level 3 becomes 4.
        if (zoomLevel >= getMaxZoomLevel()) {
            zoomLevel = getMaxZoomLevel();
        } else if (zoomLevel <= getMinZoomLevel()) {
            zoomLevel = getMinZoomLevel();
        }
        this.camera.setZoomLevel(zoomLevel);
        // The tilt limit grows with zoom, so the current tilt is clamped again after every zoom
        // change.
        refreshTilt();
    }

    /**
     * 角度を設定。単位はdegree。
     *
     * @param polar 方角
     */
    public void setPolar(float polar) {
        // Java's % keeps the sign of its left operand, so negative results are wrapped: −30
        // becomes 330, and 725 becomes 5.
        float retPolar = polar % 360;
        if (0 > retPolar) {
            retPolar = 360 + retPolar;
        }
        this.camera.setPolar(retPolar);
    }

    /**
     * 向きを設定
     *
     * @param direction 向き
     */
    public void setDirection(float direction) {
        this.camera.setDirection(direction);
    }

    /**
     * 画面の地点を設定。
     *
     * @param location 地点
     */
    public void setLocation(NTGeoLocation location) {
        // Invalid locations are ignored. When a range is set and the new location lies outside it,
        // the new location is dropped, and the current camera location is pulled into the range
        // only if it is itself outside.
        if (!NTMapUtils.isValidLocation(location)) {
            return;
        }
        if (this.locationRange != null
                && !this.locationRange.contains(location)) {
            NTGeoLocation loc = getLocation();
            if (!this.locationRange.contains(loc)) {
                loc = this.locationRange.clamp(loc);
                this.camera.setLocation(loc);
            }
            return;
        }
        this.camera.setLocation(location);
    }

    /**
     * 固定点オフセットと画面中心オフセットの比率を設定
     */
    public void setOffsetRatio(int offsetFixationX,
                               int offsetFixationY, int offsetCenterRatioX, int offsetCenterRatioY) {
        // Center ratios are stored and applied before the fixation offset is set.
        this.offsetCenterRatioX = offsetCenterRatioX;
        this.offsetCenterRatioY = offsetCenterRatioY;
        updateCenterOffset();
        setOffsetFixation(offsetFixationX, offsetFixationY);
    }

    /**
     * 画面の固定点のオフセット調整。offsetRatioXとoffsetRatioYは画面幅と画面高さの百分率
     */
    private void setOffsetFixation(int offsetRatioX, int offsetRatioY) {
        this.offsetFixationX = offsetRatioX;
        this.offsetFixationY = offsetRatioY;
        updateFixationOffset();
    }

    public void setMaxTilt(float maxTilt) {
        // Clamps the cap to 0..80, then re-applies the current tilt so it respects the new cap.
        if (maxTilt > 80) {
            this.maxTilt = 80;
        } else if (maxTilt < 0) {
            this.maxTilt = 0;
        } else {
            this.maxTilt = maxTilt;
        }
        refreshTilt();
    }

    public void setClearScrollOffset(boolean clearScrollOffset) {
        this.clearScrollOffset = clearScrollOffset;
    }

    /**
     * 縮尺が変わるとチルトの上限も変わるので設定し直す
     */
    private void refreshTilt() {
        setTilt(getTilt());
    }

    public void resetCameraState() {
        // Releases the wrapped camera; the manager keeps referring to the same camera object
        // afterwards.
        this.camera.release();
    }

    public NTMapCamera getCamera() {
        return camera;
    }

    /**
     * カメラの状態から最大チルトを計算して求める
     *
     * @return チルト角度
     */
    private float getTiltLimit() {
        // y=−25+ (35/3)x
        float value = -25.0f + 35 * getZoomLevel() / 3f;
        // The zoom-dependent value reaches 80 at level 9 (−25 + 35 × 9 / 3 = 80) and is about
        // 21.67 at level 4. Above that, maxTilt caps it.
        if (value > this.maxTilt) {
            return this.maxTilt;
        } else {
            return value;
        }
    }

    /**
     * チルトを設定。単位はdegree。
     *
     * @param tilt チルト。
     */
    public void setTilt(float tilt) {
        // The tilt is clamped to 0..limit. The center offset is then recomputed, because its
        // ground projection depends on tilt.
        float tiltLimit = getTiltLimit();
        if (tilt > tiltLimit) {
            tilt = tiltLimit;
        } else if (tilt < 0) {
            tilt = 0;
        }
        this.camera.setTilt(tilt);
        updateCenterOffset();
    }

    /**
     * 画面中心オフセットを更新
     */
    private void updateCenterOffset() {
        // Zero ratios mean no offset. Otherwise the offset is first reset to zero, so
        // clientToGround projects against an unshifted camera.
        if (0 != this.offsetCenterRatioX || 0 != this.offsetCenterRatioY) {
            // 計算の中心を原点に置き換えた後の座標を求める
            this.camera.setOffsetCenter(0, 0);
            // The screen point sits below the vertical middle by the Y ratio's share of half the
            // height. For example, height 1000 and ratio 20 give y = 500 + 100 = 600.
            PointF groundCenter = new PointF(0, this.camera.getClientHeight()
                    / 2f + this.offsetCenterRatioY / 100f
                    * this.camera.getClientHeight() / 2f);
            PointF screenCenter = this.camera.clientToGround(groundCenter);
            // 算出された座標からオフセット値を算出して反映
            float offsetX = this.camera.getClientWidth() / 2f
                    * (this.offsetCenterRatioX / 100f);
            // The Y offset is the plain percentage shift minus the gap between that screen y and
            // its ground projection, a gap that changes with tilt. The X offset is the plain
            // percentage with no such correction.
            float offsetY = this.camera.getClientHeight() / 2f
                    * (this.offsetCenterRatioY / 100f)
                    - (groundCenter.y - screenCenter.y);
            this.camera.setOffsetCenter(offsetX, offsetY);
        } else {
            this.camera.setOffsetCenter(0, 0);
        }
    }

    /**
     * 固定点オフセットを更新
     */
    private void updateFixationOffset() {
        if (0 != this.offsetFixationX || 0 != this.offsetFixationY) {
            // The pixel offset is the percentage of half the client size. For example, width 1080
            // and 20 give 540 × 0.2 = 108.
            float offsetX = this.camera.getClientWidth() / 2f
                    * (this.offsetFixationX / 100f);
            float offsetY = this.camera.getClientHeight() / 2f
                    * (this.offsetFixationY / 100f);
            this.camera.setOffsetFixation(offsetX, offsetY);
        } else {
            this.camera.setOffsetFixation(0, 0);
        }
    }

    public NTGeoLocation getLocation() {
        return this.camera.getLocation();
    }

    public float getPolar() {
        return this.camera.getPolar();
    }

    public float getDirection() {
        return this.camera.getDirection();
    }

    public float getTilt() {
        return this.camera.getTilt();
    }

    public float getZoomLevel() {
        return this.camera.getZoomLevel();
    }

    public float getCurrentZoomIndex() {
        // Derived from the camera zoom through zoomToIndex, so the result can be fractional.
        return zoomToIndex(this.camera.getZoomLevel());
    }

    public float getMaxZoomLevel() {
        return this.zoomTable[this.maxZoomIndex];
    }

    public int getMaxZoomIndex() {
        return this.maxZoomIndex;
    }

    public float getMinZoomLevel() {
        return this.zoomTable[this.minZoomIndex];
    }

    public int getMinZoomIndex() {
        return this.minZoomIndex;
    }

    public int getOffsetCenterRatioY() {
        return this.offsetCenterRatioY;
    }

    public int getOffsetFixationX() {
        return this.offsetFixationX;
    }

    public boolean isClearScrollOffset() {
        return clearScrollOffset;
    }

    /**
     * Computes a map location information for centering and zooming to the specified region.
     *
     * @param region a specified region.
     * @param option a region option.
     * @return a computed map location.
     */
    public NTMapPosition computeMapPosition(final NTCoordinateRegion region, final NTRegionOption option) {
        // Checks option.
        NTGeoLocation location = region.location;
        // The local named zoom holds the camera direction. It is passed to setDirection on the
        // temporary cameras and returned as the position's angle.
        float zoom = this.camera.getDirection();
        float tilt = this.camera.getTilt();
        NTMargin margin = null;
        NTPadding padding = null;
        boolean isUpdateLocation = false;
        boolean isAnimated = false;
        if (option != null) {
            // An explicit center sets isUpdateLocation, which skips the padding shift further
            // down.
            if (option.getCenter() != null) {
                location = option.getCenter();
                isUpdateLocation = true;
            }
            // Float.MIN_VALUE marks an unset value in the option. A set option zoom replaces the
            // direction value above, and a set option angle replaces the tilt.
            if (option.getZoom() != Float.MIN_VALUE) {
                zoom = option.getZoom();
            }
            if (option.getAngle() != Float.MIN_VALUE) {
                tilt = option.getAngle();
            }
            if (option.getMargin() != null) {
                margin = option.getMargin();
            }
            if (option.getPadding() != null) {
                padding = option.getPadding();
            }
            isAnimated = option.isAnimated();
        }

        // Computes view size.
        float paddingLeft = 0.f, paddingRight = 0.f, paddingTop = 0.f, paddingBottom = 0.f;
        // Margin and padding add together per side.
        if (margin != null) {
            paddingLeft += margin.getLeft();
            paddingRight += margin.getRight();
            paddingTop += margin.getTop();
            paddingBottom += margin.getBottom();
        }
        if (padding != null) {
            paddingLeft += padding.getLeft();
            paddingRight += padding.getRight();
            paddingTop += padding.getTop();
            paddingBottom += padding.getBottom();
        }
        // For example, width 1080 with margin left 40, padding left 20 and padding right 60 leaves
        // 1080 − 120 = 960.
        final float clientWidth = this.camera.getClientWidth() - (paddingLeft + paddingRight);
        final float clientHeight = this.camera.getClientHeight() - (paddingTop + paddingBottom);

        // Computes scale.
        float computedZoom = 0;
        // A temporary camera sized to the padded area, with the requested location, direction and
        // tilt. It is destroyed right after the search.
        NTNvCamera tempCamera = new NTNvCamera();
        tempCamera.setClientSize(clientWidth, clientHeight);
        tempCamera.setLocation(location);
        tempCamera.setDirection(zoom);
        tempCamera.setTilt(tilt);
        tempCamera.setTileSize(this.camera.getTileSize());
        // Animated requests drop the center offset on the temporary camera, and likewise on the
        // copy further down.
        if (isAnimated) {
            tempCamera.setOffsetCenter(0, 0);
        }
        // The four corners are the region center plus or minus half its span in latitude and
        // longitude.
        NTGeoLocation southeast = new NTGeoLocation(region.location.getLatitude() - (region.span.getLatitude() / 2), region.location.getLongitude() + (region.span.getLongitude() / 2));
        NTGeoLocation northeast = new NTGeoLocation(region.location.getLatitude() + (region.span.getLatitude() / 2), region.location.getLongitude() + (region.span.getLongitude() / 2));
        NTGeoLocation southwest = new NTGeoLocation(region.location.getLatitude() - (region.span.getLatitude() / 2), region.location.getLongitude() - (region.span.getLongitude() / 2));
        NTGeoLocation northwest = new NTGeoLocation(region.location.getLatitude() + (region.span.getLatitude() / 2), region.location.getLongitude() - (region.span.getLongitude() / 2));
        // Tries whole levels from the top of the usable range downward and stops at the first
        // level where all four corners are visible. The inner loop then raises that level in 0.01
        // steps up to +1 and keeps the last value that still fits. For example, if 14 fits and
        // 14.37 is the last fitting step, the result is 14.37.
        for (int scale = (int) Math.ceil(getMaxZoomLevel()); scale >= getMinZoomLevel(); --scale) {
            tempCamera.setScaleInfoByTileZoomLevel(scale, 2);
            if (tempCamera.isLocationInView(southeast)
                    && tempCamera.isLocationInView(northeast)
                    && tempCamera.isLocationInView(southwest)
                    && tempCamera.isLocationInView(northwest)) {
                for (float dec = 0.f; dec <= 1.f; dec += 0.01f) {
                    float test = scale + dec;
                    tempCamera.setScaleInfoByTileZoomLevel(test, 2);
                    if (!(tempCamera.isLocationInView(southeast)
                            && tempCamera.isLocationInView(northeast)
                            && tempCamera.isLocationInView(southwest)
                            && tempCamera.isLocationInView(northwest))) {
                        break;
                    }
                    computedZoom = test;
                }
                break;
            }
        }
        tempCamera.destroy();

        // Fine steps can pass the maximum. If no whole level fits, computedZoom stays 0 and the
        // next check raises it to the minimum level.
        if (computedZoom >= getMaxZoomLevel()) {
            computedZoom = this.getMaxZoomLevel();
        }
        if (computedZoom <= getMinZoomLevel()) {
            computedZoom = this.getMinZoomLevel();
        }

        //if padding, the map should be shifted to match position
        if (!isUpdateLocation) {
            // Without an explicit center, the region center should appear at the middle of the
            // padded area rather than the full view. A copy of the camera at the computed zoom
            // finds the world location under that middle point, and the location is shifted by its
            // difference from the region center. For example, width 1080 with paddingLeft 200 and
            // paddingRight 0 puts the middle at x = 640.
            NTNvCamera copyCamera = new NTNvCamera();
            copyCamera.set(this.camera);
            copyCamera.setLocation(location);
            copyCamera.setScaleInfoByTileZoomLevel(computedZoom, 2);
            copyCamera.setDirection(zoom);
            copyCamera.setTilt(tilt);
            if (isAnimated) {
                copyCamera.setOffsetCenter(0, 0);
            }
            float centerX = (paddingLeft + (this.camera.getClientWidth() - paddingRight)) / 2;
            float centerY = (paddingTop + (this.camera.getClientHeight() - paddingBottom)) / 2;
            NTGeoLocation actualCenterLocation = copyCamera.clientToWorld(new PointF(centerX, centerY));
            NTGeoLocation actualLocation = copyCamera.getLocation();
            NTGeoLocation difference = new NTGeoLocation(location.getLatitude() - actualCenterLocation.getLatitude(), location.getLongitude() - actualCenterLocation.getLongitude());
            copyCamera.destroy();
            location = new NTGeoLocation(actualLocation.getLatitude() + difference.getLatitude(), actualLocation.getLongitude() + difference.getLongitude());
        }

        // Builds a map location.
        final NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(location);
        // The zoom is returned as an index, converted with this manager's current table.
        builder.setZoom(zoomToIndex(computedZoom));
        builder.setTilt(tilt);
        builder.setAngle(zoom);
        return builder.build();
    }
}
