/*
 * Base marker that keeps a location, per-state textures, rotation, scale, floor and zoom settings,
 * and draws one textured GL view plus an optional callout. Setters change state under the object
 * lock, and drawMarker reads that state under the same lock on the draw thread. Changes call
 * requestRedraw, which forwards to the status listener when one is set. The view's listener drives
 * dragging: on drag end the marker either takes the new location with a bounce animation or slides
 * back through an offset animation, and either animation is handed to the listener through
 * onAnimationReady. Textures are built lazily during drawing from resource IDs, bitmaps or the
 * subclass's default bitmap.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTAnimationOption.NTAnimationInterpolatorType;
import com.sysazo.components.map3.annimation.NTAnimationSet;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;
import com.sysazo.components.map3.config.NTMapDataType.NTFloorDisplayType;
import com.sysazo.components.map3.config.NTMapDataType.NTGravity;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView.NTGLTextureType;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

/**
 * マーカ上に拡張可能な、マーカの抽象クラスです。
 *
 */
public abstract class NTAbstractMarker {

    /**
     * 緯度経度の表現が不正な場合の値です。
     */
    public static final NTGeoLocation NO_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * 位置の表現が不正な場合の値です。
     */
    public static final NTVector2 NO_POSITION = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * マーカの状態通知を受け取るリスナ。
     */
    interface NTOnMarkerStatusListener {

        /**
         * マーカのステータスが変更された際に通知されます。
         */
        void onStatusChanged();

        /**
         * マーカを移動出来る領域であるかを取得します。
         */
        boolean isMoveAllowed(float x, float y);

        /**
         * マーカを特定の画面座標に移動する際に、画面座標に変換します。
         */
        PointF toScreenPoint(NTGeoLocation location);

        /**
         * 画面座標を位置情報に変換します。
         */
        NTGeoLocation toGeoLocation(PointF position);

        /**
         * 設定可能な最小ズームレベルを取得します。
         */
        float getMinZoomLevel();

        /**
         * 設定可能な最大ズームレベルを取得します。
         */
        float getMaxZoomLevel();

        /**
         * マーカでアニメーションを行う場合に通知されます。
         */
        void onAnimationReady(NTAnimation animation);
    }

    /**
     * ドラッグ開始時にマーカを持ち上げる距離
     */
    private float dragOffsetY = 0.0f;

    /**
     * NTPointAnimationListenerを利用してPointを更新するためのField
     * 描画オフセットに加算される
     */
    private PointF animationOffset = new PointF();

    /**
     * コンテキスト。
     */
    protected Context context;

    /**
     * マーカのステータス通知イベント受取用リスナ。
     */
    NTOnMarkerStatusListener statusListener;

    /**
     * マーカの描画順を制御する値。
     */
    private int zOrder = 0;

    /**
     * 回転情報。
     */
    private float rotation = 0.0f;

    /**
     * スケール情報。
     */
    private float scale = 1.0f;

    /**
     * 地図回転に追従するかどうかのフラグ。
     */
    private boolean rotateWithMap = false;

    /**
     * 3D表示するかどうかのフラグ。
     */
    private boolean is3D = false;

    /**
     * ドラッグ開始状態。<br>
     * マーカのドラッグ開始からドラッグ終了までをtrue、それ以外をfalseとします。
     */
    private boolean dragging = false;

    /**
     * マーカの表示領域。
     */
    private final NTGLView glView;

    /**
     * マーカ固有の吹き出し表示。
     */
    private final NTCallout callout;

    /**
     * マーカ座標。
     */
    private NTGeoLocation location = new NTGeoLocation(NO_LOCATION.getLatitude(), NO_LOCATION.getLongitude());

    /**
     * マーカに設定するANimationSet
     */
    private NTAnimationSet animationSet;

    /**
     * マーカに設定するANimation
     */
    private NTAnimation animation;

    /**
     * マーカの最大−最小ズーム間のスケール変化率。<br>
     * デフォルトは1.0f。
     */
    private float minZoomScale = 1.0f;

    /**
     * マーカを表示可能なズーム範囲。<br>
     * nullの場合は制限なしとなります。
     */
    private NTZoomRange zoomRange;

    /**
     * マーカが表示される階の種類。<br>
     * nullの場合は屋内以外の階と同じ階とみなします。
     */
    private NTFloorData floorData;

