/*
 * Pairs one display distance with an optional GL texture of its text, rendered from
 * distance.toString() with the fill and stroke paints the layer passes in. Until createTexture
 * runs, the size getters return 0 and draw does nothing.
 */
package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.type.NTDistance;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTScaleLabel {

	private NTTexture2D texture;
	private NTDistance distance;

	/**
	 * コンストラクタ
	 * 
	 * @param distance 表示距離 {@link NTDistance}
	 */
	public NTScaleLabel(Context context, NTDistance distance) {
		this.distance = distance;
	}

	/**
	 * 解放
	 */
	public void release() {
		// Drops the texture reference without a GL call, so isTextureReady becomes false. GL-side
		// deletion goes through deleteTexture instead.
		texture = null;
	}

	/**
	 * テクスチャの作成
	 * 
	 * @param gl OpenGL
	 */
	public void createTexture(GL11 gl, Paint fillPaint, Paint strokePaint) {
		final Bitmap bmp = NTTexBitmapHandler.createTextBitmap(distance.toString(), fillPaint, strokePaint);
		texture = new NTTexture2D(gl, bmp, GL10.GL_LINEAR, GL10.GL_LINEAR);
		// The bitmap is recycled once the NTTexture2D constructor returns and is not used again.
		bmp.recycle();
	}

	/**
	 * テクスチャの削除
	 * 
	 * @param gl OpenGL
	 */
	public void deleteTexture(GL11 gl) {
		if (texture == null) {
			return;
		}

		if (texture != null) {
			texture.release(gl);
		}
	}

	/**
	 * ラベルを描画<br>
	 * 
	 * @param gl OpenGL
	 * @param cam ラベルは2Dなのでorthoで描画される
	 * @param point 座標
	 */
	public void draw(GL11 gl, NTMapGLCamera cam, PointF point) {
		// Drawn at point in the current projection; the layer sets an orthographic one before
		// calling this.
		if (texture != null) {
			texture.drawAt(gl, cam, point.x, point.y);
		}
	}

	/**
	 * 距離を返す
	 * 
	 * @return 距離 {@link NTDistance}
	 */
	public NTDistance getDistance() {
		return distance;
	}

	/**
	 * テクスチャの高さ<br>
	 * 
	 * @return 高さ、テクスチャが生成されていない場合0を返す
	 */
	public float getHeight() {
		if (texture == null) {
			return 0.0f;
		}

		return texture.getHeight();
	}

	/**
	 * テクスチャの幅を取得<br>
	 * 
	 * @return 幅、テクスチャが生成されていない場合0を返す
	 */
	public float getWidth() {
		if (texture == null) {
			return 0.0f;
		}

		return texture.getWidth();
	}

	/**
	 * テクスチャの生成済み判定<br>
	 * 
	 * @return テクスチャが存在するかがtrue、しないときがfalse
	 */
	public boolean isTextureReady() {
		if (texture != null) {
			return true;
		}

		return false;
	}
}
