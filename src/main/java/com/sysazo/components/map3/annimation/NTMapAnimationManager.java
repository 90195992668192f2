/*
 * Same add, cancel-by-type and update cycle as the general animation manager, for map animations,
 * plus cancelAll. The time passed to updateAnimations must come from System.currentTimeMillis, the
 * clock addAnimation uses to start each animation.
 */
package com.sysazo.components.map3.annimation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地図のアニメーションを管理するクラス
 */
public class NTMapAnimationManager {

    private List<NTAnimation> animations = new CopyOnWriteArrayList<NTAnimation>();
    private List<NTAnimation> finishedAnimations = new CopyOnWriteArrayList<NTAnimation>();

    public NTMapAnimationManager() {
    }

    public void addAnimation(NTAnimation animation) {
        if (animation == null) {
            return;
        }

        // Only one animation of a non-DEFAULT type runs at a time; null and DEFAULT types skip
        // cancelling.
        cancelAnimations(animation.getType());

        animation.start(System.currentTimeMillis());

        animations.add(animation);
    }

    public void cancelAll() {
        // cancel fires onAnimationCancel only for animations not yet finished; removal inside the
        // loop is allowed because iteration uses a snapshot.
        for (NTAnimation animation : animations) {
            animation.cancel();
            animations.remove(animation);
        }
    }

    public void cancelAnimations(NTAnimationType type) {
        if (type == null || type == NTAnimationType.DEFAULT) {
            return;
        }

        finishedAnimations.clear();
        for (NTAnimation animation : animations) {
            if (animation.getType() == type) {
                animation.cancel();
                finishedAnimations.add(animation);
            }
        }
        if (finishedAnimations.size() != 0) {
            animations.removeAll(finishedAnimations);
        }
    }

    public void updateAnimations(long currentTime) {
        // Finished animations are removed in the same pass, so each end callback fires once.
        for (NTAnimation animation : animations) {
            animation.update(currentTime);

            if (animation.isFinished()) {
                animations.remove(animation);
            }
        }
    }
}