    /**
     * フロア階の表示モード<br>
     * 別のフロアのマーカにTRANCELUCENTを設定すると半透明で描画します。
     */
    private NTFloorDisplayType floorDisplayType = NTFloorDisplayType.VISIBLE;

    /**
     * 各TouchStateに対応するTextureID。<br>
     * 主にres上のDrawableIDを設定します。<br>
     * -1で未設定となります。
     */
    private int normalTextureId = -1;
    /**
     * As with the normal ID, -1 means no resource for pressed, selected and disabled; hasTexture
     * and createTexture both rely on this.
     */
    private int pressedTextureId = -1;
    private int selectedTextureId = -1;
    private int disabledTextureId = -1;

    /**
     * 各TouchStateに対応するBitmap。<br>
     * null で未設定となります。
     */
    private Bitmap normalBitmap = null;
    /**
     * A null bitmap means none is set for that state, and clearTextures sets all four back to
     * null.
     */
    private Bitmap pressedBitmap = null;
    private Bitmap selectedBitmap = null;
    private Bitmap disabledBitmap = null;

    /**
     * プロパティが変更されているかのフラグ。
     */
    private boolean texturesDirty = false;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public NTAbstractMarker(Context context) {
        // Only the application context is stored; the lift distance is 40 density-independent
        // pixels, for example 120 px at density 3.0.
        this.context = context.getApplicationContext();
        this.dragOffsetY = context.getResources().getDisplayMetrics().density * 40.0f;
        // The view starts at NO_POSITION, so drawMarker skips it until setAnchorOffset or a drag
        // moves it.
        glView = createGLView();
        callout = createCallout();
        // setPerspective(false) also turns off touch on the view, so a new marker reacts to no
        // touches until perspective is turned on.
        setPerspective(false);
    }

    /**
     * マーカで拡張可能な内部のリセット実装。
     */
    void reset() {
        // Textures are cleared and the dirty flag is reset, so the next draw rebuilds the texture
        // for the current state.
        glView.clearTextures();
        callout.release();
        texturesDirty = false;
    }

    /**
     * マーカの描画実装。
     *
     * @param gl GLテクスチャ情報
     * @param env 地図描画環境
     */
    void drawMarker(GL11 gl, INTMapEnvironment env) {
        // A disabled view or one still at NO_POSITION is not drawn, and neither is its callout.
        if (!glView.isEnabled() || NO_POSITION.equals(glView.getPosition())) {
            return;
        }
        // Taking the marker lock keeps the setters, which use the same lock, from changing
        // rotation, scale or textures in the middle of a frame.
        synchronized(this) {
            // カメラに合わせて回転と拡大率を設定する。
            NTMapGLCamera camera = env.getGLCamera();
            final float direction = camera.getDirection();
            // With rotateWithMap set, a marker rotation of 90 and a camera direction of 30 give a
            // view rotation of 60; without it the view is never rotated.
            final float rotation = rotateWithMap ? this.rotation - direction : 0.0f;
            glView.setRotation(rotation);

            // The final size is the zoom-based scale times the marker's own scale, applied as a
            // base scale and a scale.
            final float zoomScale = getScaleForZoom(camera.getTileZoomLevel());
            glView.setBaseScale(zoomScale, zoomScale);
            glView.setScale(scale, scale);

            // Texture setters set this flag, but freeing GL textures needs the GL interface, so
            // they are released here and rebuilt by the step below.
            if (texturesDirty) {
                glView.releaseTextures(gl);
                texturesDirty = false;
            }

            // Only the texture for the current state is built, and it is kept until it is released
            // or cleared.
            NTGLTextureType type = getTextureType();
            if (glView.getTexture(type) == null) {
                glView.setTexture(getTexture(gl, env, type), type);
            }

            NTFloorData floor = env.getFloorData();
            float alpha = 1.0f;
            // A marker on a different floor with TRANCELUCENT is drawn at 40% opacity; otherwise
            // it is fully opaque.
            if (!isOnSameFloor(floor) && floorDisplayType == NTFloorDisplayType.TRANCELUCENT) {
                alpha = 0.4f;
            }
            glView.setAlpha(alpha);
            // The animation offset is added on top of the anchor offset, which is how the bounce
            // and slide-back animations move the drawn marker.
            glView.setOffset(anchorOffset.x + animationOffset.x, anchorOffset.y + animationOffset.y);
            // In 3D only the view is drawn with a perspective projection, and the projection is
            // switched back to orthographic 2D so later drawing is not affected.
            if (is3D()) {
                camera.setProjectionPerspective();
                glView.draw(gl);
                camera.setProjectionOrtho2D();
            } else {
                glView.draw(gl);
            }
            drawCallout(gl, camera, is3D());
        }
    }

