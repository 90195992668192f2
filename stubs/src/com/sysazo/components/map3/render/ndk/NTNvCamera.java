/*
 * Stand-in for the native renderer library's camera, written for this project. It keeps what it is
 * given (location, tile zoom level, mesh scale, direction, tilt, polar, client size, tile size,
 * offsets) and maps client (screen) points to locations and back with a flat Web-Mercator
 * projection: a location (Tokyo datum, milliseconds of arc) is taken to WGS84 by NTNvDatumUtil, the
 * map turns by the direction about the center pixel, the tilt is kept but not projected, and ground
 * points are client points.
 *
 * Mesh keys (calcMeshArray): "z_x_y" is the Web-Mercator tile x (eastward from 180°W) and y
 * (southward from 85°N) at zoom z, where z is the lowest tile zoom level whose
 * NTMapDataType.getZoomLevelOffset is the camera's mesh scale: scale -3..4 give z 0, 3, 4, 8, 10,
 * 12, 15, 17 (city scale 4: Tokyo station is "17_116423_51613"). NTNvMesh.getScale(key) gives the
 * scale back.
 */
package com.sysazo.components.map3.render.ndk;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NTNvCamera {

    private static final Map<Long, WeakReference<NTNvCamera>> CAMERAS = new ConcurrentHashMap<>();

    private long mInstance;
    private NTGeoLocation mLocation = new NTGeoLocation(0, 0);
    /** Center in Web-Mercator units: x 0..1 eastward from 180°W, y 0..1 southward. */
    private double mCenterX = 0.5;
    private double mCenterY = 0.5;
    private float mZoom;
    private int mMeshScale;
    private float mDirection;
    private float mTilt;
    private float mPolar;
    private float mClientWidth;
    private float mClientHeight;
    private int mTileSize = 256;
    private float mOffsetCenterX;
    private float mOffsetCenterY;
    private float mOffsetFixationX;
    private float mOffsetFixationY;

    public NTNvCamera() {
        mInstance = NTNvHandles.next();
        CAMERAS.put(mInstance, new WeakReference<>(this));
    }

    /**
     * The camera of a handle, for the stand-in of the library's native side; null once destroyed.
     */
    public static NTNvCamera fromNative(long instance) {
        WeakReference<NTNvCamera> ref = CAMERAS.get(instance);
        return ref == null ? null : ref.get();
    }

    public long getNative() {
        return mInstance;
    }

    public void destroy() {
        CAMERAS.remove(mInstance);
        mInstance = 0;
    }

    public synchronized void set(NTNvCamera camera) {
        mLocation = new NTGeoLocation(camera.mLocation);
        mCenterX = camera.mCenterX;
        mCenterY = camera.mCenterY;
        mZoom = camera.mZoom;
        mMeshScale = camera.mMeshScale;
        mDirection = camera.mDirection;
        mTilt = camera.mTilt;
        mPolar = camera.mPolar;
        mClientWidth = camera.mClientWidth;
        mClientHeight = camera.mClientHeight;
        mTileSize = camera.mTileSize;
        mOffsetCenterX = camera.mOffsetCenterX;
        mOffsetCenterY = camera.mOffsetCenterY;
        mOffsetFixationX = camera.mOffsetFixationX;
        mOffsetFixationY = camera.mOffsetFixationY;
    }

    public synchronized void setTileSize(int tileSize) {
        mTileSize = tileSize;
    }

    public synchronized void setClientSize(float width, float height) {
        mClientWidth = width;
        mClientHeight = height;
    }

    public synchronized void setLocation(NTGeoLocation location) {
        mLocation = new NTGeoLocation(location);
        NTGeoLocation wgs84 = NTNvDatumUtil.toWgs84(location);
        mCenterX = wgs84.getLongitude() / 360.0 + 0.5;
        mCenterY = latitudeToY(wgs84.getLatitude());
    }

    public synchronized void setDirection(float direction) {
        mDirection = direction;
    }

    public synchronized void setPolar(float polar) {
        mPolar = polar;
    }

    public synchronized void setTilt(float tilt) {
        mTilt = tilt;
    }

    public synchronized void setOffsetCenter(float x, float y) {
        mOffsetCenterX = x;
        mOffsetCenterY = y;
    }

    public synchronized void setOffsetFixation(float x, float y) {
        mOffsetFixationX = x;
        mOffsetFixationY = y;
    }

    public synchronized void setScaleInfoByTileZoomLevel(float zoomLevel, int meshScale) {
        mZoom = zoomLevel;
        mMeshScale = meshScale;
    }

    /**
     * Shows exactly the tile (x, y, zoom): the client area becomes the tile, north up and flat.
     */
    public synchronized void setConditionByTile(int x, int y, int zoom, int meshScale) {
        double n = Math.pow(2, zoom);
        mZoom = zoom;
        mMeshScale = meshScale;
        mClientWidth = mTileSize;
        mClientHeight = mTileSize;
        mDirection = 0;
        mTilt = 0;
        mOffsetCenterX = 0;
        mOffsetCenterY = 0;
        mCenterX = (x + 0.5) / n;
        mCenterY = (y + 0.5) / n;
        mLocation = NTNvDatumUtil.toTokyo(toWgs84Location(mCenterX, mCenterY));
    }

    public synchronized float getDirection() {
        return mDirection;
    }

    public synchronized float getTilt() {
        return mTilt;
    }

    public synchronized float getPolar() {
        return mPolar;
    }

    public synchronized float getTileZoomLevel() {
        return mZoom;
    }

    public synchronized float getClientWidth() {
        return mClientWidth;
    }

    public synchronized float getClientHeight() {
        return mClientHeight;
    }

    public synchronized float getCenterPixelX() {
        return mClientWidth / 2 + mOffsetCenterX;
    }

    public synchronized float getCenterPixelY() {
        return mClientHeight / 2 + mOffsetCenterY;
    }

    public synchronized NTGeoLocation getLocation() {
        return new NTGeoLocation(mLocation);
    }

    public synchronized int getTileSize() {
        return mTileSize;
    }

    public synchronized int getMeshScale() {
        return mMeshScale;
    }

    /**
     * @return the tile zoom level of the meshes at the current mesh scale (the z of the mesh keys)
     */
    public synchronized int getMeshZoom() {
        return NTNvMesh.getMeshZoom(mMeshScale);
    }

    /**
     * No sky is shown, as the stand-in does not tilt the map: an empty band at the top.
     */
    public synchronized RectF getSkyRect() {
        return new RectF(0, 0, mClientWidth, 0);
    }

    public synchronized RectF getDrawArea() {
        return new RectF(0, 0, mClientWidth, mClientHeight);
    }

    /**
     * Nothing of a flat map is out of range.
     */
    public RectF getOutrangeRect() {
        return new RectF();
    }

    public synchronized NTGeoRect getBoundingRect() {
        int minLat = Integer.MAX_VALUE;
        int minLon = Integer.MAX_VALUE;
        int maxLat = Integer.MIN_VALUE;
        int maxLon = Integer.MIN_VALUE;
        for (int i = 0; i < 4; i++) {
            NTGeoLocation corner = clientToWorld(i % 2 * mClientWidth, i / 2 * mClientHeight);
            minLat = Math.min(minLat, corner.y);
            minLon = Math.min(minLon, corner.x);
            maxLat = Math.max(maxLat, corner.y);
            maxLon = Math.max(maxLon, corner.x);
        }
        return new NTGeoRect(new NTGeoLocation(minLat, minLon), new NTGeoLocation(maxLat, maxLon));
    }

    public NTGeoLocation clientToWorld(PointF point) {
        return clientToWorld(point.x, point.y);
    }

    public synchronized NTGeoLocation clientToWorld(float x, float y) {
        double[] m = clientToMercator(x, y);
        return NTNvDatumUtil.toTokyo(toWgs84Location(m[0], m[1]));
    }

    public NTGeoLocation groundToWorld(int x, int y) {
        return clientToWorld(x, y);
    }

    public PointF clientToGround(PointF point) {
        return new PointF(point.x, point.y);
    }

    public PointF groundToClient(PointF point) {
        return new PointF(point.x, point.y);
    }

    public PointF worldToClient(NTGeoLocation location) {
        return worldToClient(location, new PointF());
    }

    public PointF worldToClient(int latitude, int longitude, PointF out) {
        return worldToClient(new NTGeoLocation(latitude, longitude), out);
    }

    /**
     * Fills and returns out.
     */
    public synchronized PointF worldToClient(NTGeoLocation location, PointF out) {
        NTGeoLocation wgs84 = NTNvDatumUtil.toWgs84(location);
        double scale = getWorldScale();
        double dx = (wgs84.getLongitude() / 360.0 + 0.5 - mCenterX) * scale;
        double dy = (latitudeToY(wgs84.getLatitude()) - mCenterY) * scale;
        double a = Math.toRadians(mDirection);
        out.set((float) (getCenterPixelX() + dx * Math.cos(a) + dy * Math.sin(a)),
                (float) (getCenterPixelY() - dx * Math.sin(a) + dy * Math.cos(a)));
        return out;
    }

    public PointF worldToGround(NTGeoLocation location) {
        return worldToClient(location, new PointF());
    }

    public PointF worldToGround(NTGeoLocation location, PointF out) {
        return worldToClient(location, out);
    }

    public PointF worldToGround(int latitude, int longitude, PointF out) {
        return worldToClient(new NTGeoLocation(latitude, longitude), out);
    }

    public boolean isLocationInView(NTGeoLocation location) {
        PointF p = worldToClient(location);
        return p.x >= 0 && p.y >= 0 && p.x <= getClientWidth() && p.y <= getClientHeight();
    }

    public boolean isLocationInView(int latitude, int longitude) {
        return isLocationInView(new NTGeoLocation(latitude, longitude));
    }

    public boolean isRectInView(RectF rect) {
        return getDrawArea().intersects(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * @return the keys ("z_x_y", see the class comment) of the meshes under the client area
     */
    public synchronized String[] calcMeshArray() {
        int zoom = getMeshZoom();
        int n = 1 << zoom;
        // Corners are taken half a pixel inside, so a view that ends on a mesh border leaves the
        // next mesh out.
        float ex = Math.min(0.5f, mClientWidth / 2);
        float ey = Math.min(0.5f, mClientHeight / 2);
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double[] m = clientToMercator(i % 2 == 0 ? ex : mClientWidth - ex, i / 2 == 0 ? ey : mClientHeight - ey);
            minX = Math.min(minX, m[0]);
            minY = Math.min(minY, m[1]);
            maxX = Math.max(maxX, m[0]);
            maxY = Math.max(maxY, m[1]);
        }
        Set<String> keys = new LinkedHashSet<>();
        int y1 = (int) Math.min(n - 1, Math.floor(maxY * n));
        int x1 = (int) Math.floor(maxX * n);
        for (int y = (int) Math.max(0, Math.floor(minY * n)); y <= y1; y++) {
            for (int x = (int) Math.floor(minX * n); x <= x1; x++) {
                keys.add(zoom + "_" + ((x % n + n) % n) + "_" + y);
            }
        }
        return keys.toArray(new String[0]);
    }

    /**
     * The draw area is the whole client area, so this gives the keys of calcMeshArray.
     */
    public String[] calcDrawRectMeshArray() {
        return calcMeshArray();
    }

    private double getWorldScale() {
        return mTileSize * Math.pow(2, mZoom);
    }

    private double[] clientToMercator(float x, float y) {
        double gx = x - getCenterPixelX();
        double gy = y - getCenterPixelY();
        double a = Math.toRadians(mDirection);
        double scale = getWorldScale();
        return new double[]{mCenterX + (gx * Math.cos(a) - gy * Math.sin(a)) / scale,
                mCenterY + (gx * Math.sin(a) + gy * Math.cos(a)) / scale};
    }

    private static double latitudeToY(double latitude) {
        // Clamped like NTTile, so the poles stay finite.
        double s = Math.min(Math.max(Math.sin(Math.toRadians(latitude)), -0.9999), 0.9999);
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static NTGeoLocation toWgs84Location(double x, double y) {
        return new NTGeoLocation(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), (x - 0.5) * 360.0);
    }
}
