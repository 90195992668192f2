/*
 * Dialog with fixed content and a close button, sized to five sevenths of the screen width and
 * centred. showAllowBackGroundAllow adds it to a fragment manager, and onCreateDialog builds the
 * window and binds the views. When the dialog goes away by any route, onDismiss tells the host
 * activity if it is a NaviconSchemeActivity.
 */
package com.vellavio.app.navicon.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.util.DeviceUtil;
import com.google.android.material.R;

public class NaviconSendErrorDialogFragment extends PlatDialogFragment {

    private static String TAG = "NaviconSendErrorDialogFragment";

    @BindView(R.id.container)
    View contaienr;

    /**
     * Each call adds a new instance under the same TAG, so calling twice shows two dialogs.
     */
    public static void showAllowBackGroundAllow(FragmentManager fm) {
        NaviconSendErrorDialogFragment fragment = new NaviconSendErrorDialogFragment();
        FragmentTransaction fr = fm.beginTransaction();
        fr.add(fragment, TAG);
        fr.commit();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_close)
    public void onClickClose(View v) {
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // Must come before the setContentView call that follows.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        dialog.setContentView(com.vellavio.local.odekakeconcier.R.layout.fragment_dialog_navicon_send_error);
        // ダイアログを透明にする
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, dialog);

        // Same width rule as the spot selector: on a 720-pixel screen 5 * 720 / 7 = 514.
        int w = 5 * DeviceUtil.getDisplaySize().x / 7;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contaienr.setLayoutParams(params);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs for the close button and for any other dismissal, such as a back press. Other host
        // activities get no callback.
        if (getActivity() instanceof NaviconSchemeActivity) {
            ((NaviconSchemeActivity) getActivity()).onSendErrorDialogDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
