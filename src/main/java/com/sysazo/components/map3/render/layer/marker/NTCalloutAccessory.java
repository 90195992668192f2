/*
 * Draws a small resource-backed icon attached to a callout. Each frame, the icon is placed at a
 * point on the callout's bounds chosen by gravity, plus a fixed offset. There are up to four state
 * textures (normal, pressed, selected, disabled), each loaded from a drawable resource id on first
 * need. getTextureType picks the state, and loadTextures fills in only that one. Clicks go to an
 * NTOnClickAccessoryListener, and state changes to an NTOnAccessoryEventListener.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import javax.microedition.khronos.opengles.GL11;

public class NTCalloutAccessory {
	
	/**
	 * Unlike the callout's view, this one is enabled from the start and centred, until
	 * computePosition resets its gravity.
	 */
	private final NTGLView glView = createGLView();

	private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.TOP_LEFT;
	
	private PointF offset = new PointF();

	/**
	 * When set, loadTextures frees every GL texture before loading, which forces a reload from the
	 * resource ids.
	 */
	private boolean textureDirty = false;

	/**
	 * A resource id of -1 means the state has no image; getTextureType then falls back to a
	 * lower-priority state.
	 */
	private int normalResId = -1;

	private int pressedResId = -1;

	private int selectedResId = -1;

	private int disabledResId = -1;
	
	private NTOnClickAccessoryListener clickListener;
	private NTOnAccessoryEventListener eventListener;
	
	final void release() {
		// 次回loadTexturesの呼び出し時にテクスチャを生成させる
		glView.clearTextures();
		textureDirty = false;
	}
	
	final void deleteTextures(GL11 gl) {
		glView.releaseTextures(gl);
	}

	/**
	 * Example: bounds with origin (100, 50), width 80 and height 40 under RIGHT gravity give (180,
	 * 70); adding an offset of (4, -2) gives the anchor (184, 68).
	 */
	final void updatePosition(GL11 gl, NTRectangle bounds) {
		if (glView.isEnabled() && glView.getCurrentTexture() != null) {
			PointF anchorPointF = computePosition(bounds);
			NTVector2 anchor = new NTVector2(anchorPointF.x + offset.x, anchorPointF.y + offset.y);
			glView.setPosition(anchor);
			glView.draw(gl);
		}
	}
	
	/**
	 * Maps the gravity to a point on the rectangle: an edge or corner, or the midpoint for centred
	 * axes. Any gravity not listed leaves the position as it was constructed.
	 */
	private NTVector2 computePosition(NTRectangle bounds) {
		NTVector2 position = new NTVector2();
		float left = bounds.origin.x;
		float top = bounds.origin.y;
		float right = left + bounds.width;
		float bottom = top + bounds.height;

		// Gives the view the same gravity as the point chosen below, so the icon and the point on
		// the callout are matched by the same gravity.
		glView.setGravity(gravity);

		switch (gravity) {
		case TOP_LEFT:
			position.x = left;
			position.y = top;
			break;
		case LEFT:
			position.x = left;
			position.y = top + (bounds.height / 2f);
			break;
		case BOTTOM_LEFT:
			position.x = left;
			position.y = bottom;
			break;
		case TOP:
			position.x = left + (bounds.width / 2f);
			position.y = top;
			break;
		case CENTER:
			position.x = left + bounds.width / 2f;
			position.y = top + bounds.height / 2f;
			break;
		case BOTTOM:
			position.x = left + (bounds.width / 2f);
			position.y = bottom;
			break;
		case TOP_RIGHT:
			position.x = right;
			position.y = top;
			break;
		case RIGHT:
			position.x = right;
			position.y = top + (bounds.height / 2f);
			break;
		case BOTTOM_RIGHT:
			position.x = right;
			position.y = bottom;
			break;
		default:
			break;
		}
		return position;
	}

	/**
	 * The state is chosen in priority order: disabled (non-interactive with a disabled image),
	 * then pressed (with a pressed image), then selected (with a selected image), and otherwise
	 * normal.
	 */
	public NTGLView.NTGLTextureType getTextureType() {
		if (!glView.isInteractive() && disabledResId != -1) {
			return NTGLView.NTGLTextureType.DISABLED;
		}
		switch (glView.getTouchState()) {
		case PRESSED:
			if (pressedResId != -1) {
				return NTGLView.NTGLTextureType.PRESSED;
			}
			break;
		default:
			break;
		}
		if (glView.isSelected() && selectedResId != -1) {
			return NTGLView.NTGLTextureType.SELECTED;
		} else {
			return NTGLView.NTGLTextureType.NORMAL;
		}
	}

	/**
	 * Loads only the current state's texture, and only if that slot is empty. The three optional
	 * states check their resource id again before decoding; NORMAL does not.
	 */
	final void loadTextures(GL11 gl, Context context) {
		if (textureDirty) {
			// テクスチャを破棄、テクスチャを生成させる
			glView.releaseTextures(gl);
			textureDirty = false;
		}
		switch (getTextureType()) {
		case NORMAL:
			if (glView.getTexture(NTGLView.NTGLTextureType.NORMAL) == null) {
				glView.setTexture(loadTexture(gl, context, normalResId), NTGLView.NTGLTextureType.NORMAL);
			}
			return;
		case SELECTED:
			if (selectedResId != -1 && glView.getTexture(NTGLView.NTGLTextureType.SELECTED) == null) {
				glView.setTexture(loadTexture(gl, context, selectedResId), NTGLView.NTGLTextureType.SELECTED);
			}
			return;
		case PRESSED:
			if (pressedResId != -1 && glView.getTexture(NTGLView.NTGLTextureType.PRESSED) == null) {
				glView.setTexture(loadTexture(gl, context, pressedResId), NTGLView.NTGLTextureType.PRESSED);
			}
			return;
		case DISABLED:
			if (disabledResId != -1 && glView.getTexture(NTGLView.NTGLTextureType.DISABLED) == null) {
				glView.setTexture(loadTexture(gl, context, disabledResId), NTGLView.NTGLTextureType.DISABLED);
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Decodes the drawable resource, wraps it in an NTTexture and recycles the bitmap right after
	 * the texture is constructed.
	 */
	private final NTTexture loadTexture(GL11 gl, Context context, int resId) {
		Bitmap b = BitmapFactory.decodeResource(
				context.getResources(), resId);
		NTTexture texture = new NTTexture(gl, b);
		b.recycle();
		return texture;
	}

	/**
	 * Called from NTCallout.updateIfPending to make the icon drawable and touchable.
	 */
	public final synchronized void show() {
		glView.setEnabled(true);
	}

	public interface NTOnClickAccessoryListener {
		void onClick(NTCalloutAccessory accessory);
	}

	interface NTOnAccessoryEventListener {
		void onUpdate();
	}

    private final void notifyUpdate() {
        if (eventListener != null) {
            eventListener.onUpdate();
        }
    }
    
	final boolean onTouch(NTTouchEvent event) {
		return (glView != null) ? glView.handleTouchEvent(event) : false;
	}

	private NTGLView createGLView() {
		NTGLView glView = new NTGLView(NTAbstractMarker.NO_POSITION.x, NTAbstractMarker.NO_POSITION.y);
		glView.setGravity(NTMapDataType.NTGravity.CENTER);
		glView.setDragEnabled(false);
		glView.setEnabled(true);

		// State changes go to the event listener, and clicks go to the click listener along with
		// this accessory; press and drag events are ignored.
		glView.setListener(new NTGLView.NTOnGLViewListener() {
			@Override
			public void onStateChanged(NTGLView view) {
			    notifyUpdate();
			}

			@Override
			public void onPressed(NTGLView view) {
				// Do nothing.
			}

			@Override
			public void onDragMove(NTGLView view, NTVector2 position) {
				// Do nothing.
			}

			@Override
			public void onDragStart(NTGLView view, NTVector2 position) {
				// Do nothing.
			}

			@Override
			public void onDragEnd(NTGLView view) {
				// Do nothing.
			}

			@Override
			public void onClick(NTGLView view) {
				if (clickListener != null) {
					clickListener.onClick(NTCalloutAccessory.this);
				}
			}
		});

		return glView;
	}
}
