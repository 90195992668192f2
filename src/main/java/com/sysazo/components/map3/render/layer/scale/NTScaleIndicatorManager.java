/*
 * Holds the density-scaled sizes and colors of the scale indicator and does its math and drawing
 * for NTScaleIndicatorLayer. The layer asks it for a bar length per label (calculateScaleRatio).
 * Then, for each frame, it asks for a label rect placed by gravity and offset, a bar rect inside
 * that rect, the U-shaped bar itself, and the text position. Sizes are fixed at construction from
 * the display density; only gravity and offset change later.
 */
package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.gl.NTGLMethod.NTGLRect;
import com.sysazo.components.map3.type.NTDistance;
import com.sysazo.components.map3.type.NTScaleInfo;

import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL11;

public class NTScaleIndicatorManager {

	private float minBarWidth; // 棒グラフ最小サイズ
	private float maxBarWidth; // 棒グラフ最大サイズ
	private float edgeMargin; // 画面端からのマージン
	private int barHeight; // スケール棒グラフの高さ
	private int tickSize; // スケール棒片の大きさ
	private PointF padding; // ラベルまでのオフセット（スケール棒グラフの横から）
	private float textSize; // テキストサイズ
	private float strokeWidth;
	private int textColor;
	private int lineColor;
	private int lineWidth;

	/**
	 * A single GL rect drawer, reused for every filled rectangle.
	 */
	private NTGLRect rect;
	private float density;

	private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.BOTTOM_RIGHT;
	private PointF offset;

	public NTScaleIndicatorManager(Context context) {
		density = context.getResources().getDisplayMetrics().density;

		rect = new NTGLRect();

		edgeMargin = 7 * density;
		padding = new PointF(5 * density, 2 * density);
		offset = new PointF();

		// With density 2, bars range from 80 to 240 px, and a preset is shown only if its length
		// falls inside this range.
		maxBarWidth = 120 * density;
		minBarWidth = 40 * density;

		// Truncated to int: density 1.5 gives 1 px ticks, density 2 gives 2, density 3 gives 3.
		tickSize = (int)(1 * density);
		barHeight = (int)(10 * density);
		// Raw pixels, not scaled by density; added on every side of each bar piece to form the
		// outline.
		lineWidth = 1; // 縁取りの幅
		textSize = 14 * density;
		strokeWidth = 1.0f;
		textColor = Color.BLACK;
		lineColor = Color.WHITE;
	}

	/**
	 * 矩形の描画<br>
	 * 
	 * @param gl OpenGL
	 * @param area 矩形
	 * @param color 色
	 */
	private void drawRect(GL11 gl, RectF area, int color) {
		// The color's alpha is ignored; every rect is drawn fully opaque.
		final float r = Color.red(color) / 255.0f;
		final float g = Color.green(color) / 255.0f;
		final float b = Color.blue(color) / 255.0f;

		rect.draw(gl, area.left, area.top, area.right, area.bottom, r, g, b, 1.0f);
	}