    /**
     * マーカ上に拡張された吹き出しを描画します。
     * @param gl GL上にマーカを描画をする為のインスタンス。
     * @param camera GL上に描画する際のカメラ情報。
     */
    synchronized final void drawCallout(GL11 gl, NTNvGLCamera camera, final boolean is3D) {
        if (!callout.hasView()) {
            return;
        }
        final NTRectangle rectangle = glView.getBounds();
        // Starts at the bounds' centre and moves to the edge the callout position names: for
        // origin (10,20) and size 40x60, the centre is (30,50), ABOVE gives (30,20) and RIGHT_OF
        // gives (50,50); OVER keeps the centre.
        float x = rectangle.origin.x + (rectangle.width / 2);
        float y = rectangle.origin.y + (rectangle.height / 2);
        switch (callout.getPosition()) {
            case LEFT_OF:
                x = rectangle.origin.x;
                break;
            case RIGHT_OF:
                x = rectangle.origin.x + rectangle.width;
                break;
            case ABOVE:
                y = rectangle.origin.y;
                break;
            case BELOW:
                y = rectangle.origin.y + rectangle.height;
                break;
            case OVER:
                y = rectangle.origin.y + (rectangle.height / 2);
                break;
            default:
                break;
        }
        NTVector2 position;
        if (is3D) {
            // In 3D the point is on the ground, so the camera converts it to client coordinates
            // before the callout is placed.
            PointF clientPoint = camera.groundToClient(new PointF(x, y));
            position = new NTVector2(clientPoint.x, clientPoint.y);

        } else {
            position = new NTVector2(x, y);
        }
        // Textures are loaded before the position update, and any pending callout update is
        // applied last.
        callout.loadTextures(gl, context);
        callout.updatePosition(gl, position);
        callout.updateIfPending();
    }

    /**
     * 内部のデフォルトのBitmapを作成します。
     *
     * @return デフォルトのBitmap
     */
    abstract Bitmap createDefaultBitmap();

    /**
     * Touchイベントを通知します。<br>
     * 内部でヒット判定をかけた後、タッチされていると判定した場合に処理を進めます。
     *
     * @param screenTouch スクリーンのタッチイベント
     * @param clientTouch 地面をスクリーンとみなしたタッチイベント
     * @return タッチ処理が終了した場合にtrue
     */
    final boolean dispatchTouch(NTTouchEvent screenTouch, NTTouchEvent clientTouch) {
        return handleTouch(screenTouch, clientTouch);
    }

