/*
 * Draws a 3D model for a map object, showing a rotating 2D ring marker while the model data is
 * built on a background thread. render calls checkReady every frame. The first call in the INIT
 * state starts a thread that runs the subclass's createModelData. Once the state reaches COMPLETE,
 * the model is drawn from renderStatus instead of the marker. release frees the model and marker
 * textures and returns the state to INIT, so the next render starts a new build. setRenderStatus
 * must be called before render, because both draw paths read it.
 */
package com.sysazo.components.map3.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NT3DModelRenderStatus;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.internal.NTUserLocationResource;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;
import com.sysazo.components.map3.render.ndk.gl.objes.NTNvFbxes;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstract3DModel {

    /**
     * States run INIT, then PRE_CREATE once the thread is launched, CREATING during
     * createModelData, and finally COMPLETE or FAILED. FAILED is left only through release, so a
     * failed build is not retried on its own.
     */
    private enum CreateState {
        INIT,
        PRE_CREATE,
        CREATING,
        COMPLETE,
        FAILED
    }

    private Context context;

    // 3Dモデルのデータ取得状態
    private CreateState createState;
    /**
     * Null until a build succeeds, and null again after release. getBounds and releaseTextures
     * read it into a local first.
     */
    private NTNvFbxes fbxes;

    // 2Dのマーカー情報
    private NTGLView glView;

    // 3Dモデル作成中に表示するマーカーの回転用フレームカウント
    private int frameCount;

    // 物標のレンダリング状態
    private NT3DModelRenderStatus renderStatus;

    // 3Dモデルに掛けるスケール
    private float scale;

    /**
     * Runs on the builder thread. The state check makes a second run a no-op, and the lock is
     * shared with release.
     */
    private synchronized void createModel() {
        // 作成待ちでなければスキップ
        if (createState != CreateState.PRE_CREATE) {
            return;
        }

        createState = CreateState.CREATING;
        fbxes = createModelData();
        // A null result from createModelData marks the build FAILED.
        createState = (fbxes != null) ? CreateState.COMPLETE : CreateState.FAILED;
    }

    /**
     * The ring bitmap is scaled by screen density and recycled right after the texture is created
     * from it.
     */
    private NTTexture createUserLocationTexture(GL11 gl) {
        // テクスチャビットマップの作成
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap svgBitmap = NTUserLocationResource.createSweepRingBitmap(density);
        NTTexture texture = new NTTexture(gl, svgBitmap);
        svgBitmap.recycle();
        return texture;
    }

    /**
     * The ring's rotation is frameCount times 6 degrees: frame 15 gives 90 degrees, and frame 60
     * completes a full turn.
     */
    private void drawMarker(GL11 gl, INTMapEnvironment environment, boolean isCurrent) {
        // カメラ設定
        NTMapGLCamera camera = environment.getGLCamera();

        // テクスチャを作成してなければ作成
        if (glView.getTexture(NTGLView.NTGLTextureType.NORMAL) == null) {
            // The texture is created on first use, inside the GL draw call that receives gl.
            glView.setTexture(createUserLocationTexture(gl), NTGLView.NTGLTextureType.NORMAL);
        }

        // VIEWのセット
        glView.setRotation(frameCount * 6.0F);

        PointF pos;
        // For the current object, the position is taken on the ground plane under a perspective
        // projection. Other objects use client coordinates. The projection is reset to 2D at the
        // end in both cases.
        if (isCurrent) {
            pos = camera.worldToGround(renderStatus.getLocation());
            camera.setProjectionPerspective();
        } else {
            pos = camera.worldToClient(renderStatus.getLocation());
        }

        NTVector2 position = new NTVector2(renderStatus.getAnchor().x, renderStatus.getAnchor().y);
        // The anchor offset is turned by renderStatus.getHeading() minus the camera direction, so the
        // marker keeps its offset as the map rotates.
        position.rotate(renderStatus.getHeading() - camera.getDirection());
        glView.setPosition(pos.x + position.x, pos.y + position.y);
        glView.draw(gl);

        // Projectionを元に戻す
        camera.setProjectionOrtho2D();
    }

    /**
     * Skips drawing until fbxes exists and while renderStatus marks the object hidden; otherwise
     * it copies the status values into the model every frame.
     */
    private void draw3DModel(GL11 gl, INTMapEnvironment environment) {
        // まだ作成されてないなら描画しない
        if (fbxes == null) {
            return;
        }

        // 表示状態でなければ表示しない
        if (!renderStatus.isVisible()) {
            return;
        }

        // The depth buffer is cleared and fog is disabled only around fbxes.render, so earlier
        // depth values cannot hide the model. Fog is re-enabled with this camera and the
        // projection reset to 2D afterwards.
        NTNvGLCamera camera = environment.getGLCamera();

        // Matrixのセット
        fbxes.setLocation(renderStatus.getLocation());
        fbxes.setOffset(renderStatus.getAnchor());
        fbxes.setAngle(renderStatus.getHeading());
        fbxes.setTilt(renderStatus.getElevation());

        fbxes.setWorldScale(renderStatus.getScale());
        // The final model scale is the status size times this model's own scale; for example, size
        // 2 and scale 0.5 give 1.
        fbxes.setScale(renderStatus.getSize() * scale);

        fbxes.setAlpha(renderStatus.getOpacity());
        fbxes.setAmbient(renderStatus.getShadowOpacity());

        // Motion and theme color change only when a name is given, so a null leaves the previous
        // setting in place.
        if (renderStatus.getName() != null) {
            fbxes.setMotion(renderStatus.getName());
        }
        if (renderStatus.getTextureName() != null) {
            fbxes.setThemeColor(renderStatus.getTextureName());
        }

        // 深度バッファをクリアする
        gl.glClear(GL11.GL_DEPTH_BUFFER_BIT);

        // フォグを一旦無効にする
        NTNvGLFog.Disable();

        // 3D描画
        fbxes.render(camera);

        // 一旦無効にしたものを有効に戻す
        NTNvGLFog.Enable(camera);

        // Projectionを元に戻す
        camera.setProjectionOrtho2D();
    }

    /**
     * The state becomes PRE_CREATE before the thread starts, so createModel accepts the job and
     * the next checkReady does not start a second thread.
     */
    private void startCreating() {
        // スレッドを立ち上げてデータモデル作成を行う
        createState = CreateState.PRE_CREATE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                createModel();
            }
        }).start();
    }

    /**
     * Returns true only in COMPLETE. FAILED and the in-progress states return false, so the marker
     * keeps showing.
     */
    protected boolean checkReady() {
        // 取得できていたらそのまま取得したデータで描画
        if (createState == CreateState.COMPLETE) {
            return true;
        }

        // データモデル作成開始
        if (createState == CreateState.INIT) {
            startCreating();
        }
        return false;
    }

    protected abstract NTNvFbxes createModelData();

    /**
     * FBXモデルの最大、最小位置を返します.
     *
     * @return 最大、最小位置の矩形領域
     */
    public NTRectangle getBounds() {
        NTNvFbxes fbxes = this.fbxes;
        // An empty rectangle at the origin is returned while no model exists.
        if (fbxes != null) {
            RectF bounds = fbxes.getDisplayRect();
            return new NTRectangle(bounds.left, bounds.top, bounds.width(), bounds.height());
        }
        return new NTRectangle(0, 0, 0, 0);
    }

    /**
     * アニメーションしているかどうかを返します.
     *
     * @return アニメーションしている場合はtrueを、アニメーションしていない場合はfalseを返します。
     */
    public boolean isAnimating() {
        // Any state other than COMPLETE counts as animating, which covers the rotating marker.
        if (createState != CreateState.COMPLETE) {
            return true;
        }
        return fbxes.hasAnimation();
    }

    /**
     * Shares the lock with createModel, so a build already running finishes before the model is
     * destroyed.
     */
    public synchronized void release(GL11 gl11) {
        if (fbxes != null) {
            fbxes.destroy();
            fbxes = null;
        }
        glView.releaseTextures(gl11);
        createState = CreateState.INIT;
    }

    /**
     * frameCount resets whenever the model draws, so if the marker shows again it restarts from 0
     * degrees.
     */
    public void render(GL11 gl, INTMapEnvironment environment, boolean isCurrent) {
        if (checkReady()) {
            draw3DModel(gl, environment);
            frameCount = 0;
        } else {
            drawMarker(gl, environment, isCurrent);
            frameCount++;
        }
    }

    /**
     * Takes no GL argument, unlike release, and keeps the model object and the creation state in
     * place.
     */
    public void releaseTextures() {
        NTNvFbxes fbxes = this.fbxes;
        if (fbxes != null) {
            fbxes.resetTexture();
        }
        glView.clearTextures();
    }

    /**
     * 物標のレンダリング状態をセットします.
     *
     * @param status 物標のレンダリング状態
     */
    public final void setRenderStatus(NT3DModelRenderStatus status) {
        renderStatus = status;
    }

}