	/**
	 * 塗り用Paintの作成<br>
	 * 
	 * @return {@link Paint}
	 */
	Paint createFillPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize) ;
		return paint;
	}

	/**
	 * ストローク用Paintの作成<br>
	 * 
	 * @param paint 元となるpaint
	 * @return {@link Paint}
	 */
	Paint createStrokePaint(Paint paint) {
		// The copy keeps the fill paint's antialias and text size, so outline glyphs line up with
		// the filled ones.
		Paint temp = new Paint(paint);
		temp.setColor(lineColor);
		temp.setStyle(Paint.Style.STROKE);
		temp.setStrokeWidth(strokeWidth);
		return temp;
	}

	/**
	 * スケール棒を描画<br>
	 * 
	 * @param gl OpenGL
	 * @param rect スケール棒の領域
	 */
	void drawScaleBar(GL11 gl, RectF rect) {
		float noOfDraws = tickSize;
		int index = 0;
		while (noOfDraws > 0) {
			index++;

			if (index % 2 == 0) {
				// line width
				if (noOfDraws > 1) {
					noOfDraws -= 1;
				} else {
					noOfDraws = 0;
				}
			} else {
				// white space
				if (noOfDraws > 1) {
					noOfDraws -= 1;
				} else {
					noOfDraws = 0;
				}
			}
		}

		// tickSize is an int, so /2 truncates. tickSize 3 gives tickOffset 1 outside the edge and
		// tickShift 2 inside, 3 px in total; tickSize 2 gives 1 and 1.
		float tickShift = (tickSize/2) + (tickSize % 2);
		float tickOffset = tickSize/2;

		// The bar is a U: left and right ticks span the full rect height and are joined by a
		// bottom line tickSize thick.
		RectF leftTick = new RectF(rect.left - tickOffset, rect.top, rect.left + tickShift, rect.bottom);
		RectF rightTick = new RectF(rect.right - tickShift, rect.top, rect.right + tickOffset, rect.bottom);
		RectF bottom = new RectF(rect.left - tickOffset, rect.bottom - tickShift, rect.right + tickOffset, rect.bottom + tickOffset);

		RectF mask;
		// Each piece is first drawn in lineColor, grown by lineWidth on all sides, then drawn
		// again in textColor on top. This leaves a thin light outline around the dark bar.
		mask = new RectF(leftTick.left - lineWidth, leftTick.top - lineWidth, leftTick.right + lineWidth, leftTick.bottom + lineWidth);
		drawRect(gl, mask, lineColor);

		mask = new RectF(rightTick.left - lineWidth, rightTick.top - lineWidth, rightTick.right + lineWidth, rightTick.bottom + lineWidth);
		drawRect(gl, mask, lineColor);

		mask = new RectF(bottom.left - lineWidth, bottom.top - lineWidth, bottom.right + lineWidth, bottom.bottom + lineWidth);
		drawRect(gl, mask, lineColor);

		drawRect(gl, leftTick, textColor);
		drawRect(gl, rightTick, textColor);
		drawRect(gl, bottom, textColor);
	}

	/**
	 * ラベル用の長方形の作成<br>
	 * この時点で対応する座標を算出する
	 * 
	 * @param width スケールを表示する領域の幅
	 * @param height スケールを表示する領域の高さ
	 * @param label 対応するラベル
	 * @return {@link RectF}
	 */
	RectF calculateLabelRect(float width, float height, NTScaleLabel label) {
		float t = 0;
		float l = 0;
		// Width is always maxBarWidth, whatever the current bar length. Height is the label
		// texture height plus padding.y, which is just padding.y while the texture is not built.
		RectF rect = new RectF(0, 0, maxBarWidth, label.getHeight() + padding.y);

		// Sides touched by the gravity get edgeMargin; centered axes get none. Example for
		// BOTTOM_RIGHT at density 2 with a 1080x1920 client and a 30 px label: the rect is 240x34,
		// l = 1080-240-14 = 826 and t = 1920-34-14 = 1872.
		switch (gravity) {
		case TOP:
			t = offset.y + edgeMargin;
			l = width / 2.0f - rect.width() / 2.0f + offset.x;
			break;
		case TOP_RIGHT:
			t = offset.y + edgeMargin;
			l = width - rect.width() + offset.x - edgeMargin;
			break;
		case RIGHT:
			t = height / 2.0f - rect.height() / 2.0f + offset.y;
			l = width - rect.width() + offset.x - edgeMargin;
			break;
		case BOTTOM_LEFT:
			t = height - rect.height() + offset.y - edgeMargin;
			l = offset.x + edgeMargin;
			break;
		case BOTTOM:
			t = height - rect.height() + offset.y - edgeMargin;
			l = width / 2.0f - rect.width() / 2.0f + offset.x;
			break;
		case BOTTOM_RIGHT:
			t = height - rect.height() + offset.y - edgeMargin;
			l = width - rect.width() + offset.x - edgeMargin;
			break;
		case LEFT:
			t = height / 2.0f - rect.height() / 2.0f + offset.y;
			l = offset.x + edgeMargin;
			break;
		case CENTER:
			t = height / 2.0f - rect.height() / 2.0f + offset.y;
			l = width / 2.0f - rect.width() / 2.0f + offset.x;
			break;
		case TOP_LEFT:
			t = offset.y + edgeMargin;
			l = offset.x + edgeMargin;
			break;
		// For any other gravity, left and top stay 0, so the rect sits at the top-left corner with
		// neither margin nor offset.
		default:
			break;
		}

		rect = new RectF(
				l,
				t,
				l + rect.width(),
				t + rect.height());

		return rect;
	}

	/**
	 * スケールを表示する領域を算出<br>
	 * 
	 * @param rect ラベルを表示する領域 {@link RectF}
	 * @param length この距離の棒グラフの描画
	 * @return {@link RectF}
	 */
	RectF calculateLayoutRect(RectF rect, float length) {
		float l = 0;
		// The bar shares the label rect's bottom and is barHeight tall, so the text uses the space
		// above it.
		float t = rect.bottom - barHeight;

		l = rect.left;

		// The bar is centered, right-aligned or left-aligned in the label rect to match the
		// gravity. For example, a right edge of 1066 and a length of 200 give l = 866.
		switch (gravity) {
		case TOP:
		case CENTER:
		case BOTTOM:
			l = rect.left + rect.width() / 2 - length / 2;
			break;
		case TOP_RIGHT:
		case RIGHT:
		case BOTTOM_RIGHT:
			l = rect.right - length;
			break;
		case TOP_LEFT:
		case LEFT:
		case BOTTOM_LEFT:
		default:
			break;
		}

		rect = new RectF(
				l,
				t,
				l+length,
				rect.bottom);
		return rect;
	}

	/**
	 * length値 ⇔ labelの表示距離の比 が計算する<br>
	 * 
	 * @param value 1ピクセルあたりの距離
	 * @param label スケールラベル
	 * @return 距離・ラベル表示距離の比<br>
	 * -1.0f: maxLengthより大きいことを示す<br>
	 * -2.0f: minLengthより小さいことを示す<br>
	 */
	float calculateScaleRatio(float value, NTScaleLabel label) {
		double meter = label.getDistance().toMeters();
		// length is the bar length in pixels. For example, 1000 m at 5 m per pixel is 200 px, kept
		// only if it lies within minBarWidth to maxBarWidth.
		double length = meter / value;

		if (length < minBarWidth) {
			return -2.0f;
		} else if (length > maxBarWidth) {
			return -1.0f;
		}
		return (float)length;
	}

	/**
	 * スケール情報1つ分生成<br>
	 * 
	 * @param length 距離
	 * @param label スケールラベル
	 * @return {@link NTScaleInfo}
	 */
	NTScaleInfo createScaleInfo(float length, NTScaleLabel label) {
		// Distance a full maxBarWidth bar spans in the label's unit: maxBarWidth times the
		// meters-per-pixel argument, divided by that unit's meterRatio, then truncated. For
		// example, 240 px at 5 m per pixel is 1200 before the division. A result of 0 is raised to
		// 1.
		int distance = (int)(maxBarWidth * length / label.getDistance().getUnit().meterRatio);
		if (distance == 0) {
			distance = 1;
		}

		NTDistance calcDistance = new NTDistance(
				new BigDecimal(distance), label.getDistance().getUnit());
		// The scale is maxBarWidth, so the caller draws the bar at full width for this distance.
		return new NTScaleInfo(calcDistance, maxBarWidth);
	}

	/**
	 * 比に対応したラベルの座標を計算する<br>
	 * 
	 * @param rect ラベルを表示する領域
	 * @param label 対応するラベル
	 * @return 対応するラベルの座標 {@link PointF}
	 */
	PointF calculateLabelPosition(RectF rect, NTScaleLabel label) {
		float l = 0;
		float t = 0;
		// スケール棒グラフとラベルの位置決め
		l = rect.left;
		// The text top aligns with the label rect top, while the bar sits at its bottom.
		t = rect.top;

		switch (gravity) {
		case TOP:
		case CENTER:
		case BOTTOM:
			l = rect.left + (rect.width() / 2) - (label.getWidth() / 2);
			break;
		case TOP_RIGHT:
		case RIGHT:
		case BOTTOM_RIGHT:
			l = rect.right - label.getWidth() - padding.x - (tickSize + lineWidth * 2);
			break;
		case TOP_LEFT:
		case LEFT:
		case BOTTOM_LEFT:
			l = rect.left + padding.x;
			break;
		default:
			break;
		}

		return new PointF(l, t);
	}

	/**
	 * スケールの配置の設定<br>
	 * 
	 * @param gravity 配置
	 */
	void setGravity(NTMapDataType.NTGravity gravity) {
		this.gravity = gravity;
	}

	/**
	 * スケールのオフセットの設定<br>
	 * 
	 * @param point オフセット座標
	 */
	void setOffset(PointF point) {
		// Values are copied into the existing PointF, so later changes to the caller's point do
		// not move the indicator.
		this.offset.set(point.x, point.y);
	}
}