    /**
     * TouchViewの生成をします。
     *
     * @return TouchView
     */
    private NTGLView createGLView() {
        // The view starts at NO_POSITION, the same sentinel drawMarker checks to skip drawing.
        final NTGLView glView = new NTGLView(NO_POSITION.x, NO_POSITION.y);
        glView.setListener(new NTGLView.NTOnGLViewListener() {
            @Override
            public void onStateChanged(NTGLView view) {
                requestRedraw();
            }

            @Override
            public void onDragStart(NTGLView view, NTVector2 glEvent) {
                //ドラッグ中を示すフラグを真にします。
                dragging = true;
                // Running animations are cancelled so they stop changing the offset while the user
                // drags.
                if (animation != null && !animation.isFinished()) {
                    animation.cancel();
                }
                if (animationSet != null && !animationSet.isFinished()) {
                    animationSet.cancel();
                }
                // The view is set dragOffsetY above the touch point so the marker stays visible
                // above the finger.
                view.setPosition(glEvent.x, glEvent.y - dragOffsetY);
                NTAbstractMarker.this.onDragStart();
            }

            @Override
            public void onDragMove(NTGLView view, NTVector2 glEvent) {
                view.setPosition(glEvent.x, glEvent.y - dragOffsetY);
                NTAbstractMarker.this.onDragMove();
                // A redraw is requested on every move so the marker follows the finger.
                requestRedraw();
            }

            @Override
            public void onDragEnd(NTGLView view) {
                //ドラッグ中を示すフラグを偽にします。
                dragging = false;
                //ドラッグ終了時の位置を取得します。
                final PointF moveTo = view.getPosition();
                //ドラッグの終了と通知します。
                final NTOnMarkerStatusListener listener = statusListener;
                if (listener != null) {
                    NTAnimation animation;
                    // If the drop point is allowed, it becomes the new location and a bounce
                    // animation plays; if not, the marker starts at the drop point and slides back
                    // to its old screen position.
                    if (listener.isMoveAllowed(moveTo.x, moveTo.y)) {
                        NTGeoLocation moveToGeoLocation = statusListener.toGeoLocation(new PointF(moveTo.x, moveTo.y));
                        setLocation(moveToGeoLocation);
                        animationSet = createScaleAnimationSet();
                        animation = animationSet;
                    } else {
                        final PointF markerPoint = statusListener.toScreenPoint(getLocation());
                        // The start offset is the drop point minus the marker's screen point, for
                        // example a drop at (200,300) with the marker at (180,350) gives (20,-50),
                        // and the animation shrinks it to zero.
                        NTAbstractMarker.this.animation = createPointAnimation(new PointF(moveTo.x - markerPoint.x, moveTo.y - markerPoint.y));
                        animation = NTAbstractMarker.this.animation;
                    }
                    // The listener receives the animation, whichever branch created it.
                    statusListener.onAnimationReady(animation);
                }
            }

            @Override
            public void onClick(NTGLView view) {
                NTAbstractMarker.this.onClick();
            }

            @Override
            public void onPressed(NTGLView view) {
                // Pressed時には何もしない
            }
        });
        return glView;
    }

    /**
     * ドラッグ開始時に呼ばれます。
     */
    abstract void onDragStart();

    /**
     * ドラッグ移動時に呼ばれます。
     */
    abstract void onDragMove();

    /**
     * Point移動アニメーションの終了時にメインスレッドで呼ばれます。
     */
    abstract void onPointAnimationEnd();

    /**
     * マーカのクリック時に呼ばれます。
     */
    abstract void onClick();

    /**
     * createCallout wires these hooks: the callout's onShown calls onCalloutTapped and its onClick
     * calls onCalloutDismissed.
     */
    abstract void onCalloutTapped();

    abstract void onCalloutDismissed();

    /**
     * 上下移動アニメーションの終了時にメインスレッドで呼ばれます。
     */
    abstract void onScaleAnimationEnd();

    /**
     * 吹き出しの適用
     * @return 吹き出しを作成
     */
    private NTCallout createCallout() {
        final NTCallout callout = new NTCallout();
        callout.setListener(new NTCallout.NTOnCalloutEventListener() {
            @Override
            public void onUpdate() {
                // A callout update only asks for a redraw; the new state is drawn in drawCallout.
                requestRedraw();
            }

            @Override
            public void onShown() {
                onCalloutTapped();
            }

            @Override
            public void onClick() {
                onCalloutDismissed();
            }
        });
        return callout;
    }

