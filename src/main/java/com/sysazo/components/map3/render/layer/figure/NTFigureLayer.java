/*
 * Map layer that keeps registered figures and, on each frame, culls them by camera bounds and
 * zoom, sorts them by priority and renders those that are READY. Figures still in REQUEST state go
 * to a four-thread pool that runs onCreatRequest and requests a redraw when it finishes. Removed
 * figures are queued and disposed at the start of the next onDraw. The figures list's monitor
 * guards both lists and the loading counter. The layer is each figure's status listener and turns
 * every change into requestRender.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 図形描画レイヤクラス。
 */
public class NTFigureLayer extends NTMapLayer implements NTAbstractFigure.NTOnFigureStatusListener {

    // 図形作成用スレッドプール。
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Ascending priority, so higher values are drawn later. Collections.sort is stable, so equal
     * priorities keep their registration order; for example, priorities 5, 1, 3 draw in the order
     * 1, 3, 5.
     */
    private Comparator<NTAbstractFigure> figureComparator = new Comparator<NTAbstractFigure>() {
        @Override
        public int compare(NTAbstractFigure figure1, NTAbstractFigure figure2) {
            if (figure1.getPriority() > figure2.getPriority()) {
                return 1;
            } else if (figure1.getPriority() < figure2.getPriority()) {
                return -1;
            }
            return 0;
        }
    };

    // 登録中の図形リスト。
    private final List<NTAbstractFigure> figures = Collections.synchronizedList(new LinkedList<NTAbstractFigure>());
    // 削除され破棄待ちの図形リスト。
    private final List<NTAbstractFigure> removedFigures = Collections.synchronizedList(new LinkedList<NTAbstractFigure>());

    /** 描画対象の図形リスト。 **/
    private List<NTAbstractFigure> visibleFigures = new LinkedList<NTAbstractFigure>();

    // 作成処理中のスレッド数。
    private int loadingCount = 0;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     * @param mapEnv  地図環境
     */
    public NTFigureLayer(Context context, INTMapEnvironment mapEnv) {
        super(mapEnv);
    }

    @Override
    public void onStatusChanged() {
        requestRender();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    public void onDestroy() {
        // Only figures still registered are destroyed; figures waiting in removedFigures are not.
        synchronized (figures) {
            for (NTAbstractFigure figure : figures) {
                figure.destroy();
            }
        }
    }

    @Override
    public void onUnload() {
        synchronized (figures) {
            for (NTAbstractFigure figure : figures) {
                figure.onUnload();
            }
            for (NTAbstractFigure figure : removedFigures) {
                figure.onUnload();
            }
        }
    }

    @Override
    protected void onDraw(final GL11 gl11, final INTMapEnvironment environment) {
        // 削除された図形の破棄。
        synchronized (figures) {
            // Disposal runs here because onDraw runs on the drawing thread, which owns the GL
            // context; clearing afterwards ensures each removed figure is disposed once.
            for (NTAbstractFigure removeNote : removedFigures) {
                removeNote.dispose(gl11);
            }
            removedFigures.clear();
        }

        // 図形描画。
        if (figures.isEmpty()) {
            // Clearing avoids holding on to removed figures; the perspective reset below is
            // skipped in this case.
            visibleFigures.clear();
            return;
        }
        renderFigures(gl11, environment);
        // Resets the camera to perspective projection after the figures are drawn.
        environment.getGLCamera().setProjectionPerspective();
    }

    @Override
    protected boolean onTouch(final NTTouchEvent event) {
        return false;
    }

    /**
     * 図形を追加する。
     *
     * @param figure 図形
     */
    public void addFigure(final NTAbstractFigure figure) {
        if (figure == null) {
            return;
        }
        // The listener is set before the figure enters the list, so any change made once the draw
        // loop can see it triggers a redraw.
        figure.setOnFigureStatusListener(this);
        synchronized (figures) {
            figures.add(figure);
        }
        figure.onAddedLayer();
        requestRender();
    }

    /**
     * 図形を削除する。
     *
     * @param figure 図形
     */
    public void removeFigure(final NTAbstractFigure figure) {
        synchronized (figures) {
            boolean isRemove = figures.remove(figure);
            // A figure that was never added, or was already removed, returns here, so it is
            // neither queued for disposal twice nor given onRemovedLayer again.
            if (!isRemove) {
                return;
            }
            figure.setOnFigureStatusListener(null);
            removedFigures.add(figure);
        }
        figure.onRemovedLayer();
        requestRender();
    }

        /*--------------*/
    /* Private      */
    /*--------------*/

    /**
     * 描画対象の図形を描画する。
     *
     * @param gl11        GL
     * @param environment 地図環境
     */
    private void renderFigures(final GL11 gl11, final INTMapEnvironment environment) {
        NTNvCamera camera = environment.getGLCamera();
        float nowLevel = camera.getTileZoomLevel();
        // Indoors nothing is drawn or loaded, and visibleFigures keeps its previous contents
        // because this return comes before the clear.
        if (environment.getFloorData().isIndoor()) {
            return;
        }
        NTGeoRect boundingRect = camera.getBoundingRect();
        visibleFigures.clear();
        synchronized (figures) {
            for (NTAbstractFigure tempFigure : figures) {
                if (tempFigure.isInGeoRect(boundingRect) && tempFigure.isValidZoom(nowLevel)) {
                    // REQUEST figures are not drawn this frame; they are submitted for creation
                    // and, once their state is READY, drawn on a later frame.
                    if (tempFigure.getFigureDrawState() == NTAbstractFigure.NTFigureDrawState.REQUEST) {
                        loadFigure(tempFigure);
                    } else {
                        visibleFigures.add(tempFigure);
                    }
                }
            }
        }
        if (visibleFigures.isEmpty()) {
            return;
        }
        try {
            // If the sort throws IllegalArgumentException, the figures are drawn in list order.
            Collections.sort(visibleFigures, figureComparator);
        } catch (IllegalArgumentException e) {
            // ソートに失敗した場合はそのままの順で描画する。
        }
        for (NTAbstractFigure tmpFigure : visibleFigures) {
            // render also skips figures that are not visible.
            if (tmpFigure.getFigureDrawState() == NTAbstractFigure.NTFigureDrawState.READY) {
                tmpFigure.render(gl11, environment);
            }
        }
    }

    /**
     * 図形の作成を要求する。
     *
     * @param figure 図形
     */
    private void loadFigure(final NTAbstractFigure figure) {
        // 作成処理中のスレッドが上限に達している場合。
        if (loadingCount >= 4) {
            // At the cap, the figure stays in REQUEST and is offered again on the next frame,
            // since renderFigures calls loadFigure each time.
            return;
        }

        // 作成処理中のスレッド数をカウントアップする。
        loadingCount++;

        // 図形作成。
        executor.execute(new Runnable() {
            @Override
            public void run() {
                figure.onCreatRequest();

                // 作成処理中のスレッド数をカウントダウンする。
                synchronized (figures) {
                    // The decrement takes the same lock as the increment.
                    loadingCount--;
                }
                // The redraw lets the next frame see the figure's new state.
                requestRender();
            }
        });
    }
}
