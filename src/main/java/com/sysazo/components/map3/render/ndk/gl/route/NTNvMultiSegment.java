/*
 * Groups NTNvLocationSegment objects into one native multi-segment so they render in a single
 * call. A Java list of the same segments serves hit tests. Segments come either from the caller or
 * are built here from coordinate lists; the latter are also tracked in mOwnedSegmentList. clear
 * destroys only those built here, while destroy destroys every segment in mSegmentList, including
 * caller-added ones.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class NTNvMultiSegment {

	/**
	 * Called for each segment that meets the range, from last added to first; returning true ends
	 * the search.
	 */
	public interface NTMultiSegmentIntersectsListener {
		boolean notifyIntersects(NTNvLocationSegment segment);
	}

	private long mInstance;
	/**
	 * Every added segment, in the same order as handed to the native object.
	 */
	private final List<NTNvLocationSegment> mSegmentList;
	/**
	 * Subset built by addSegment(List); these are destroyed by clear.
	 */
	private final List<NTNvLocationSegment> mOwnedSegmentList;

	static {
		System.loadLibrary("NvShared");
		System.loadLibrary("NvRenderer");
		System.loadLibrary("TIAccess");
		System.loadLibrary("RS6");
		System.loadLibrary("NvRendererUtil");
	}

	public NTNvMultiSegment(Context context) {
		mSegmentList = new LinkedList<NTNvLocationSegment>();
		mOwnedSegmentList = new LinkedList<NTNvLocationSegment>();
		mInstance = NTNvMultiSegment.ndkCreate();
	}

	public synchronized void addSegment(NTNvLocationSegment segment) {
		mSegmentList.add(segment);
		// Both the Java list and the native object receive the segment, keeping them in the same
		// order.
		ndkAdd(mInstance, segment.getNative());
	}

	public synchronized void addSegment(List<List<Integer>> geoList) {
		// Each inner list is [longitude, latitude] in milliseconds, as read by
		// setLocationIntegerList.
		NTNvLocationSegment segment = new NTNvLocationSegment();
		segment.setLocationIntegerList(geoList);
		addSegment(segment);
		mOwnedSegmentList.add(segment);
	}

	/**
	 * Empties both lists. Segments created here from coordinate lists are destroyed; segments
	 * added by the caller are not.
	 */
	public synchronized void clear() {
		mSegmentList.clear();
		ndkClear(mInstance);
		for (final NTNvLocationSegment segment : mOwnedSegmentList) {
			segment.destroy();
		}
		mOwnedSegmentList.clear();
	}

	public synchronized void destroy() {
		// Unlike clear, this destroys every segment in the list, whoever created it.
		for (final NTNvLocationSegment segment : mSegmentList) {
			segment.destroy();
		}
		mSegmentList.clear();
		mOwnedSegmentList.clear();
		NTNvMultiSegment.ndkDestroy(mInstance);
		mInstance = 0;
	}

	public synchronized boolean intersects(NTLocationRange locationRange,
			NTMultiSegmentIntersectsListener intersectsListener) {
		boolean intersects = false;
		if (locationRange == null) {
			return false;
		}

		final int size = mSegmentList.size();
		// Walks backwards, so with A, B, C added in that order, C is tested first.
		for (ListIterator<NTNvLocationSegment> iterator = mSegmentList.listIterator(size); iterator.hasPrevious();) {
			NTNvLocationSegment element = iterator.previous();
			if (element.intersects(locationRange)) {
				intersects = true;
				// Without a listener the first hit returns true; a listener returning false lets
				// the search go on, and the result is still true if anything was hit.
				if (intersectsListener == null) {
					return true;
				} else if (intersectsListener.notifyIntersects(element)) {
					return true;
				}
			}
		}
		return intersects;
	}

	/**
	 * Not synchronized; each segment's cached bounding box is tested, stopping at the first hit.
	 */
	public boolean isInGeoRect(NTGeoRect geoRect) {
		for (NTNvLocationSegment segment : mSegmentList) {
			if (segment.isInGeoRect(geoRect)) {
				return true;
			}
		}
		return false;
	}

	public synchronized void render(NTNvCamera camera, INTNvGLStrokePainter painter) {
		if (camera == null || painter == null) {
			return;
		}
		ndkRender(mInstance, camera.getNative(), painter.getNative());
	}

	private static native boolean ndkAdd(long instance, long segment);

	private static native boolean ndkClear(long instance);

	private static native long ndkCreate();

	private static native boolean ndkDestroy(long instance);

	private static native boolean ndkRender(long instance, long camera, long painter);

}
