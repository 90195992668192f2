/*
 * Shows a single full-screen loading dialog with a transparent background and dismisses it again.
 * Both static helpers look it up by one fixed fragment tag, so repeated showLoading calls keep
 * only one instance and dismiss closes the one shown.
 */
package com.vellavio.app.common.ui.component;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vellavio.local.odekakeconcier.R;

/**
 * Loading表示用プログレス
 */
public class LoadingDialogFragment extends DialogFragment {

    /**
     * Does nothing when no loading dialog is present. It dismisses allowing state loss, so it can
     * be called after the host has saved its state.
     */
    public static void dismiss(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag("common_loadingDialog");
        if (fragment != null && fragment instanceof LoadingDialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    public static void showLoading(@NonNull FragmentManager manager) {
        if (manager.findFragmentByTag("common_loadingDialog") instanceof LoadingDialogFragment) {
            return;
        }
        // Fragment 作成
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        // Adds an instance under this tag only when none is already present.
        fragment.show(manager, "common_loadingDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.fragment_dialog_loading_common);
        // A fully transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The cancel flag is read from an "isCancel" argument, defaulting to true. showLoading
        // passes no arguments, so its dialog keeps the platform default.
        if (getArguments() != null) {
            boolean isCancel = getArguments().getBoolean("isCancel", true);
            dialog.setCancelable(isCancel);
            setCancelable(isCancel);
        }

        return dialog;
    }

}
