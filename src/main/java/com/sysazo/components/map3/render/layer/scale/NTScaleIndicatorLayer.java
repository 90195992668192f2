/*
 * Draws a map scale bar with a distance label in screen space. Preset distances from 2000 km down
 * to 1 m are held as NTScaleLabel objects sorted longest first. Each frame, meters per pixel is
 * computed from the camera, and the first preset whose bar length falls inside the manager's width
 * range is drawn. When no preset fits, getScaleInfo builds a synthetic distance and a temporary
 * fallback label is drawn instead. The labels list is the lock guarding labels, labelsToRelease
 * and fallbackLabel, and textures are only created or deleted on the draw path, which has a GL11.
 */
package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTDistance;
import com.sysazo.components.map3.type.NTScaleInfo;
import com.sysazo.components.map3.util.NTMapUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTScaleIndicatorLayer extends NTMapLayer {
	/**
	 * Orders labels by distance in meters, largest first, so the scans in getScaleInfo and
	 * drawScale try longer presets before shorter ones.
	 */
	private Comparator<NTScaleLabel> labelComparator = new Comparator<NTScaleLabel>() {
		@Override
		public int compare(NTScaleLabel lhs, NTScaleLabel rhs) {
			if (lhs.getDistance().toMeters() > rhs.getDistance().toMeters()) {
				return -1;
			} else if (lhs.getDistance().toMeters() < rhs.getDistance().toMeters()) {
				return 1;
			} else {
				return 0;
			}
		}
	};

	private Context context;
	/**
	 * Owns the density-scaled sizes, gravity and offset, and does the ratio math, rect layout and
	 * bar drawing for this layer.
	 */
	private NTScaleIndicatorManager indicatorManager;

	/**
	 * Current labels, sorted longest first; also the monitor for every piece of label state in
	 * this class.
	 */
	private List<NTScaleLabel> labels;
	/**
	 * Labels replaced by setDistances, held until prepareLabels runs with a GL11 and can delete
	 * their textures.
	 */
	private List<NTScaleLabel> labelsToRelease;
	/**
	 * Each step down shrinks the distance by a factor of 2 or 2.5 (for example 500 m to 200 m); 1
	 * m is the smallest preset.
	 */
	private NTDistance distances[] = {
		new NTDistance(new BigDecimal(2000), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(1000), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(500), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(200), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(100), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(50), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(20), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(10), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(5), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(2), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(1), NTDistance.NTDistanceUnit.KILOMETER),
		new NTDistance(new BigDecimal(500), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(200), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(100), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(50), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(20), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(10), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(5), NTDistance.NTDistanceUnit.METER),
		new NTDistance(new BigDecimal(1), NTDistance.NTDistanceUnit.METER)
	};

	private Paint fillPaint = null;
	private Paint strokePaint = null;
	/**
	 * Built on demand when no preset fits. It is replaced on each such frame, with the old texture
	 * deleted first, and dropped in onUnload.
	 */
	private NTScaleLabel fallbackLabel;

	/**
	 * コンストラクタ<br>
	 * 
	 * @param context Context
	 * @param environment {@link INTMapEnvironment}
	 */
	public NTScaleIndicatorLayer(Context context, INTMapEnvironment environment) {
		super(environment);

		this.context = context;

		indicatorManager = new NTScaleIndicatorManager(context);

		labels = new ArrayList<>();
		labelsToRelease = new ArrayList<>();
		fillPaint = indicatorManager.createFillPaint();
		// The stroke paint is copied from the fill paint, so the fill paint must be built first.
		strokePaint = indicatorManager.createStrokePaint(fillPaint);

		// Fills labels from the presets; no textures exist yet, because they are only created in
		// prepareLabels once a GL11 is passed in.
		setDistances(distances);
	}

	/**
	 * GL資源の開放（このレイヤーでは何もしない）<br>
	 *
	 * @param gl {@link GL11}
	 */
	@Override
	public void releaseGlResources(GL11 gl) {
	}

	/**
	 * ラベルの準備（テクスチャの生成）を行う<br>
	 * 
	 * @param gl OpenGL
	 */
	private void prepareLabels(GL11 gl) {
		// 解放対象ラベルをリリース（テクスチャの削除）する
		if (labelsToRelease.size() > 0) {
			for (NTScaleLabel label : labelsToRelease) {
				if (label.isTextureReady()) {
					continue;
				}
				label.deleteTexture(gl);
			}
			labelsToRelease.clear();
		}
		// テクスチャの生成
		for (NTScaleLabel label : labels) {
			if (label.isTextureReady()) {
				continue;
			}

			label.createTexture(gl, fillPaint, strokePaint);
		}
	}

	@Override
	protected void onDraw(GL11 gl, INTMapEnvironment environment) {
		NTMapGLCamera camera = environment.getGLCamera();
		// The orthographic projection puts rects and label positions in screen pixels; perspective
		// is restored afterwards for layers drawn later.
		camera.setProjectionOrtho2D();

		drawScale(gl, camera);

		camera.setProjectionPerspective();
	}

	@Override
	protected boolean onTouch(NTTouchEvent event) {
		return false;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Requests a frame so the visibility change shows without waiting for map movement.
		super.requestRender();
	}

	/**
	 * スケール情報取得<br>
	 * 
	 * @return {@link NTScaleInfo}
	 */
	public NTScaleInfo getScaleInfo(NTGeoLocation location, float zoom, float tileSize) {
		float metersPerPixel = NTMapUtils.getMetersPerPixel(location, zoom, tileSize);

		synchronized (labels) {
			NTScaleLabel label = null;
			float scale = 0.0f;
			// Walks the labels longest first. A -1 (bar longer than maxBarWidth) moves on, except
			// at the last label, where a synthetic distance is built from it. A -2 (bar shorter
			// than minBarWidth) means the previous label was too long and this one too short, so
			// the previous label, or this one if it is first, is used to build a synthetic
			// distance. The first in-range ratio ends the loop and is returned with that label's
			// own distance.
			for (NTScaleLabel item : labels) {
				label = item;
				int index = labels.indexOf(label);

				scale = indicatorManager.calculateScaleRatio(metersPerPixel, label);
				if (scale == -1.0f) {
					if (index == labels.size() - 1) {
						return indicatorManager.createScaleInfo(metersPerPixel, label);
					}
					continue;
				} else if (scale == -2.0f) {
					if (index >= 1) {
						label = labels.get(index - 1);
					}
					return indicatorManager.createScaleInfo(metersPerPixel, label);
				}
				break;
			}

			// Null here only when labels is empty.
			if (label == null) {
				return null;
			}
			// Example with density 2 (bar range 80 to 240 px) at 5 m per pixel: 2 km gives 400 px
			// and returns -1, then 1 km gives 200 px, so 1 km with scale 200 is returned.
			return new NTScaleInfo(label.getDistance(), scale);
		}
	}

	/**
	 * スケールを描画<br>
	 * 
	 * @param gl OpenGL
	 * @param camera カメラ
	 */
	private void drawScale(GL11 gl, NTMapGLCamera camera) {
		synchronized (labels) {
			// Pending deletions and texture creation run under the same lock as setDistances and
			// onUnload, so the list cannot change mid-frame.
			prepareLabels(gl);

			float metersPerPixel = NTMapUtils.getMetersPerPixel(
					camera.getLocation(), camera.getTileZoomLevel(), camera.getTileSize());

			NTScaleLabel label = null;
			float scale = 0.0f;
			for (NTScaleLabel item : labels) {
				label = item;
				scale = indicatorManager.calculateScaleRatio(metersPerPixel, label);
				if (scale == -1.0f || scale == -2.0f) {
					// A label that misses the range is reset to null, so after the loop label is
					// non-null only when some preset fits.
					label = null;
					continue;
				}
				break;
			}

			if (label != null) {
				drawLabel(gl, camera, label, scale);
			} else {
				// This re-enters synchronized(labels) on the same thread; Java monitors are
				// reentrant, so it does not block.
				NTScaleInfo info = getScaleInfo(camera.getLocation(), camera.getTileZoomLevel(), camera.getTileSize());
				if (info == null) {
					return;
				}

				// 新しく作ったラベルは前のを消してから使う
				if (fallbackLabel != null) {
					fallbackLabel.deleteTexture(gl);
				}

				fallbackLabel = new NTScaleLabel(context, info.getDistance());
				if (!fallbackLabel.isTextureReady()) {
					fallbackLabel.createTexture(gl, fillPaint, strokePaint);
				}

				// On this path getScaleInfo returns a createScaleInfo result, whose scale is
				// maxBarWidth, so the bar is drawn at full width.
				drawLabel(gl, camera, fallbackLabel, info.getScale());
			}
		}
	}

	private void drawLabel(GL11 gl, NTMapGLCamera camera, NTScaleLabel label, float scale) {
		float width = camera.getClientWidth();
		float height = camera.getClientHeight();

		// The label rect is placed first from the client size and gravity. The bar rect is derived
		// from it, and its width is the scale in pixels.
		RectF labelRect = indicatorManager.calculateLabelRect(width, height, label);
		RectF indicatorRect = indicatorManager.calculateLayoutRect(labelRect, scale);

		// The bar is drawn before the text so the label texture lands on top of it.
		indicatorManager.drawScaleBar(gl, indicatorRect);

		PointF labelPos = indicatorManager.calculateLabelPosition(labelRect, label);

		label.draw(gl, camera, labelPos);
	}

	/**
	 * スケール表示距離のセット<br>
	 * 
	 * @param distances 表示距離リスト {@link NTDistance}
	 */
	private void setDistances(NTDistance distances[]) {
		synchronized (labels) {
			// 既存ラベルをリリース対象へ追加
			for (NTScaleLabel label : labels) {
				// Old labels are queued rather than deleted here, because deleting a texture needs
				// a GL11, which only the draw path has.
				labelsToRelease.add(label);
			}
			labels.clear();
			// 新しくセットされたラベルを補充
			for (NTDistance distance : distances) {
				NTScaleLabel label = new NTScaleLabel(context, distance);
				labels.add(label);
			}

			try {
				// If the sort throws, the list keeps array order, which for the built-in presets
				// is already longest first.
				Collections.sort(labels, labelComparator);
			} catch (IllegalArgumentException e) {
				// ソートに失敗した場合はそのままの順序で使用する
			}
		}
		super.requestRender();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onUnload() {
		// release only drops texture references without a GL call, so isTextureReady turns false
		// and textures are rebuilt on the next draw. Pending deletions are discarded.
		synchronized (labels) {
			labelsToRelease.clear();
			for (NTScaleLabel label : labels) {
				label.release();
			}

			if (fallbackLabel != null) {
				fallbackLabel.release();
				// Nulled so the next fallback frame does not try to delete a texture that was
				// already dropped.
				fallbackLabel = null;
			}
		}
	}

	/**
	 * スケールの配置の設定<br>
	 * 
	 * @param gravity 配置
	 */
	public void setGravity(NTMapDataType.NTGravity gravity) {
		indicatorManager.setGravity(gravity);
		// Layout is recomputed every frame from the manager's gravity and offset, so requesting a
		// frame is enough.
		super.requestRender();
	}

	/**
	 * スケールのオフセットの設定<br>
	 * 
	 * @param point オフセット座標
	 */
	public void setOffset(PointF point) {
		indicatorManager.setOffset(point);
		super.requestRender();
	}

}
