/*
 * Groups child animations that run under the parent's timing and callback. Children are driven
 * through step directly, so their own start, update and callbacks are bypassed.
 */
package com.sysazo.components.map3.annimation;

import java.util.ArrayList;

public class NTAnimationSet extends NTAnimation {

    private ArrayList<NTAnimation> animations = new ArrayList<NTAnimation>();

    @Override
    public synchronized boolean step(long elapsed) {
        // True only if every child reports done in this same call; a child that has already
        // finished is stepped again.
        boolean ret = true;
        for (NTAnimation anim : animations) {
            long elapsedSub = elapsed - anim.delay;
            if (elapsedSub < 0 || !anim.step(elapsedSub)) {
                ret = false;
            }
        }
        return ret;
    }

    public void addAnimation(NTAnimation animation) {
        animations.add(animation);
    }
}
