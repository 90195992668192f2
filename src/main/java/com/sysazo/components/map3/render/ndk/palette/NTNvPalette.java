/*
 * Builds a native palette together with its Java-side images. A binary palette blob goes to native
 * code, and optional icon and mark grid images and a name-to-bitmap texture map are kept beside
 * it. Palettes come from separate files, from raw buffers, or from a zip archive read from the
 * app's palette directory or from any stream. Every path that obtains its data ends in
 * loadFromBuffer. savePalette writes that archive, gunzipping it first when it has a gzip header,
 * and deletePalette removes the directory. destroy releases the native handle and recycles every
 * bitmap the palette holds.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sysazo.components.common.internal.util.NTByteArrayPool;
import com.sysazo.components.map3.config.NTMapConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NTNvPalette {
    private long mInstance = 0;
    /**
     * Grid images built from the ICON_T and MARK_T data; each stays null when its data was absent.
     */
    private NTNvConcatImage mSymbolImage = null;
    private NTNvConcatImage mMarkImage = null;
    /**
     * Textures keyed by plain file name (LoadFromFile) or by entry name without the TEXTURE/
     * prefix (loadFromStream).
     */
    private Map<String, Bitmap> mTextureMap = null;

    private static final String SUB_DIRECTORY = "palette";

    private static final String PALETTE_NAME = "palette";
    /**
     * Zip entry names: PALETTE_BIN must match exactly, while ICON_T and MARK_T may carry a dotted
     * scale suffix and TEXTURE/ is a folder prefix.
     */
    private static final String PALETTE_BIN = "PALETTE_T";
    private static final String PALETTE_ICON = "ICON_T";
    private static final String PALETTE_MARK = "MARK_T";
    private static final String PALETTE_TEXTURE = "TEXTURE/";

    public static NTNvPalette LoadFromFile(float density, String binPathName,
                                           String iconPathName, String markPathName, String texPathName) {
        // Any null or unreadable path gives null for that part. An unlistable texture directory
        // gives a null map.
        byte[] bin = readFile(binPathName);
        byte[] icon = readFile(iconPathName);
        byte[] mark = readFile(markPathName);
        Map<String, Bitmap> map = createTextureMap(texPathName);
        return loadFromBuffer(density, bin, icon, mark, map);
    }

    private static Bitmap createBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options bitOptions = new BitmapFactory.Options();
        bitOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, bitOptions);
        return bitmap;
    }

    private static Map<String, Bitmap> createTextureMap(String path) {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory, so no map is built.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        Map<String, Bitmap> map = new HashMap<String, Bitmap>();
        for (File file : files) {
            byte[] data = readFile(file);
            Bitmap bitmap = createBitmap(data);
            if (bitmap != null) {
                // Files that do not decode are left out of the map instead of failing the load.
                map.put(file.getName(), bitmap);
            }
        }
        return map;
    }

    public static void deletePalette(Context context) {
        // Locks on the Context object itself, so deletes, loads and saves exclude each other only
        // when callers pass the same Context instance.
        synchronized (context) {
            NTMapConfig.deleteMapDirectory(context, SUB_DIRECTORY);
        }
    }

    public static NTNvPalette loadFromBuffer(float density, byte[] binData,
                                             byte[] iconData, byte[] markData,
                                             Map<String, Bitmap> textureMap) {
        NTNvPalette palette = new NTNvPalette();

        // If native loading fails, the half-built palette is destroyed and null is returned. At
        // that point both images and the texture map are still null.
        boolean stat = palette.ndkLoadFromBuffer(palette.mInstance, density, binData);
        if (!stat) {
            palette.destroy();
            return null;
        }
        if (iconData != null) {
            // Grid counts come from native icon descriptors, so this must follow a successful
            // ndkLoadFromBuffer.
            palette.mSymbolImage = new NTNvConcatImage(iconData, new NTNvPLIcon(palette.ndkGetSymbolIcon(palette.mInstance)));
        }
        if (markData != null) {
            palette.mMarkImage = new NTNvConcatImage(markData, new NTNvPLIcon(palette.ndkGetMarkIcon(palette.mInstance)));
        }
        // Cell sizes are sent to native code only when both images exist; with only one of them,
        // ndkModifyIconSize is not called.
        if (palette.mSymbolImage != null && palette.mMarkImage != null) {
            palette.ndkModifyIconSize(palette.mInstance, palette.mSymbolImage.getOneWidth(),
                            palette.mSymbolImage.getOneHeight(), palette.mMarkImage.getOneWidth(), palette.mMarkImage.getOneHeight());
        }
        // The palette takes ownership of the map: destroy recycles its bitmaps, so callers should
        // not recycle them separately.
        palette.mTextureMap = textureMap;
        return palette;
    }

    public static NTNvPalette loadFromDirectory(Context context) {
        return loadFromDirectory(context, null);
    }

    public static NTNvPalette loadFromDirectory(Context context, String mapCode) {
        synchronized (context) {
            try {
                String paletteDir;
                // An empty or null mapCode uses the palette directory itself; otherwise the
                // subdirectory named by mapCode is used.
                if (TextUtils.isEmpty(mapCode)) {
                    paletteDir = SUB_DIRECTORY;
                } else {
                    paletteDir = SUB_DIRECTORY + File.separator + mapCode;
                }
                File file = NTMapConfig.getMapDirectory(context, paletteDir);
                // A missing palette file ends in FileNotFoundException and a null return rather
                // than an exception.
                FileInputStream fis = new FileInputStream(new File(file, PALETTE_NAME));
                float density = context.getResources().getDisplayMetrics().density;
                return loadFromStream(density, fis);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
    }

    public static NTNvPalette loadFromStream(float density, InputStream ins) {
        // Starts empty instead of null, so a palette loaded from a stream always has a map, even
        // when it has no textures.
        Map<String, Bitmap> textureMap = new HashMap<String, Bitmap>();
        byte[] bin = null;
        byte[] icon;
        byte[] mark;
        try {
            ZipInputStream zis = new ZipInputStream(ins);
            // データ取得
            Map<Float, byte[]> iconSizeMap = new TreeMap<Float, byte[]>();
            // TreeMap keeps scale keys in ascending order, which searchEntry needs to find
            // neighboring scales.
            Map<Float, byte[]> markSizeMap = new TreeMap<Float, byte[]>();
            while (true) {
                // エントリ取得
                ZipEntry entry = zis.getNextEntry();
                if (entry == null) {
                    break;
                }
                String name = entry.getName();
                // Without a PALETTE_BIN entry, bin stays null and is still passed on to
                // loadFromBuffer.
                if (name.equals(PALETTE_BIN)) {
                    int size = (int) entry.getSize();
                    bin = NTByteArrayPool.readEntryBytes(zis, size);
                } else if (name.startsWith(PALETTE_ICON)) {
                    int size = (int) entry.getSize();
                    // ICON_T alone means scale 1.0. For ICON_T.150, the text after the first dot
                    // gives 150 / 100 = 1.5. A suffix with no dot or a non-numeric part throws,
                    // and the whole load returns null.
                    if (name.equals(PALETTE_ICON)) {
                        iconSizeMap.put(1.0f, NTByteArrayPool.readEntryBytes(zis, size));
                    } else {
                        String[] arg = name.split("\\.");
                        float fIcon = Float.valueOf(arg[1]) / 100;
                        iconSizeMap.put(fIcon, NTByteArrayPool.readEntryBytes(zis, size));
                    }
                } else if (name.startsWith(PALETTE_MARK)) {
                    int size = (int) entry.getSize();
                    if (name.equals(PALETTE_MARK)) {
                        markSizeMap.put(1.0f, NTByteArrayPool.readEntryBytes(zis, size));
                    } else {
                        // Mark scales are parsed the same way as icon scales, e.g. MARK_T.200
                        // gives 2.0.
                        String[] arg = name.split("\\.");
                        float fMark = Float.valueOf(arg[1]) / 100;
                        markSizeMap.put(fMark, NTByteArrayPool.readEntryBytes(zis, size));
                    }
                } else if (name.startsWith(PALETTE_TEXTURE)) {
                    int size = (int) entry.getSize();
                    byte[] data = NTByteArrayPool.readEntryBytes(zis, size);
                    Bitmap bitmap = createBitmap(data);
                    // Drops the folder prefix, so TEXTURE/road.png is stored under road.png, the
                    // same key LoadFromFile would use.
                    name = name.substring(PALETTE_TEXTURE.length());
                    if (bitmap != null) {
                        textureMap.put(name, bitmap);
                    }
                }
                zis.closeEntry();
            }
            zis.close();

            // With exactly one entry, only the 1.0 key is looked up, so a lone ICON_T.150 yields
            // null and no symbol image. With zero entries, both lookups below also give null.
            if (iconSizeMap.size() == 1) {
                icon = iconSizeMap.get(1.0f);
            } else {
                // Exact float match first, e.g. density 2.0 picks ICON_T.200; otherwise the
                // nearest scale is searched.
                icon = iconSizeMap.get(density);
                if (icon == null) {
                    Set<Entry<Float, byte[]>> iconSet = iconSizeMap.entrySet();
                    icon = searchEntry(density, iconSet);
                }
            }
            if (markSizeMap.size() == 1) {
                mark = markSizeMap.get(1.0f);
            } else {
                mark = markSizeMap.get(density);
                if (mark == null) {
                    Set<Entry<Float, byte[]>> markSet = markSizeMap.entrySet();
                    mark = searchEntry(density, markSet);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return loadFromBuffer(density, bin, icon, mark, textureMap);
    }

    private static byte[] readFile(File file) {
        if (file == null) {
            return null;
        }
        // The buffer is sized from the file length. Any exception while opening or reading makes
        // the result null.
        byte[] data = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            fis.read(data);
            fis.close();
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    private static byte[] readFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        return readFile(file);
    }

    public static boolean savePalette(Context context, String mapCode, byte[] packData) {
        synchronized (context) {
            try {
                // If gunzip fails, toZip returns null and data.length below throws, which is
                // caught, so savePalette returns false. Null or one-byte input also ends in false.
                byte[] data = toZip(packData);
                String paletteDir;
                if (TextUtils.isEmpty(mapCode)) {
                    paletteDir = SUB_DIRECTORY;
                } else {
                    paletteDir = SUB_DIRECTORY + File.separator + mapCode;
                }
                File file = NTMapConfig.getMapDirectory(context, paletteDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Overwrites any earlier palette file in the same directory.
                FileOutputStream fos = new FileOutputStream(new File(file, PALETTE_NAME));
                fos.write(data, 0, data.length);
                fos.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public static boolean savePalette(Context context, byte[] packData) {
        return savePalette(context, null, packData);
    }

    /**
     * Walks keys in ascending order, keeping the largest key below comDensity. At the first key at
     * or above it, the closer of the two wins, with a tie going to the larger one. Example: keys
     * 1.0, 1.5 and 3.0 at density 2.0 compare 0.5 against 1.0 and pick 1.5.
     */
    private static byte[] searchEntry(float comDensity, Set<Entry<Float, byte[]>> set) {
        Iterator<Entry<Float, byte[]>> it = set.iterator();
        Entry<Float, byte[]> before = null;
        byte[] result;
        while (it.hasNext()) {
            Entry<Float, byte[]> entry = it.next();
            float density = entry.getKey();
            if (comDensity > density) {
                before = entry;
            } else if (before != null) {
                float bfDiff = comDensity - before.getKey();
                float curDiff = density - comDensity;
                if (bfDiff < curDiff) {
                    result = before.getValue();
                } else {
                    result = entry.getValue();
                }
                return result;
            } else {
                // Every key is at or above comDensity, so the smallest one is used.
                return entry.getValue();
            }
        }
        // Every key is below comDensity, so the largest one is used; an empty set gives null.
        if (before != null) {
            return before.getValue();
        }
        return null;
    }

    private static byte[] toZip(byte[] data) {
        // Reads the first two bytes little-endian. Gzip data begins 0x1f 0x8b, which gives 0x8b1f,
        // and anything else is returned unchanged.
        int header = data[0] & 0xFF | data[1] << 8 & 0xFF00;

        if (0x8b1f != header) {
            return data;
        }

        // 解凍用のストリームを追加して設定
        InputStream in = null;
        ByteArrayOutputStream baitsout = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int size = 0;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            // read returns -1 at end of stream, so the loop copies every decompressed chunk until
            // then.
            while ((size = in.read(buf)) >= 0) {
                baitsout.write(buf, 0, size);
            }
            in.close();
        } catch (IOException ex) {
            return null;
        }
        return baitsout.toByteArray();
    }

    // ------------------------------------------------------------
    // コンストラクタ
    // ------------------------------------------------------------
    private NTNvPalette() {
        // Private, so instances come only from the static loaders, which all go through
        // loadFromBuffer.
        mInstance = ndkCreate();
    }

    // ------------------------------------------------------------
    // 公開関数
    // ------------------------------------------------------------
    public void destroy() {
        // Releases the native handle first and then the Java images. This also runs from
        // loadFromBuffer after a failed load, when nothing else has been built yet.
        ndkDestroy(mInstance);
        mInstance = 0;

        if (mSymbolImage != null)
            mSymbolImage.destroy();
        mSymbolImage = null;
        if (mMarkImage != null)
            mMarkImage.destroy();
        mMarkImage = null;
        if (mTextureMap != null) {
            for (String key : mTextureMap.keySet()) {
                Bitmap data = mTextureMap.get(key);
                // Texture bitmaps are recycled here because the palette owns the map it was given.
                data.recycle();
            }
            mTextureMap.clear();
        }
        mTextureMap = null;
    }

    public int getLayer() {
        return ndkGetLayer(mInstance);
    }

    public NTNvConcatImage getMarkImage() {
        return mMarkImage;
    }

    public int getMode() {
        return ndkGetMode(mInstance);
    }

    public long getNative() {
        return mInstance;
    }

    public String getSerial() {
        int serial = ndkGetSerialNo(mInstance);
        // The native serial number is returned as a decimal string, e.g. 42 becomes "42".
        return Integer.toString(serial);
    }

    public NTNvConcatImage getSymbolImage() {
        return mSymbolImage;
    }

    public Map<String, Bitmap> getTextureMap() {
        return mTextureMap;
    }

    public void setMode(int key) {
        ndkSetMode(mInstance, key);
    }

    public boolean updateLayer(int origin, float picAngle) {
        return ndkUpdateLayer(mInstance, origin, picAngle);
    }

    // ------------------------------------------------------------
    // JNI
    // ------------------------------------------------------------
    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native int ndkGetLayer(long instance);

    private native long ndkGetMarkIcon(long instance);

    private native int ndkGetMode(long instance);

    private native int ndkGetSerialNo(long instance);

    private native long ndkGetSymbolIcon(long instance);

    private native boolean ndkLoadFromBuffer(long instance, float density, byte[] data);

    private native boolean ndkModifyIconSize(long instance, int symbolWidth, int symbolHeight, int markWidth, int markHeight);

    private native boolean ndkSetMode(long instance, int key);

    private native boolean ndkUpdateLayer(long instance, int origin, float picAngle);

    // ------------------------------------------------------------
    // 静的ブロック
    // ------------------------------------------------------------
    static {
        // Loaded during class initialization, before the private constructor's ndkCreate can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }
}