    /**
     * Point移動アニメーション
     * @param moveVector アニメーション適用時の移動するベクトル
     * @return PointAnimation
     */
    private NTAnimation createPointAnimation(PointF moveVector) {
        NTAnimationOption option = new NTAnimationOption(300, NTAnimationInterpolatorType.EASE_OUT);
        // The offset is set to the start vector at once, so the first frame after the drop already
        // shows the marker at the drop point.
        animationOffset.set(moveVector);
        final NTPointAnimation pointAnimation = new NTPointAnimation(moveVector, new PointF(0, 0));
        pointAnimation.setDuration(option.getDuration());
        pointAnimation.setInterpolator(option.createInterpolator());
        pointAnimation.setListener(new NTPointAnimation.NTPointAnimationListener() {
            @Override
            public void onPointChanged(PointF newPoint) {
                // Each animation step writes the current offset, which drawMarker adds to the
                // anchor offset.
                animationOffset.set(newPoint);
            }
        });
        pointAnimation.setCallback(new NTMap.NTAnimationCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Posting to the main looper makes onPointAnimationEnd run on the main thread,
                // whatever thread ends the animation.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPointAnimationEnd();
                    }
                });

            }

            @Override
            public void onAnimationCancel() {

            }
        });
        return pointAnimation;
    }

    /**
     * 上下移動アニメーション
     * @return 上下移動アニメーションセット
     */
    private NTAnimationSet createScaleAnimationSet() {
        NTAnimationSet animationSet = new NTAnimationSet();
        // From this 300 ms option, the rise takes 100 ms, and the fall takes 200 ms starting after
        // a 100 ms delay, so the whole bounce takes 300 ms.
        NTAnimationOption option = new NTAnimationOption(300, NTAnimationInterpolatorType.LINEAR);
        final NTSimpleAnimation yUpAnimation = new NTSimpleAnimation(0, dragOffsetY);
        yUpAnimation.setDuration(option.getDuration() / 3);
        yUpAnimation.setInterpolator(option.createInterpolator());
        yUpAnimation.setListener(new NTSimpleAnimation.NTSimpleAnimationListener() {
            @Override
            public void onValueChanged(double value) {
                // The value is negated to match the drag lift, which subtracts dragOffsetY from y.
                animationOffset.set(0, -(float) value);
            }
        });
        final NTSimpleAnimation yDownAnimation = new NTSimpleAnimation(dragOffsetY, 0);
        yDownAnimation.setDuration(option.getDuration() * 2 / 3);
        yDownAnimation.setDelay(yUpAnimation.getDuration());
        yDownAnimation.setInterpolator(option.createInterpolator());
        yDownAnimation.setListener(new NTSimpleAnimation.NTSimpleAnimationListener() {
            @Override
            public void onValueChanged(double value) {
                animationOffset.set(0, -(float) value);
            }
        });
        animationSet.addAnimation(yUpAnimation);
        animationSet.addAnimation(yDownAnimation);
        animationSet.setCallback(new NTMap.NTAnimationCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // As with the slide-back animation, the end hook is posted to the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onScaleAnimationEnd();
                    }
                });
            }

            @Override
            public void onAnimationCancel() {

            }
        });
        return animationSet;
    }

    /**
     * テクスチャの適用
     * @param gl Textureを適用するためのインスタンス
     * @param env アクセスするMapEnvironMent
     * @param type テクスチャタイプ
     * @return Textureを生成
     */
    private final NTTexture getTexture(GL11 gl, INTMapEnvironment env, NTGLTextureType type) {
        // With no ID or bitmap for the state, the subclass's default bitmap is used and recycled
        // as soon as the texture is built.
        if (!hasTexture(type)) {
            Bitmap defaultBitmap = createDefaultBitmap();
            final NTTexture texture = new NTTexture(gl, defaultBitmap);
            defaultBitmap.recycle();
            return texture;
        }
        int textureId;
        Bitmap bitmap ;
        switch (type) {
        case NORMAL:
            textureId = normalTextureId;
            bitmap = normalBitmap;
            break;
        case PRESSED:
            textureId = pressedTextureId;
            bitmap = pressedBitmap;
            break;
        case SELECTED:
            textureId = selectedTextureId;
            bitmap = selectedBitmap;
            break;
        case DISABLED:
            textureId = disabledTextureId;
            bitmap = disabledBitmap;
            break;
        default:
            return null;
        }
        return  createTexture(gl, env, textureId, bitmap);
    }

    /**
     * テクスチャの生成処理
     * @param gl テクスチャを生成するためのインスタンス
     * @param env NTMapEnvironmentからのアクセス
     * @param textureId テクスチャを生成するResourceのId
     * @param bitmap テクスチャを生成するBitmap
     * @return テクスチャ
     */
    private NTTexture createTexture(GL11 gl, INTMapEnvironment env, int textureId, Bitmap bitmap) {
        // A resource ID takes priority over a bitmap for the same state; with neither, null is
        // returned.
        if (textureId != -1) {
            return new NTTexture(context, gl, textureId, env.getTextureHandler());
        } else if (bitmap != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.densityDpi != bitmap.getDensity()) {
                // The bitmap is scaled to the screen density: a 50x40 bitmap at density 160 on a
                // 480 dpi screen gives a ratio of 3.0 and becomes 150x120.
                double convertRatio = (double) dm.densityDpi / (double) bitmap.getDensity();
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * convertRatio),
                        (int) (bitmap.getHeight() * convertRatio), true);
            }
            return new NTTexture(gl, bitmap);
        } else {
            return null;
        }
    }

    /**
     * リソースの除去を要求します。
     *
     * @param gl リソースを制御するGLインターフェース
     */
    synchronized void deleteGlResources(GL11 gl) {
        // The GL interface must be passed in, so this is called from the GL thread.
        glView.releaseTextures(gl);
        callout.deleteTextures(gl);
    }

    /**
     * 描画領域のタッチ処理。
     *
     * @param screenTouch スクリーンのタッチイベント
     * @param clientTouch 地面をスクリーンとみなしたタッチイベント
     * @return 結果
     */
    boolean handleTouch(NTTouchEvent screenTouch,
            NTTouchEvent clientTouch) {
        final boolean handled;
        // In 3D the ground event is tested, because the view is drawn in ground space; in 2D the
        // screen event is tested.
        if (is3D) {
            handled = handleTouchView(clientTouch);
        } else {
            handled = handleTouchView(screenTouch);
        }
        return handled;
    }

    /**
     * マーカの描画領域のタッチ処理。
     *
     * @param e タッチイベント
     * @return 結果
     */
    boolean handleTouchView(NTTouchEvent e) {
        return glView.handleTouchEvent(e);
    }

    /**
     * 吹き出しのタッチ処理。
     *
     * @param e タッチイベント
     * @return 結果
     */
    final boolean onCalloutTouch(NTTouchEvent e) {
        return callout.onTouch(e);
    }

    /**
     * マーカの再描画を要求します。
     */
    protected final void requestRedraw() {
        // The listener is read once into a local, so a concurrent setStatusListener(null) cannot
        // set it to null between the check and the call.
        final NTOnMarkerStatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    /**
     * マーカのビルボード設定を行います。
     *
     * @param billboard 設定を行う場合true
     */
    final synchronized void setBillboard(boolean billboard) {
        //ビルボードフラグから、ドラッグ可能フラグを設定します。
        glView.setDragEnabled(billboard);
    }

    /**
     * マーカの回転値を取得します。
     *
     * @return 回転値
     */
    final synchronized float getRotation() {
        return rotation;
    }

    /**
     * マーカの回転値を設定します。
     *
     * @param degree 回転値
     */
    final synchronized void setRotation(float degree) {
        rotation = degree;
    }

    /**
     * マーカをGravityの設定に従い、移動します。
     *
     * @param gravity Gravity
     */
    public final synchronized void setGravity(NTGravity gravity) {
        glView.setGravity(gravity);
    }

    /**
     * マーカの位置を変更します。
     *
     * @param location 位置情報
     */
    final synchronized void setLocation(NTGeoLocation location) {
        // The values are copied into the marker's own location instance, so later changes to the
        // argument do not move the marker.
        this.location.set(location);
        requestRedraw();
    }

    /**
     * マーカのステータス通知リスナを設定します。
     *
     * @param listener リスナ
     */
    final void setStatusListener(NTOnMarkerStatusListener listener) {
        statusListener = listener;
    }

    /**
     * マーカの緯度を、1000分の1秒単位の精度で取得します。
     *
     * @return 緯度
     */
    final int getLatitudeMillSec() {
        return location.getLatitudeMillSec();
    }

    /**
     * マーカの経度を、1000分の1秒単位の精度で取得します。
     *
     * @return 経度
     */
    final int getLongitudeMillSec() {
        return location.getLongitudeMillSec();
    }

    /* package */ final NTGeoLocation getLocation() {
        // A copy is returned, so callers cannot change the marker's location through it.
        return new NTGeoLocation(location);
    }

    /**
     * マーカの実際の描画座標を取得します。
     *
     * @return 座標
     */
    final NTVector2 getPosition() {
        return new NTVector2(glView.getPosition());
    }

    /**
     * マーカのアンカーオフセットを設定します。
     *
     * @param offset オフセット
     */
    final void setAnchorOffset(NTVector2 offset) {
        // The anchor offset sets the view's position; this is what moves the view off NO_POSITION
        // so it gets drawn.
        glView.setPosition(offset);
    }

    /**
     * マーカの描画領域を設定します。
     *
     * @param rectangle 実際に描画される領域
     */
    final void setHitRect(NTRectangle rectangle) {
        glView.setCustomBounds(rectangle);
    }

    /**
     * 指定されたDrawableIDをマーカに登録します。現在のBitmapの登録は廃棄されます。
     *
     * @param normal 通常時のDrawableID
     * @param pressed 押下時のDrawableID
     * @param selected 選択時のDrawableID
     * @param disabled 無効時のDrawableID
     */
    public final synchronized void setTextureIds(final int normal, final int pressed, final int selected, final int disabled) {
        // All bitmaps are dropped and all four IDs replaced, and the dirty flag makes the next
        // draw free the old GL textures.
        clearTextures();
        normalTextureId = normal;
        pressedTextureId = pressed;
        selectedTextureId = selected;
        disabledTextureId = disabled;
        texturesDirty = true;
        requestRedraw();
    }

    /**
     * 通常時のDrawableを登録します。
     * @param normal Normal表示時に使用する画像Id
     */
    public final synchronized void setNormalTextureId(final int normal) {
        // All four bitmaps are dropped, but only the normal ID is replaced; the other IDs stay as
        // they were.
        clearTextures();
        normalTextureId = normal;
        texturesDirty = true;
        requestRedraw();
    }

    /**
     * ズームレベルに応じたスケール値を取得します。
     * @param zoom 現在のズーム値
     * @return スケール値
     */
    final synchronized float getScaleForZoom(float zoom) {
        // Example: zoom range 5 to 20 and minZoomScale 0.4 give a unit scale of 0.04, so zoom 5
        // gives 0.4, zoom 12.5 gives 0.7 and zoom 20 gives 1.0. Zooms outside the range
        // extrapolate, and a negative or empty range gives 1.0.
        if (minZoomScale == 1.0f || statusListener == null) {
            return 1.0f;
        }
        final float maxZoom = statusListener.getMaxZoomLevel();
        final float minZoom = statusListener.getMinZoomLevel();
        final float zoomDiff = maxZoom - minZoom;
        float result = 1.0f;
        if (0 <= maxZoom && 0 <= minZoom && 0 < zoomDiff) {
            final float unitScale = (1.0f - minZoomScale) / zoomDiff;
            result = (unitScale * (zoom - minZoom)) + minZoomScale;
        }
        return result;
    }

    /**
     * 内部で持つ地図のZ軸方向に対して、
     * 描画順を制御するためのOrderを取得します。
     *
     * @return ZOrder
     */
    public final int getZOrder() {
        return zOrder;
    }

    /**
     * 内部で持つ地図のZ軸方向に対して、
     * 描画順を制御するためのOrderを設定します。
     *
     * @param order ZOrder
     */
    public final void setZOrder(final int order) {
        // This only asks for a redraw; the draw order itself is applied by whatever reads
        // getZOrder.
        zOrder = order;
        requestRedraw();
    }

    /**
     * マーカの拡大率を取得します。
     *
     * @return 拡大率
     */
    public final synchronized float getScale() {
        return scale;
    }

    /**
     * マーカの選択状態を設定します。
     *
     * @param selectable 設定
     */
    public final synchronized void setSelectable(final boolean selectable) {
        glView.setSelected(selectable);
    }

    /**
     * 地図の回転に合わせた回転を行うかどうかを設定します。
     * 有効にした場合、地図の回転に合わせて回転するようになります。
     * 無効(デフォルト)にした場合には、地図の回転に関わらず一定の向きにしか回転しません。
     *
     * @param rotateWithMap 設定
     */
    public final synchronized void setRotateWithMap(final boolean rotateWithMap) {
        this.rotateWithMap = rotateWithMap;
        // The hit bounds rotate together with the drawing, so touches match the rotated marker.
        glView.setRotateBounds(rotateWithMap);
        requestRedraw();
    }

    /**
     * 3D表示になるかを取得します。
     *
     * @return 設定
     */
    public final synchronized boolean is3D() {
        return is3D;
    }

    /**
     * マーカの表示設定を行います。
     *
     * @param is3D 設定
     */
    public final synchronized void setPerspective(final boolean is3D) {
        this.is3D = is3D;
        // Touch on the view follows this flag, so with perspective off the view reacts to no
        // touches.
        glView.setTouchEnabled(is3D);
    }

    /**
     * 地図の回転に合わせた回転を設定しているかを取得します。
     *
     * @return 設定
     */
    public final synchronized boolean isRotatedWithMap() {
        return rotateWithMap;
    }

    /**
     * マーカが表示可能なズームの範囲であり、
     * 表示可能かを判定します。
     *
     * @param zoom 判定するズーム値
     * @return 表示可能な場合true
     */
    final boolean isInZoomRange(final float zoom) {
        //フィールドが作られていない場合には、常時表示となります。
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    /**
     * マーカが表示される階と指定された階が
     * 同じかどうかを判定します。<br>
     *
     * @param floor フロア
     * @return フロアにいる場合true
     */
    final boolean isOnSameFloor(NTFloorData floor) {
        // With no current floor, the marker matches only if its own floor is null or not indoor;
        // with no marker floor, only an outdoor current floor matches; otherwise the floor IDs
        // must be equal.
        if (floor == null) {
            return (floorData == null) || !floorData.isIndoor();
        } else if (floorData == null) {
            return !floor.isIndoor();
        } else {
            return (floor.getFloorID() == floorData.getFloorID());
        }
    }

    /**
     * フロア階の表示モードを取得します。
     *
     * @return 表示モード
     */
    public final NTFloorDisplayType getFloorDisplayType() {
        return floorDisplayType;
    }

    /**
     * マーカが表示されているかを取得します。
     *
     * @return 表示されている場合true
     */
    public final boolean isVisible() {
        // Visibility is the view's enabled flag, which drawMarker also checks before drawing.
        return glView.isEnabled();
    }

    /**
     * マーカが有効かを取得します。
     *
     * @return 有効な場合true
     */
    public final synchronized boolean isEnabled() {
        return glView.isInteractive();
    }

    /**
     * ドラッグ可能かを取得します。
     *
     * @return ドラッグ可能な場合true
     */
    public final boolean isDraggable() {
        // This reads the view's touch flag, which setPerspective sets.
        return glView.isTouchEnabled();
    }

    /* package */ final boolean isDragging() {
       return dragging;
    }

    /**
     * すべてのBitmapをクリアします。
     */
    private void clearTextures() {
        // Only bitmaps are cleared here; the callers set the resource IDs themselves.
        normalBitmap = null;
        pressedBitmap = null;
        selectedBitmap = null;
        disabledBitmap = null;
    }

    /**
     * Bitmap又は、TextureIdが設定されているかを判断します。
     * @param type テクスチャタイプ
     * @return Textureを持っていたらTrue
     */
    private boolean hasTexture(NTGLTextureType type) {
        boolean result = false;
        switch (type) {
        case NORMAL:
            // A state has a texture if it has either a resource ID or a bitmap.
            result = (normalTextureId != -1 || normalBitmap != null);
            break;
        case PRESSED:
            result = (pressedTextureId != -1 || pressedBitmap != null);
            break;
        case SELECTED:
            result = (selectedTextureId != -1 || selectedBitmap != null);
            break;
        case DISABLED:
            result = (disabledTextureId != -1 || disabledBitmap != null);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * マーカの状態に応じ、適切なテクスチャのタイプを取得します。
     * @return テクスチャのタイプ
     */
    private NTGLTextureType getTextureType() {
        // Priority is disabled, then pressed, then selected, then normal, and each state is chosen
        // only if it has a texture, so normal is the final fallback.
        if (!glView.isInteractive() && hasTexture(NTGLTextureType.DISABLED)) {
            return NTGLTextureType.DISABLED;
        }
        switch(glView.getTouchState()) {
            case PRESSED:
                if (hasTexture(NTGLTextureType.PRESSED)) {
                    return NTGLTextureType.PRESSED;
                }
                break;
            default:
                break;
        }
        if (glView.isSelected() && hasTexture(NTGLTextureType.SELECTED)) {
            return NTGLTextureType.SELECTED;
        }
        return NTGLTextureType.NORMAL;
    }

    /**
     * 各オフセット位置。
     */
    private PointF anchorOffset = new PointF();
}
