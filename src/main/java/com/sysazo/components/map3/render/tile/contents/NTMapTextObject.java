/*
 * Draws one map text label built from a native text object. draw first projects the label's world
 * location into the shared position field. City labels are then rotated with the camera and drawn
 * with no free-space check, labels with angle 0 are placed by their origin code, and all others
 * are rotated with a correction for camera tilt. The last two paths cull against the camera's draw
 * area, ask the polygon reductor for free space, and may add a bullet centred on the unanchored
 * point.
 */
package com.sysazo.components.map3.render.tile.contents;

import android.graphics.PointF;

import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.canvas.NTNvTextObject;

import javax.microedition.khronos.opengles.GL11;

public class NTMapTextObject {

	private final NTNvTextObject textObject;
	private final NTTexture texture;
	/**
	 * Reused client-space point; each draw rewrites it and the drawing method that draw calls
	 * reads it.
	 */
	private PointF position = new PointF(0, 0);

	public NTMapTextObject(GL11 gl, NTNvTextObject textObject) {
		this.textObject = textObject;
		this.texture = new NTTexture(gl, this.textObject.getBitmap(), GL11.GL_LINEAR, GL11.GL_LINEAR);
	}

	public void release(GL11 gl) {
		this.texture.release(gl);
	}

	public void draw(GL11 gl, NTMapGLCamera camera, NTTexture2D bulletTexture, NTNvPolygonReductor reductor) {
		camera.worldToClient(this.textObject.getLocation(), this.position);
		if (this.textObject.isCity()) {
			this.drawCityLabel(gl, camera, bulletTexture, reductor);
		} else {
			int angle = this.textObject.getAngle();
			if (angle == 0) {
				this.drawHorizontalLabel(gl, camera, bulletTexture, reductor);
			} else {
				this.drawAngleLabel(gl, camera, bulletTexture, angle, reductor);
			}
		}
	}

	private void drawCityLabel(GL11 gl, NTMapGLCamera camera, NTTexture2D bulletTexture, NTNvPolygonReductor reductor) {
		// Culls with a square centred on the point whose half-side is the longer texture side;
		// e.g. a 120x30 texture tests x and y each within 120.
		float radius = Math.max(texture.getWidth(), texture.getHeight());
		PointF position = this.position;
		if (!camera.getDrawArea().intersects(position.x - radius, position.y - radius, position.x + radius, position.y + radius)) {
			return;
		}
		// The label turns with the camera; e.g. direction 350 and label angle 20 give 370 % 360 =
		// 10.
		float angle = (camera.getDirection() + this.textObject.getAngle()) % 360.0f;
		this.texture.drawAnchored(gl, camera,
				this.position.x, this.position.y,
				angle, this.textObject.getOrigin());
	}

	private void drawHorizontalLabel(GL11 gl, NTMapGLCamera camera, NTTexture2D bulletTexture, NTNvPolygonReductor reductor) {
		PointF position = this.getAnchoredPosition(this.position);
		float left = position.x;
		float top = position.y;
		float right = left + this.texture.getWidth();
		float bottom = top + this.texture.getHeight();
		if (!camera.getDrawArea().intersects(left, top, right, bottom)) {
			return;
		}
		// The reductor must report free space for the unrotated box at angle 0 before anything is
		// drawn.
		if (!reductor.isSpace(left, top, right, bottom, position.x, position.y, 0.0f)) {
			return;
		}
		this.texture.drawAt(gl, camera, position.x, position.y);
		if (this.textObject.isBullet()) {
			bulletTexture.drawCentered(gl, camera, this.position.x, this.position.y, true);
		}
	}

