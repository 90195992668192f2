/*
 * Shows a dialog the user cannot cancel, asking them to accept the privacy information before
 * startup continues. showPrivateInfoDialog adds it by tag, and onAttach captures the hosting
 * context as the agree listener. onCreateDialog inflates the layout, binds and injects, sizes the
 * container and wires the policy link and the agree button. Agreeing dismisses the dialog and then
 * calls onAgreeClicked on the host.
 */
package com.vellavio.app.splash.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.WebViewActivity;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.url.RequesterUrls;
import com.vellavio.util.DeviceUtil;

public class ConfirmPrivateInfoFragment extends PlatDialogFragment {
    public interface OnAgreeButtonClickListener {
        void onAgreeClicked();
    }
    /**
     * Single static tag under which every instance is added.
     */
    private static String tag = "ConfirmPrivateInfoFragment";

    @BindView(com.google.android.material.R.id.container)
    View contaienr;
    @BindView(R.id.private_info_open)
    TextView privateInfoOpenView;
    @BindView(R.id.private_info_agree)
    Button agreeButton;


    private OnAgreeButtonClickListener agreeListener;

    public static void showPrivateInfoDialog(FragmentManager fragmentManager){
        ConfirmPrivateInfoFragment confirmPrivateInfoFragment = new ConfirmPrivateInfoFragment();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added by tag with no container id, so the fragment shows in its own dialog window rather
        // than inside the host layout; commit runs the transaction later, not immediately.
        ft.add(confirmPrivateInfoFragment, tag);
        ft.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement OnAgreeButtonClickListener; any other context throws a
        // RuntimeException at attach time.
        if(context instanceof OnAgreeButtonClickListener) {
            agreeListener = (OnAgreeButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, which follows; the other order throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.fragment_confirm_private_info);
        // With the fragment non-cancelable, back presses and outside taps do not dismiss it, so
        // the agree button is the only way out.
        setCancelable(false);
        // A transparent window background leaves only the sized container visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Views are looked up inside the dialog, so this must follow setContentView.
        ButterKnife.bind(this, dialog);

        PlatApplication.from(getActivity()).inject(this);

        // Integer math gives six sevenths of the display width, rounded down: on a 1080 px wide
        // display, 1080 * 6 / 7 = 925.
        final int windowWidth = DeviceUtil.getDisplaySize().x * 6 / 7;
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(windowWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        contaienr.setLayoutParams(containerParams);
        // OR-ing keeps the existing paint flags and only adds the underline.
        privateInfoOpenView.setPaintFlags(privateInfoOpenView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privateInfoOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(getActivity(), "プライバシーポリシー", RequesterUrls.getPrivacyInfoUrl(getResources())));
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the host is notified, so it is gone before the
                // host starts its next request.
                dismiss();
                ConfirmPrivateInfoFragment.this.agreeListener.onAgreeClicked();
            }
        });

        return dialog;
    }
}
