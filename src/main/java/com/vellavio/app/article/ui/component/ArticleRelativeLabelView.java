/*
 * A LinearLayout that shows a list of labels through its LabelContainer and fades itself out when
 * touched. After inflation it starts transparent and GONE, and nothing in this class makes it
 * visible again, so a caller must restore visibility and alpha before it can be seen. Any touch
 * calls fadeOut, which animates alpha from 1 to 0 after a short delay and sets the view GONE when
 * the animation ends. The hiding flag keeps touches during a running fade from starting a second
 * animation.
 */
package com.vellavio.app.article.ui.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.app.common.ui.component.LabelContainer;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Label;

import java.util.List;

public class ArticleRelativeLabelView extends LinearLayout {

    /**
     * Start delay of the fade in milliseconds; it is static, so every instance shares it.
     */
    private static long animationDelay = 200;
    /**
     * True from the start of fadeOut until its animation ends; onTouchEvent reads it to skip new
     * fades.
     */
    private boolean hiding;

    @BindView(R.id.label_container)
    LabelContainer labelContainer;


    public ArticleRelativeLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fadeOut() {
        // Alpha is reset to fully opaque so the fade always runs from 1 to 0, whatever the current
        // alpha is.
        setAlpha(1f);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 0f);
        fadeOut.setStartDelay(animationDelay);
        fadeOut.start();

        hiding = true;

        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hiding = false;
                // GONE is set only when the animation ends normally; a cancelled fade leaves
                // hiding set to true.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        setAlpha(0);
        setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true, so every touch is consumed here and does not reach views
        // underneath, even while a fade is running.
        if (!hiding) {
            fadeOut();
        }
        return true;
    }

    public void setLabel(List<Label> labels) {
        // Passes the labels to the container; an empty list is handled by LabelContainer.
        labelContainer.setLabelElements(labels);
    }

    public void setOnClickListener(LabelContainer.OnClickListener onClickListener) {
        labelContainer.setOnClickListener(onClickListener);
    }
}
