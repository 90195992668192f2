package com.sysazo.components.map3.annimation.interpolation;

/**
 * アニメーションで利用するための補間インタフェース
 */
public interface NTInterpolator {
    /**
     * 補間計算を行う
     *
     * @param elapsedTime 経過した時間
     * @param duration    アニメーションの時間
     * @return 補間計算の結果を0.0~1.0の範囲で返す
     */
    double interpolate(float elapsedTime, float duration);
}
