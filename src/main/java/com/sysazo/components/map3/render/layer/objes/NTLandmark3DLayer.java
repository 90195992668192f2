/*
 * Draws 3D landmark models through a native renderer and keeps their data in a cache directory. At
 * construction it loads either a fixed external-storage directory, which turns off all requests,
 * or the loader's cache directory together with the serial stored in its header.json. While the
 * camera zoom is in range, each frame posts a request carrying that serial. onSuccess rebuilds the
 * loader's cache directory from the received buffers, reloads the renderer, rereads the serial and
 * asks for a redraw. After every load, the bounds listener receives the renderer's bounds.
 */
package com.sysazo.components.map3.render.layer.objes;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;

import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.objes.NTNvObjesRenderer;
import com.sysazo.components.map3.type.NTZoomRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.json.JSONObject;

public class NTLandmark3DLayer extends NTMapLayer implements INTLandmark3DLoader.NTLandmark3DRequestListener {

    /**
     * When this directory exists at construction, it takes priority over the loader's cache and no
     * update is ever requested.
     */
    private static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/titan/objes2";
    /**
     * Static, so every instance shares it: rebuilding the loader cache in onSuccess and loading it
     * in a constructor run one at a time across layers.
     */
    private static final Object cacheLock = new Object();

    private final INTLandmark3DLoader loader;
    private final NTMapLandmark3DOnBoundsListener boundsListener;
    private NTZoomRange zoomRange;
    private final NTNvObjesRenderer renderer;

    /**
     * Serial from the cached header.json, or null when the file is missing or has no serial; each
     * request sends it to the loader.
     */
    private String serial;
    /**
     * Set only when the external directory was used, and never cleared, so requestLandmark3D
     * always returns early afterwards.
     */
    private boolean cacheLoaded = false;

    public NTLandmark3DLayer(Context context, INTLandmark3DLoader loader, NTMapLandmark3DOnBoundsListener boundsListener, INTMapEnvironment environment) {
        super(environment);
        this.loader = loader;
        // Registers this layer so that the loader's results come back through onSuccess and
        // onSameVersion.
        this.loader.setLandmark3DRequestListener(this);
        this.boundsListener = boundsListener;
        this.renderer = new NTNvObjesRenderer(context.getResources().getDisplayMetrics().density);

        // 外部ストレージのキャッシュがあればそれを読み込む
        if (new File(CACHE_DIR).exists()) {
            this.cacheLoaded = true;
            loadCache(CACHE_DIR);
        } else {
            synchronized (cacheLock) {
                loadCache(this.loader.getCacheDirectory());
                // On a first run with no header.json this stays null, so the first request carries
                // a null serial.
                this.serial = readSerial(this.loader.getCacheDirectory() + "/header.json");
            }
        }
    }

    /**
     * Deletes depth-first, emptying a directory before it is deleted itself, because File.delete
     * does not remove a non-empty directory.
     */
    private static void deleteRecursively(final File file) {
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            for (File f : file.listFiles()) deleteRecursively(f);
            file.delete();
        }
    }

    /**
     * mkdir creates only the last path element, so the parent directory must already exist.
     */
    private static void recreateDirectory(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
        dir.mkdir();
    }

    /**
     * Sizes the buffer with available() and reads once. Any failure, including a missing "serial"
     * key or invalid JSON, returns null rather than throwing.
     */
    private static String readSerial(String path) {
        try {
            InputStream fis = new FileInputStream(path);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();

            JSONObject json = new JSONObject(new String(buffer));
            return json.getString("serial");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected boolean onTouch(final NTTouchEvent event) {
        return false;
    }

    private boolean isZoomVisible(float zoomLevel) {
        // A null range means the layer is drawn at every zoom level.
        if (this.zoomRange == null) {
            return true;
        }
        return this.zoomRange.contains(zoomLevel);
    }

    @Override
    protected synchronized void onDraw(final GL11 gl, final INTMapEnvironment mapEnvironment) {
        // Out of range, the frame skips both the request and the render.
        if (!isZoomVisible(mapEnvironment.getGLCamera().getTileZoomLevel())) {
            return;
        }
        // Runs on every frame that is drawn.
        this.requestLandmark3D();
        renderer.render(mapEnvironment.getGLCamera());
    }

    @Override
    public synchronized void onDestroy() {
        this.renderer.destroy();
        if (this.loader != null) {
            this.loader.onDestroy();
        }
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void releaseGlResources(final GL11 gl) {
    }

    /**
     * Synchronized on the same monitor as onDraw and onDestroy, so the renderer is never reloaded
     * in the middle of a draw.
     */
    private synchronized void loadCache(String cacheDir) {
        renderer.load(cacheDir);

        // notify the listener of the loaded bounds
        boundsListener.onBoundsChanged(renderer.getBounds());
    }

    private void requestLandmark3D() {
        if (this.cacheLoaded) return;
        this.loader.postLandmark3D(this.serial);
    }

    @Override
    public void onSameVersion() {
    }

    @Override
    public void onSuccess(List<INTLandmark3DLoader.NTLandmark3DBuffer> buffers) {
        synchronized (cacheLock) {
            // Wiping the whole directory first means files absent from the new buffers do not
            // survive.
            recreateDirectory(this.loader.getCacheDirectory());
            for (INTLandmark3DLoader.NTLandmark3DBuffer buffer : buffers) {
                final String path = this.loader.getCacheDirectory() + "/" + buffer.getFileName();
                // Skips names such as "../x" whose canonical path falls outside the cache
                // directory.
                if (!isInsideDirectory(this.loader.getCacheDirectory(), path)) continue;
                writeFile(path, buffer.getBuffer());
            }
            this.loadCache(this.loader.getCacheDirectory());
            // The serial is reread after the files are written, so the next request carries the
            // new version.
            this.serial = readSerial(this.loader.getCacheDirectory() + "/header.json");
        }
        requestRender();
    }

    private static boolean isInsideDirectory(String dirPath, String path) {
        try {
            final String base = new File(dirPath).getCanonicalPath();
            final String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling from matching. For example, base "/d/c"
            // becomes "/d/c/", which rejects "/d/c2/f" but accepts "/d/c/f".
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeFile(String path, byte[] data) {
        File file = new File(path);
        // An IOException is swallowed, so a file that fails to write is simply missing or short
        // when loadCache runs.
        if (file.exists()) file.delete();
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Called after every cache load, including the one in the constructor.
     */
    public interface NTMapLandmark3DOnBoundsListener {
        void onBoundsChanged(Rect[] bounds);
    }

    public void pause() {
        if (this.loader != null) {
            this.loader.onPause();
        }
    }
}
