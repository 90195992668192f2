package com.sysazo.components.map3.annimation;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.interpolation.NTInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTLinearInterpolator;

/**
 * アニメーション格納親クラス
 */
abstract public class NTAnimation {

    /**
     * DEFAULT is never cancelled by type in the managers, so several DEFAULT animations can run
     * side by side.
     */
    NTAnimationType type = NTAnimationType.DEFAULT;

    /**
     * 補間関数
     */
    NTInterpolator interpolator = new NTLinearInterpolator();

    /**
     * アニメーション時間(ms)
     */
    long duration = 0;

    /**
     * 遅延時間(ms)
     */
    long delay;

    /**
     * Animation begin time.
     */
    long startTime = -1;

    /**
     * Is animation finished.
     */
    boolean finished = false;

    private NTMap.NTAnimationCallback callback;

    /**
     * 経過通知.<br>
     * 補完とアニメーションのステップを行う.
     *
     * @param elapsed 経過時間(ms)
     * @return 終了情報
     */
    abstract public boolean step(long elapsed);

    /**
     * アニメーションのキャンセル
     */
    public final synchronized void cancel() {
        // Finishing twice is a no-op. The cancel callback fires at most once, and never after the
        // end callback.
        if (!finished) {
            finished = true;
            if (callback != null) {
                callback.onAnimationCancel();
            }
        }
    }

    /**
     * アニメーションのタイプを取得.
     *
     * @return アニメーションタイプ
     */
    public NTAnimationType getType() {
        return type;
    }

    /**
     * アニメーション時間を取得.
     *
     * @return アニメーション時間
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 終了しているか.
     *
     * @return 終了しているか
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * アニメーションの終了通知を設定.<br>
     * キャンセル通知を受け取る場合はCallbackを設定すること.
     *
     * @param callback アニメーション通知を受け取るコールバック
     * @see NTMap.NTAnimationCallback
     */
    public void setCallback(NTMap.NTAnimationCallback callback) {
        this.callback = callback;
    }

    /**
     * アニメーションのタイプを設定.
     *
     * @param type アニメーションタイプ
     * @see NTAnimationType
     */
    public void setType(NTAnimationType type) {
        this.type = type;
    }

    /**
     * アニメーションの時間を設定.
     * <p>アニメーションの時間はミリ秒<p/>
     *
     * @param duration (ms)
     */
    public void setDuration(long duration) {
        // Negative durations clamp to 0, so the first step call finishes the animation.
        this.duration = duration >= 0 ? duration : 0;
    }

    /**
     * 補間方法の設定.<br>
     *
     * @param interpolator 補間関数
     * @see NTInterpolator
     */
    public void setInterpolator(NTInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * ディレイ時間設定.<br>
     *
     * @param delay 遅延時間（ミリ秒）
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * アニメーションの開始.<br>
     * アニメーション設定後に開始を行う.
     *
     * @param startTime アニメーション開始時間
     */
    public synchronized void start(long startTime) {
        // Clearing finished lets an instance be started again after it ended or was cancelled.
        finished = false;
        this.startTime = startTime;

        if (callback != null) {
            callback.onAnimationStart();
        }
    }

    /**
     * アニメーション状態を更新する.<br>
     * 画面更新時に呼び出され、アニメーションを更新する。
     *
     * @param currentTime 更新した時間
     */
    public final synchronized void update(long currentTime) {
        if (finished) {
            return;
        }

        // Delay is measured from startTime. Example: start 1000, delay 200. At time 1150 elapsed
        // is -50, so nothing happens. At time 1300 step receives 100.
        long elapsed = currentTime - startTime - delay;
        if (elapsed < 0) {
            return;
        }

        // step returning true ends the animation. The end callback fires once, under the same lock
        // as cancel.
        if (step(elapsed)) {
            finished = true;
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }
    }
}
