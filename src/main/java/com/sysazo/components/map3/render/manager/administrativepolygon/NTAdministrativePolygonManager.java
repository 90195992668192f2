/*
 * Shows administrative polygons on the map for codes that callers register, each with a style. On
 * each camera update while the condition is visible, codes that have no figure and are not waiting
 * to be built go to the loader in batches. Loader callbacks put the returned binaries into a
 * pending map. A single-thread executor turns that map into figures, adds them to the figure layer
 * and the figure map, and notifies the listener. If the loader reports a different serial, all
 * built figures are dropped so the codes are fetched again.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.figure.NTAbstractPolygon;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTAdministrativePolygonManager extends NTAbstractGLManager {

    /**
     * Upper bound on codes per loader call; for example, 45 pending codes go out as batches of 20,
     * 20 and 5.
     */
    private static final int MAX_CODE_PER_REQUEST = 20;

    /**
     * Checked after incrementing, so one pass builds at most five entries counted since the last
     * reset. The counter carries over between passes, so a pass that builds three leaves only two
     * for the next.
     */
    private static final int MAX_POLYGON_CREATE = 4;

    /**
     * Value compared against each callback's request id; clearCache resets mRequestId to it.
     */
    private static final int NO_REQUEST_ID = -1;

    private long mRequestId;

    /**
     * Last loader serial seen; a different serial in a callback triggers clearCache.
     */
    private int mSerial = Integer.MIN_VALUE;

    private INTAdministrativePolygonLoader mAdministrativePolygonLoader;

    private NTMap.NTAdministrativePolygonCallback mOnAdministrativePolygonListener;

    private NTAdministrativePolygonCondition mCondition;

    /**
     * Codes the caller wants shown, with their styles; this map decides what is requested and
     * which binaries may become figures.
     */
    private Map<String, NTAdministrativePolygonData> mPolygonRequestMap = new ConcurrentHashMap<String, NTAdministrativePolygonData>();

    /**
     * Binaries received from the loader but not yet turned into figures.
     */
    private Map<String, byte[]> mCreatingFigureMap = new ConcurrentHashMap<String, byte[]>();

    private Map<String, NTAdministrativePolygonFigure> mPolygonFigureMap = new ConcurrentHashMap<String, NTAdministrativePolygonFigure>();

    /**
     * Single worker; together with mIsBusy, it allows at most one build task queued or running at
     * a time.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private int mCreateCounter = 0;

    /**
     * Set before a build task is submitted and cleared by that task when it finishes.
     */
    private boolean mIsBusy = false;

    public NTAdministrativePolygonManager(NTMapGLContext context,
            INTAdministrativePolygonLoader loader) {
        super(context);

        mAdministrativePolygonLoader = loader;
        // Both callbacks ignore data for a request id other than the current one, but always call
        // invalidate.
        loader.setAdministrativePolygonRequestListener(new INTAdministrativePolygonLoader.NTAdministrativePolygonRequestListener() {
            @Override
            public void onAdministrativeMetaSuccess(long requestId, int serial) {
                synchronized (NTAdministrativePolygonManager.this) {
                    if (mRequestId == requestId) {
                        serialCheck(serial);
                    }
                    invalidate();
                }
            }

            @Override
            public void onAdministrativePolygonSuccess(long requestId, int serial,
                    Map<String, byte[]> figureMap) {
                synchronized (NTAdministrativePolygonManager.this) {
                    if (mRequestId == requestId) {
                        serialCheck(serial);
                        // Locked because the build task iterates this map under the same lock.
                        synchronized (mCreatingFigureMap) {
                            mCreatingFigureMap.putAll(figureMap);
                        }
                    }
                    invalidate();
                }
            }
        });
        mRequestId = NO_REQUEST_ID;
        // Takes the loader's current serial, so the first callback carrying the same serial does
        // not clear anything.
        mSerial = mAdministrativePolygonLoader.getSerial();
    }

    @Override
    public void init() {
    }

    private void addFigureLayer(NTAdministrativePolygonFigure figure) {
        mMapGLContext.getEnvironment().getGLLayerHelper().getFigureLayer().addFigure(figure);
    }

    /**
     * Removes figures but keeps the request map, so the next visible camera update requests those
     * codes again.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        mAdministrativePolygonLoader.cancelRequest();
        removeAllAdministrativePolygonFigure();
    }

    private void clearPolygonRequestMap() {
        mPolygonRequestMap.clear();
    }

    /**
     * Returns null for an empty binary or for a code no longer in the request map, for example one
     * removed while its response was in flight.
     */
    private NTAdministrativePolygonFigure createBinaryPolygon(Entry<String, byte[]> entry) {

        String code = entry.getKey();
        byte[] buf = entry.getValue();
        if (buf.length <= 0) {
            return null;
        }

        NTAdministrativePolygonData data = mPolygonRequestMap.get(code);
        if (data == null) {
            return null;
        }

        return new NTAdministrativePolygonFigure(mMapGLContext, code, buf, data);
    }

    private synchronized void createPolygonFigure() {
        if (mIsBusy) {
            return;
        }
        if (mExecutor.isShutdown()) {
            return;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Takes the manager lock and then the pending-map lock, in the same order as
                // onAdministrativePolygonSuccess.
                synchronized (NTAdministrativePolygonManager.this) {
                synchronized (mCreatingFigureMap) {
                    Iterator<Entry<String, byte[]>> itr = mCreatingFigureMap.entrySet().iterator();
                    while (itr.hasNext()) {
                        Entry<String, byte[]> entry = itr.next();
                        NTAdministrativePolygonFigure polygon = createBinaryPolygon(entry);
                        if (polygon != null) {
                            // Visibility is copied from the condition when the figure is created;
                            // later changes arrive through setPolygonFigureVisible.
                            polygon.setVisible(mCondition.isVisible());
                            addFigureLayer(polygon);
                            String code = entry.getKey();
                            mPolygonFigureMap.put(code, polygon);

                            if (mOnAdministrativePolygonListener != null) {
                                mOnAdministrativePolygonListener.onAdministrativePolygon(code,
                                        mPolygonRequestMap.get(code));
                            }
                        }
                        // The entry is dropped whether or not a figure was built, so a failed
                        // binary is not retried from this map.
                        mCreatingFigureMap.remove(entry.getKey());
                        mCreateCounter++;

                        // Only a few figures per pass; redraw to continue with the rest
                        if (mCreateCounter > MAX_POLYGON_CREATE) {
                            // Requests another frame; that camera update calls createPolygonFigure
                            // again to continue with the remaining entries.
                            invalidate();
                            mCreateCounter = 0;
                            break;
                        }
                    }
                }
                mIsBusy = false;
                }
            }
        });
    }

    private synchronized void refreshCondition() {
        // clearCache must run before the request map is cleared, because figure removal walks the
        // request map's codes.
        clearCache();
        clearPolygonRequestMap();
        invalidate();
    }

    private void removeAdministrativePolygonFigure(String code) {
        NTAdministrativePolygonFigure figure = mPolygonFigureMap.get(code);
        if (figure != null) {
            removeFigureLayer(figure);
            figure.destroy();
            mPolygonFigureMap.remove(code);
        }
    }

    private void removeAllAdministrativePolygonFigure() {
        // Walks the request map, not the figure map, so it removes figures only for codes still
        // requested.
        for (Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            removeAdministrativePolygonFigure(entry.getKey());
        }
    }

    private void removeFigureLayer(NTAdministrativePolygonFigure figure) {
        mMapGLContext.getEnvironment().getGLLayerHelper().getFigureLayer().removeFigure(figure);
    }

    private void serialCheck(int serial) {
        if (mSerial != serial) {
            // The new serial is stored before clearing, so callbacks with this serial do not clear
            // the cache again.
            mSerial = serial;
            clearCache();
        }
    }

    private void setPolygonFigureVisible(boolean visible) {
        // Locks the map object itself rather than the manager.
        synchronized (mPolygonFigureMap) {
            Iterator<Entry<String, NTAdministrativePolygonFigure>> itr = mPolygonFigureMap
                    .entrySet().iterator();
            while (itr.hasNext()) {
                Entry<String, NTAdministrativePolygonFigure> entry = itr.next();
                entry.getValue().setVisible(visible);
            }
        }
    }

    public synchronized void addAdministrativePolygon(String code,
            NTAdministrativePolygonData data) {
        // A null style falls back to a copy of the condition's style, so a condition must already
        // be set.
        if (data == null) {
            data = new NTAdministrativePolygonData(mCondition.getPolygonColor(),
                    mCondition.getPolylineColor(), mCondition.getPolylineWidth(),
                    mCondition.getZoomRange());
        }
        // Re-adding a code destroys its existing figure, so the code is fetched and built again
        // with the new style.
        if (mPolygonRequestMap.containsKey(code)) {
            removeAdministrativePolygonFigure(code);
            mPolygonRequestMap.remove(code);
        }
        mPolygonRequestMap.put(code, data);
        invalidate();
    }

    public synchronized void addAdministrativePolygonSet(Set<String> codeSet) {
        // All codes in the set share this one data object.
        NTAdministrativePolygonData data = new NTAdministrativePolygonData(
                mCondition.getPolygonColor(), mCondition.getPolylineColor(),
                mCondition.getPolylineWidth(), mCondition.getZoomRange());
        for (String code : codeSet) {
            if (mPolygonRequestMap.containsKey(code)) {
                removeAdministrativePolygonFigure(code);
                mPolygonRequestMap.remove(code);
            }

            mPolygonRequestMap.put(code, data);
        }

        invalidate();
    }

    public synchronized Set<String> getAddedAdministrativeCodeSet() {
        // Returns a copy, so callers cannot change the request map through it.
        Set<String> codeSet = new LinkedHashSet<String>();
        Iterator<Entry<String, NTAdministrativePolygonData>> itr = mPolygonRequestMap.entrySet()
                .iterator();
        while (itr.hasNext()) {
            codeSet.add(itr.next().getKey());
        }
        return codeSet;
    }

    public NTGeoRect getAdministrativeGeoRect(String code) {
        NTAbstractPolygon figure = mPolygonFigureMap.get(code);
        // Null until the figure for this code has been built.
        if (figure == null) {
            return null;
        }
        NTGeoRect geoRect = figure.getGeoRect();
        // Returns a new rectangle rather than the figure's own.
        return new NTGeoRect(geoRect.getMinLocation(), geoRect.getMaxLocation());
    }

    @Override
    public synchronized void onDestroy() {
        // Stops new build tasks; createPolygonFigure checks isShutdown before submitting.
        mExecutor.shutdown();
        mIsBusy = false;

        mAdministrativePolygonLoader.onDestroy();
        clearPolygonRequestMap();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAdministrativePolygonLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clears figures and resets the counter but keeps the request map, so the codes are
        // re-requested on the next visible update.
        mCreateCounter = 0;
        clearCache();
        super.onStop();
    }

    public synchronized void removeAdministrativePolygon(String code) {
        removeAdministrativePolygonFigure(code);
        mPolygonRequestMap.remove(code);

        invalidate();
    }

    public synchronized void removeAllAdministrativePolygon() {
        removeAllAdministrativePolygonFigure();
        clearPolygonRequestMap();
        invalidate();
    }

    public void setAdministrativePolygonCondition(NTAdministrativePolygonCondition condition) {
        // A null condition is ignored; the previous condition's listener is detached so it no
        // longer drives this manager.
        if (condition == null) {
            return;
        }
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        mCondition
                .setStatusChangeListener(new NTAdministrativePolygonCondition.NTOnAdministrativePolygonStatusChangeListener() {
                    @Override
                    public void onChangeStatus(boolean needClear) {
                        // setVisible always passes true here, so each visibility change is applied
                        // to every built figure.
                        if (needClear) {
                            setPolygonFigureVisible(mCondition.isVisible());
                        }
                        invalidate();
                    }
                });

        // Replacing the condition also discards all requested codes and figures; callers must add
        // the codes again.
        refreshCondition();
    }

    public void setAdministrativePolygonListener(
            NTMap.NTAdministrativePolygonCallback listener) {
        mOnAdministrativePolygonListener = listener;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);

        // Nothing is requested or built until a condition has been set.
        if (mCondition == null) {
            return;
        }

        if (mCondition.isVisible()) {
            List<String> codeList = new ArrayList<String>();
            for (Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
                String code = entry.getKey();
                // Skips codes that are already built or are waiting to be built, so repeated
                // updates do not request them again.
                if (!mPolygonFigureMap.containsKey(code)
                        && !mCreatingFigureMap.containsKey(code)) {
                    codeList.add(code);
                }
            }

            List<String> postList;
            while (codeList.size() > 0) {
                postList = new ArrayList<String>();
                for (int i = 0; i < MAX_CODE_PER_REQUEST && !codeList.isEmpty(); i++) {
                    // Taking from the front keeps the codes in the request map's iteration order
                    // across batches.
                    postList.add(codeList.remove(0));
                }
                mAdministrativePolygonLoader.postAdministrativePolygon(mRequestId, postList);
            }

            // Runs on every visible update, even when nothing new was posted, so binaries left
            // over from a capped pass still get built.
            createPolygonFigure();
        }
    }
}
