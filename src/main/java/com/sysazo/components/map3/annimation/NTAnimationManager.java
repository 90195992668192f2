/*
 * Runs a list of animations against a millisecond clock: addAnimation cancels any running ones of
 * the same type, starts the new one with System.currentTimeMillis and stores it. updateAnimations
 * advances each stored animation and drops those that finish. Callers must pass times from the
 * same clock to updateAnimations, because elapsed time is measured from that start stamp.
 */
package com.sysazo.components.map3.annimation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NTAnimationManager {

    private List<NTAnimation> animations = new CopyOnWriteArrayList<NTAnimation>();
    private List<NTAnimation> finishedAnimations = new CopyOnWriteArrayList<NTAnimation>();

    public NTAnimationManager() {
    }

    public void addAnimation(NTAnimation animation) {
        if (animation == null) {
            return;
        }

        // A new animation replaces running ones of its type; null or DEFAULT types are never
        // cancelled, so any number of DEFAULT animations can run together.
        cancelAnimations(animation.getType());

        animation.start(System.currentTimeMillis());

        animations.add(animation);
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
        // The copy-on-write list iterates over a snapshot, so removing inside the loop is allowed;
        // animations added meanwhile are first updated on the next call.
        for (NTAnimation animation : animations) {
            animation.update(currentTime);

            if (animation.isFinished()) {
                animations.remove(animation);
            }
        }
    }
}
