/*
 * A tappable gender option: it shows its label and, when its own gender equals the selected one, a
 * check image and a shadow overlay. setUpView sets its gender and setCurrentSelectGender sets the
 * shared selection; both then re-run updateSelectionState. A tap only reaches the listener, and
 * the option never changes its own selection, so the owner must push the new selection to every
 * option.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserDemograPersonal;

public class GenderViewGroup extends FrameLayout {

    @BindView(R.id.text_gender_title)
    TextView textGender;

    @BindView(R.id.image_check)
    ImageView imageView;

    @BindView(R.id.container_tap)
    View tapContainerView;

    @BindView(R.id.shadow_view)
    View maskView;


    /*==============================================================================================
    Property
    ==============================================================================================*/
    UserDemograPersonal.Gender gender;
    /**
     * Starts at NONE, so until a selection is pushed in, only an option set up for NONE shows as
     * checked.
     */
    UserDemograPersonal.Gender selectedGender = UserDemograPersonal.Gender.NONE;
    GenderViewGroupListener listener;

    /*==============================================================================================
    View life cycle
    ==============================================================================================*/
    public GenderViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the children exist, fills the @BindView fields; calling setUpView
        // earlier would hit null views.
        ButterKnife.bind(this);
    }

    /*==============================================================================================
    Method
    ==============================================================================================*/
    public void setUpView(UserDemograPersonal.Gender gender) {
        this.gender = gender;
        // A null gender throws here, since the label is read from it.
        this.textGender.setText(gender.getSexString(getContext()));
        this.updateSelectionState();
    }

    public void setCurrentSelectGender(UserDemograPersonal.Gender gender) {
        this.selectedGender = gender;
        this.updateSelectionState();
    }

    public void setListener(GenderViewGroupListener listener) {
        this.listener = listener;
    }

    public void updateSelectionState() {
        // This is an identity comparison, so an option whose gender was never set (null) is never
        // selected.
        boolean isSelected = (this.gender == this.selectedGender);
        this.imageView.setVisibility((isSelected) ? VISIBLE : GONE);
        // This copies the check's visibility, so it must run after the line above; check and
        // shadow always show together.
        this.maskView.setVisibility(this.imageView.getVisibility());
    }

    @OnClick(R.id.container_tap)
    public void onClickContainer() {
        // Without a listener a tap is ignored. onTap carries no argument, so each option needs its
        // own listener to tell taps apart.
        if (listener == null) return;
        listener.onTap();
    }

    /*==============================================================================================
    Interface
    ==============================================================================================*/
    public interface GenderViewGroupListener {
        void onTap();
    }

}
