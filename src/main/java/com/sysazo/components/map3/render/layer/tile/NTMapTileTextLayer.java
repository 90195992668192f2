/*
 * Draws every text object of the scanned map tiles in one screen-space pass. At construction it
 * sizes a small round anchor-dot texture from the display density and creates one polygon reductor
 * that lives as long as the layer. When GL resources are released, the dot texture is rebuilt for
 * the current GL context. Each frame, onDraw switches to a 2D orthographic projection and clears
 * the reductor. It then gathers the texts of all scanned tiles into one list, sorts it with the
 * priority comparator, and hands every text the shared dot texture and reductor.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.tile.contents.NTMapTextObject;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;
import com.sysazo.components.map3.type.NTTile;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * テキストデータを描画するタイルレイヤ。
 */
public class NTMapTileTextLayer extends NTMapLayer {

    /** テキスト優先情報に従ってテキストを比較するComparator。 */
    private static final Comparator<NTMapTextObject> textComparator = new Comparator<NTMapTextObject>() {
        // Forced texts sort before unforced ones, and among texts with equal force, texts without
        // an angle sort before texts with one. For example, A forced and B not gives -1, so A
        // comes first. If neither is forced and only A has an angle, the result is 1, so B comes
        // first.
        @Override
        public int compare(NTMapTextObject textA, NTMapTextObject textB) {
            if (textA.isForce() != textB.isForce()) {
                return textB.isForce() ? 1 : -1;
            }
            if (textA.hasAngle() == textB.hasAngle()) {
                return 0;
            }
            return textB.hasAngle() ? -1 : 1;
        }
    };

    /** テキストアンカー用のドットテクスチャサイズ. */
    private final int dotSize;

    /** テキストアンカー用のテクスチャ. */
    private NTTexture2D dotTexture;

    /** ポリゴン削減クラス. */
    private final NTNvPolygonReductor polygonReductor;

    /**
     * コンストラクタ.
     * @param mapEnvironment 環境クラス
     */
    public NTMapTileTextLayer(Context context, INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        float density = context.getResources().getDisplayMetrics().density;
        // Truncated to whole pixels, for example density 2.0 gives a 10 px square and density 1.5
        // gives 7 px.
        dotSize = (int) (5 * density);

        // ポリゴン削減クラスの生成.
        polygonReductor = new NTNvPolygonReductor();
    }

    /**
     * アンカーテクスチャの生成.
     */
    private NTTexture2D createDotTexture(GL11 gl) {
        // Paints an anti-aliased dark gray circle whose radius is half the square's side, so it
        // touches all four edges. The bitmap is recycled as soon as the texture object exists and
        // is not kept by this layer.
        Bitmap bitmap = Bitmap.createBitmap(dotSize, dotSize, NTTexBitmapHandler.defaultConfig);
        Canvas canvas = new Canvas(bitmap);

        // 円を描画するペイントの作成
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);

        canvas.drawCircle(dotSize / 2.0f, dotSize / 2.0f, dotSize / 2.0f, paint);

        NTTexture2D texture = new NTTexture2D(gl, bitmap);
        bitmap.recycle();
        return texture;
    }

    /**
     * テキスト情報のリストを描画.
     */
    private void drawTexts(GL11 gl, NTMapGLCamera camera, List<NTMapTextObject> textList) {
        if (textList == null) {
            return;
        }
        for (NTMapTextObject text : textList) {
            text.draw(gl, camera, dotTexture, polygonReductor);
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // テクスチャの生成.
    // //////////////////////////////////////////////////////////////////////
    @Override
    public void releaseGlResources(GL11 gl) {
        // Builds a fresh anchor-dot texture with the given GL context and stores it; drawTexts
        // passes whatever this call last produced to every text.
        dotTexture = createDotTexture(gl);
    }

    // //////////////////////////////////////////////////////////////////////
    // 描画.
    // //////////////////////////////////////////////////////////////////////
    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment mapEnvironment) {
        final NTMapTileContents tileContents = mapEnvironment.getTileContents();

        NTMapGLCamera camera = mapEnvironment.getGLCamera();

        // Texts are drawn in 2D screen space. The blend function (ONE, ONE_MINUS_SRC_ALPHA) is the
        // standard setting for premultiplied-alpha sources.
        camera.setProjectionOrtho2D();

        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // ポリゴン削減の設定.
        polygonReductor.clear();

        // スキャンされたタイルをループ.
        List<NTTile> tileList = mapEnvironment.getTileScanner().getTileList();

        // The reductor was cleared just above, so its state starts empty each frame and is shared
        // by every text drawn in that frame. Texts from all tiles go into one list so the sort
        // orders them across tile borders.
        List<NTMapTextObject> textList = new LinkedList<NTMapTextObject>();
        for (NTTile tile : tileList) {
            List<NTMapTextObject> featureList = tileContents.getTextObjects(tile);
            if (featureList == null || featureList.isEmpty()) {
                continue;
            }
            textList.addAll(featureList);
        }
        try {
            // An IllegalArgumentException thrown by the sort is caught, so the frame still draws
            // its texts instead of failing.
            Collections.sort(textList, textComparator);
        } catch (IllegalArgumentException e) {
            // ソートできない場合はそのままの順序で描画する
        }
        drawTexts(gl, camera, textList);
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        polygonReductor.destroy();
    }

    @Override
    public void onUnload() {
    }

}