	private void drawAngleLabel(GL11 gl, NTMapGLCamera camera, NTTexture2D bulletTexture, int selfAngle, NTNvPolygonReductor reductor) {
		if (camera.getTilt() > 20) return;
		float halfWidth = this.texture.getWidth() / 2.0f;
		float halfHeight = this.texture.getHeight() / 2.0f;
		PointF position = this.position;
		float x = position.x;
		float y = position.y;
		float left = x - halfWidth;
		float top = y - halfHeight;
		float right = x + halfWidth;
		float bottom = y + halfHeight;
		// The culling box is widened on its shorter axis by half the longer side, so a turned
		// label still counts as visible; e.g. 100x20 tests x within 50 and y within 60.
		if (halfWidth > halfHeight) {
			if (!camera.getDrawArea().intersects(left, top - halfWidth, right, bottom + halfWidth)) return;
		} else if (halfWidth < halfHeight) {
			if (!camera.getDrawArea().intersects(left - halfHeight, top, right + halfHeight, bottom)) return;
		} else {
			if (!camera.getDrawArea().intersects(left, top, right, bottom)) return;
		}
		float angle = (camera.getDirection() + selfAngle) % 360.0f;
		// NOTE:3D時の角度を求めに行く
		if (camera.getTilt() != 0) {
			double rad = Math.toRadians(angle);

			// Projecting the top and bottom centre points to the ground gives the label's vertical
			// direction there, which is folded into the angle before the sine part is
			// foreshortened by cos of the effective tilt.
			PointF text1 = camera.clientToGround(new PointF(this.position.x, top));
			PointF text2 = camera.clientToGround(new PointF(this.position.x, bottom));
			NTVector2 axis = new NTVector2(text1.x, text1.y);
			axis.subtract(new NTVector2(text2.x, text2.y));
			axis.normalize();

			double rad3D = Math.toRadians(angle + axis.getAngle() - 270);
			// e.g. client height 800 and y 200 give tilt + 22.5 * (400 - 200) / 400 = tilt +
			// 11.25; the added term is positive above the screen centre and negative below it.
			double t = camera.getTilt() + 22.5f * (((double) (camera.getClientHeight() / 2.0f) - this.position.y) / (camera.getClientHeight() / 2.0f));
			double radx = Math.toRadians(t);
			NTVector2 velocity = new NTVector2((float) Math.cos(rad3D), (float) Math.sin(rad3D) * (float) Math.cos(radx));
			velocity.normalize();

			angle = velocity.getAngle();
		}
		// Keeps text from reading upside down; e.g. 120 becomes 300.
		if (90 <= Math.abs(angle) && 270 >= Math.abs(angle)) angle += 180;
		// isSpace gets -angle while drawOrtho gets angle. Keep both in step if either convention
		// changes.
		if (!reductor.isSpace(left, top, right, bottom, this.position.x, this.position.y, -angle)) return;
		this.texture.drawOrtho(gl, camera, this.position.x, this.position.y, angle);
		if (this.textObject.isBullet()) {
			bulletTexture.drawCentered(gl, camera, this.position.x, this.position.y, true);
		}
	}

	// origin: 1-3 top, 4-6 middle, 7-9 bottom; left, center, right within each row
	private PointF getAnchoredPosition(PointF position) {
		// Origin 1 and any code outside 2..9 keep the point as the top-left corner; e.g. origin 5,
		// a 100x20 texture and point (300, 200) give (250, 190), and then the offset is added.
		PointF anchor = new PointF(position.x, position.y);
		float width = this.texture.getWidth();
		float height = this.texture.getHeight();
		switch (this.textObject.getOrigin()) {
			case 2:
				anchor.x -= width / 2;
				break;
			case 3:
				anchor.x -= width;
				break;
			case 4:
				anchor.y -= height / 2;
				break;
			case 5:
				anchor.y -= height / 2;
				anchor.x -= width / 2;
				break;
			case 6:
				anchor.y -= height / 2;
				anchor.x -= width;
				break;
			case 7:
				anchor.y -= height;
				break;
			case 8:
				anchor.y -= height;
				anchor.x -= width / 2;
				break;
			case 9:
				anchor.y -= height;
				anchor.x -= width;
				break;
			default:
				break;
		}
		PointF offset = this.textObject.getOffset();
		anchor.offset(offset.x, offset.y);
		return anchor;
	}

	public boolean hasAngle() {
		return this.textObject.getAngle() != 0;
	}

	public boolean isForce() {
		return this.textObject.isForce();
	}

}
