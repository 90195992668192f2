/*
 * Shows an Android View as a textured callout in the GL map, together with the accessory icons
 * attached to it. The texture is made lazily inside loadTextures, by drawing the View into a
 * bitmap, and only the texture for the current touch state is built. For the pressed state, a
 * tinted copy of the bitmap is used. Each frame, updatePosition places the callout at an anchor
 * and then lays out every accessory against the callout's bounds. Touch, click and state changes
 * go to accessories first and then to the callout's own view, and are reported through
 * NTOnCalloutEventListener.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTCallout {
	
	/**
	 * Built by createGLView in the field initializer, so the view starts disabled, unselected,
	 * non-draggable and bottom-aligned at NO_POSITION until something enables it.
	 */
	private final NTGLView glView = createGLView();
	
	private NTMapDataType.NTPosition position = NTMapDataType.NTPosition.ABOVE;

	/**
	 * Guarded by its own monitor in every loop below, so a thread that changes the list must lock
	 * it too.
	 */
	private List<NTCalloutAccessory> accessories = new LinkedList<>();
	
	private View view = null;
	
	private NTOnCalloutEventListener dialogEventListener;

	/**
	 * Colour passed to NTMarkerResource.tint when the pressed-state texture is built.
	 */
	private int tintColor = 0x7f0000ff;
	
	private boolean pendingUpdate = false;
	
	/**
	 * When true, the next loadTextures call first releases the GL textures, so that they are
	 * rebuilt from the View.
	 */
	private boolean needsRelease = false;

	/**
	 * Runs only while pendingUpdate is set: it shows every accessory, fires onShown once, then
	 * clears the flag so later calls do nothing.
	 */
	final void updateIfPending() {
		if (pendingUpdate) {
			synchronized (accessories) {
				for (NTCalloutAccessory acces : accessories) {
					acces.show();
				}
			}

			if (dialogEventListener != null) {
				dialogEventListener.onShown();
			}

			pendingUpdate = false;
		}
	}

	/**
	 * Drops the view's textures through clearTextures, which takes no GL context, so the next
	 * loadTextures rebuilds them; deleteTextures is the variant that frees them with a GL handle.
	 */
	final void release() {
		synchronized (accessories) {
			for (NTCalloutAccessory acces : accessories) {
				acces.release();
			}
		}
		glView.clearTextures();

		needsRelease = false;
	}

	final synchronized void deleteTextures(GL11 gl) {
		synchronized (accessories) {
			for (NTCalloutAccessory acces : accessories) {
				acces.deleteTextures(gl);
			}
		}
		glView.releaseTextures(gl);
	}

	/**
	 * Draws the callout only when it is enabled and has a texture for its state, but repositions
	 * the accessories either way, using the bounds glView holds after any setPosition above.
	 */
	final void updatePosition(GL11 gl, NTVector2 anchor) {
		if (glView.isEnabled() && glView.getCurrentTexture() != null) {
			glView.setPosition(anchor);
			glView.draw(gl);
		}
		
		// アイコンの位置をVIEWの位置を基準に更新します
		synchronized (accessories) {
			for (NTCalloutAccessory acces : accessories) {
				acces.updatePosition(gl, glView.getBounds());
			}
		}
	}

	/**
	 * Only the PRESSED touch state maps to its own texture; every other state, selected or
	 * disabled included, uses NORMAL.
	 */
	public NTGLView.NTGLTextureType getTextureType() {
		switch (glView.getTouchState()) {
		case PRESSED:
			return NTGLView.NTGLTextureType.PRESSED;
		default:
			break;
		}
		return NTGLView.NTGLTextureType.NORMAL;
	}
	
	public final synchronized NTMapDataType.NTPosition getPosition() {
		return position;
	}
	
	private final void notifyUpdate() {
		if (dialogEventListener != null) {
			dialogEventListener.onUpdate();
		}
	}

	public synchronized boolean hasView() {
		return view != null;
	}

	/**
	 * Returns null when no View is set. The source bitmap is recycled as soon as the NTTexture has
	 * been constructed from it.
	 */
	private final NTTexture createTexture(GL11 gl) {
		NTTexture texture = null;
		// VIEWからBitmapを生成して、NTTextureを生成する
		Bitmap bitmap = renderViewToBitmap(view);
		if (bitmap != null) {
			texture = new NTTexture(gl, bitmap);
			bitmap.recycle();
		}
		return texture;
	}

	/**
	 * Same as createTexture, but the texture is built from the tinted copy, and both bitmaps are
	 * recycled afterwards.
	 */
	private final NTTexture createPressedTexture(GL11 gl) {
		NTTexture texture = null;
		// VIEWからBitmapを生成して、着色したNTTextureを生成する
		Bitmap bitmap = renderViewToBitmap(view);
		if (bitmap != null) {
			Bitmap tinted = NTMarkerResource.tint(bitmap, tintColor);
			texture = new NTTexture(gl, tinted);
			tinted.recycle();
			bitmap.recycle();
		}
		return texture;
	}

	/**
	 * Measures the View, allocates an ARGB_8888 bitmap of the measured size, lays the View out at
	 * the origin and draws it in. A measured width or height of zero makes Bitmap.createBitmap
	 * throw.
	 */
	private Bitmap renderViewToBitmap(View view) {
		if (view == null) {
			return null;
		}

		view.measure(-2, -2);
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.draw(canvas);
		return bitmap;
	}

	private NTGLView createGLView() {
		NTGLView glView = new NTGLView(NTAbstractMarker.NO_POSITION.x, NTAbstractMarker.NO_POSITION.y);
		glView.setGravity(NTMapDataType.NTGravity.BOTTOM);
		glView.setDragEnabled(false);
		glView.setSelected(false);
		glView.setEnabled(false);

		// Clicks are forwarded to onClick and state changes to onUpdate, so the owner can redraw;
		// press and drag events are ignored, since dragging is off.
		glView.setListener(new NTGLView.NTOnGLViewListener() {
			@Override
			public void onClick(NTGLView view) {
				if (dialogEventListener != null) {
					dialogEventListener.onClick();
				}
			}

			@Override
			public void onDragStart(NTGLView view, NTVector2 position) {
				// Do nothing.
			}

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
			public void onDragEnd(NTGLView view) {
				// Do nothing.
			}
		});

		return glView;
	}

	/**
	 * Accessories load their textures before the callout, and the callout itself loads only when a
	 * View is set and the callout is enabled. Each state's texture is created once; if the bitmap
	 * cannot be made, onUpdate is fired instead.
	 */
	final void loadTextures(GL11 gl, Context context) {
		// アイコンのテクスチャ生成を促す
		synchronized (accessories) {
			for (NTCalloutAccessory acces : accessories) {
				acces.loadTextures(gl, context);
			}
		}
		
		if (view != null && glView.isEnabled()) {
			if (needsRelease) {
				glView.releaseTextures(gl);
				needsRelease = false;
			}

			switch (getTextureType()) {
			case NORMAL:
				if (glView.getTexture(NTGLView.NTGLTextureType.NORMAL) == null) {
					NTTexture texture = createTexture(gl);
					if (texture != null) {
						glView.setTexture(texture, NTGLView.NTGLTextureType.NORMAL);
					} else {
						notifyUpdate();
					}
				}
				return;

			case PRESSED:
				if (glView.getTexture(NTGLView.NTGLTextureType.PRESSED) == null) {
					NTTexture texture = createPressedTexture(gl);
					if (texture != null) {
						glView.setTexture(texture, NTGLView.NTGLTextureType.PRESSED);
					} else {
						notifyUpdate();
					}
				}
				return;

			default:
				return;
			}
		}
	}
	
	void setListener(NTOnCalloutEventListener callback) {
		dialogEventListener = callback;
	}

	/**
	 * Accessories are asked first, in list order, and the first one that handles the event
	 * consumes it; only if none does is the callout's own view tried.
	 */
	final boolean onTouch(NTTouchEvent event) {
		synchronized (accessories) {
			for (NTCalloutAccessory acces : accessories) {
				// アイコンをタップ
				if (acces.onTouch(event)) {
					return true;
				}
			}
		}
		
		return (glView != null) ? glView.handleTouchEvent(event) : false;
	}
	
	interface NTOnCalloutEventListener {
		void onShown();
		void onClick();
		void onUpdate();
	}
}
