/*
 * Schedules map requests against a Volley queue wrapper. Enqueue keeps a pending list ordered by
 * priority, trimmed to 20 by dropping non-FORCE tail entries, and starts the head request while
 * fewer than four are active. When a request ends, its end listener calls dispatch, which frees
 * the slot, runs the completion runnable on a four-thread pool and starts the next pending
 * request. Cancellations run on one background thread, and both lists are changed only under the
 * handler's monitor.
 */
package com.sysazo.components.map3.net;

import android.content.Context;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequestQueueWrapper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapRequestHandler {

    private static final int MAX_CONCURRENT_FETCH = 4;

    private static final int MAX_PENDING_REQUEST = 20;

    private final ExecutorService cancelExecutor;

    private final ExecutorService networkExecutor;

    /**
     * Highest priority first; among equal priorities the newest comes first.
     */
    private LinkedList<INTMapRequest> pendingRequests;

    /**
     * Requests handed to the queue whose end listener has not fired yet; its size caps
     * concurrency.
     */
    private final LinkedList<INTMapRequest> activeRequests = new LinkedList<>();

    private final NTVolleyRequestQueueWrapper requestQueue;

    public NTMapRequestHandler(Context context, NTMapRequestFuncType type) {
        requestQueue = new NTVolleyRequestQueueWrapper(context);
        networkExecutor = Executors.newFixedThreadPool(4);
        cancelExecutor = Executors.newSingleThreadExecutor();
        pendingRequests = new LinkedList<>();
    }

    /**
     * Starts at most one request per call. Every enqueued object must be an NTVolleyRequest
     * because of the cast below.
     */
    private void dispatchNext() {
        if (activeRequests.size() >= MAX_CONCURRENT_FETCH) {
            return;
        }

        if (pendingRequests.size() == 0) {
            return;
        }

        final INTMapRequest next = pendingRequests.pollFirst();
        activeRequests.add(next);
        final NTVolleyRequest request = (NTVolleyRequest) next;
        // Routes completion through dispatch so the active slot is released before the next
        // request starts.
        request.setEndRequestListener(new NTVolleyRequest.NTOnEndRequestListener() {
            @Override
            public void dispatch(Runnable syncRunnable) {
                NTMapRequestHandler.this.dispatch(next, syncRunnable);
            }
        });
        requestQueue.addRequest(request);
    }

    // 優先度の高い順に並ぶよう待ち行列へ挿入する
    private boolean insertRequest(INTMapRequest request) {
        final NTMapRequestPriority requestPriority = request.getMapRequestPriority();

        // FORCE goes ahead of everything, including earlier FORCE requests.
        if (requestPriority == NTMapRequestPriority.FORCE || pendingRequests.size() == 0) {
            pendingRequests.addFirst(request);
            return true;
        }

        final INTMapRequest lastRequest = pendingRequests.getLast();

        if (pendingRequests.size() >= MAX_PENDING_REQUEST && requestPriority.compareValue(lastRequest.getMapRequestPriority()) < -1) {
            return false;
        }

        // Inserts before the first entry of lower or equal priority. For example, pending HIGH,
        // NORMAL, LOW plus a new NORMAL stops at index 1, giving HIGH, new NORMAL, NORMAL, LOW.
        for (int i = 0; i < pendingRequests.size(); ++i) {
            final INTMapRequest mapRequest = pendingRequests.get(i);
            if (requestPriority.compareValue(mapRequest.getMapRequestPriority()) >= 0) {
                pendingRequests.add(i, request);
                return true;
            }
        }

        // Reached only when every pending entry outranks the new request.
        pendingRequests.addLast(request);

        return true;
    }

    private synchronized void dispatch(INTMapRequest request, Runnable syncRunnable) {
        activeRequests.remove(request);

        // Runs the completion work on the four-thread pool instead of the calling thread.
        networkExecutor.execute(syncRunnable);

        dispatchNext();
    }

    public synchronized void enqueue(final INTMapRequest request) {
        // A rejected request is cancelled right away on this thread, inside the lock.
        if (!insertRequest(request)) {
            request.cancel();
            return;
        }

        // Drops tail entries, the lowest priority, until 20 remain. It stops at a FORCE tail, so
        // FORCE requests can push the list past the limit.
        while (pendingRequests.size() > MAX_PENDING_REQUEST) {
            final INTMapRequest cancelRequest = pendingRequests.getLast();
            if (cancelRequest.getMapRequestPriority() == NTMapRequestPriority.FORCE) {
                break;
            }
            cancelAsync(cancelRequest);
            pendingRequests.remove(cancelRequest);
        }

        dispatchNext();
    }

    public synchronized void cancelByTag(Object tag) {
        final Iterator<INTMapRequest> iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {
            INTMapRequest request = iterator.next();
            // Each request's tag must be non-null, since equals is called on it.
            if (request.getTag().equals(tag)) {
                cancelAsync(request);
                iterator.remove();
            }
        }
        requestQueue.cancelAll(tag);
        // A cancelled request never reaches dispatch, so its slot is freed here.
        final Iterator<INTMapRequest> active = activeRequests.iterator();
        while (active.hasNext()) {
            if (active.next().getTag().equals(tag)) {
                active.remove();
            }
        }
    }

    public void cancelAll() {
        // Only stops the queue wrapper; the pending and active lists are left as they are.
        requestQueue.stop();
    }

    public synchronized void cancelAsync(final INTMapRequest request) {
        // The single thread runs cancellations in submission order, away from the caller's thread.
        cancelExecutor.execute(new Runnable() {
            @Override
            public void run() {
                request.cancel();
            }
        });
    }

}
