/*
 * Wires the map's four on-screen controls (two zoom images and two MapFocusButton toggles) to the
 * NTMap and back to MapManager. MapManager builds an instance with the activity, itself and the
 * map, then calls initButtons() and passes in an optional spot-button listener. The spot and
 * current-location toggles share state: a spot click leaves the spot button checked and re-enables
 * the current-location button, while a successful current-location click unchecks the spot button
 * and disables itself until a spot click or a cancelled map touch. Before the camera moves to the
 * current location, the GPS setting and the fine-location permission are both checked, and a
 * dialog or permission request is raised for whichever is missing.
 */
package com.vellavio.app.map.ui.manager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.vellavio.app.map.ui.component.MapFocusButton;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.location.PlatLocationManager;
import com.sysazo.components.map3.NTMap;

/**
 * マップ上のボタン操作を管理するクラスです.
 */
public class MapButtonManager {

    /**
     * Called at the start of each spot-button click, before that button's checked state and the
     * current-location button's enabled state are updated.
     */
    public interface OnSpotButtonClickListener {

        /**
         * スポットボタン押下時.
         */
        public void onSpotButtonClick();
    }

    /*--------------------------------------------------------------------------
     * Member.
     *------------------------------------------------------------------------*/
    private FragmentActivity activity;
    private MapManager mapManager;
    private NTMap map;
    /**
     * May be null, in which case spot clicks only update the button states; the click handler
     * reads this field at click time, so a listener set after initButtons() still takes effect.
     */
    private OnSpotButtonClickListener spotButtonListener;

    /*--------------------------------------------------------------------------
     * Constructor.
     *------------------------------------------------------------------------*/
    MapButtonManager(FragmentActivity activity, MapManager mapManager, NTMap map) {
        this.activity = activity;
        this.mapManager = mapManager;
        this.map = map;

        // マップのタッチを監視し、ボタン状態を変更する
        this.map.setOnMapTouchListener(new NTMap.NTOnMapTouchListener() {

            // All four touch handlers return false, and only the cancel handler has a side effect.
            @Override
            public boolean onMapTouchStart() {
                return false;
            }

            @Override
            public boolean onMapTouchMove(float x, float y) {
                return false;
            }

            @Override
            public boolean onMapTouchEnd(float x, float y) {
                return false;
            }

            @Override
            public boolean onMapTouchCancel() {
                // The button is looked up by ID on each cancel rather than held in a field;
                // enabling it undoes the disable that a successful current-location click applies.
                MapFocusButton currentBtn = (MapFocusButton) MapButtonManager.this.activity
                        .findViewById(R.id.map_focus_current);
                currentBtn.setEnabled(true);
                return false;
            }
        });
    }

    /*--------------------------------------------------------------------------
     * GPSが有効になっているかどうかチェックする.
     *------------------------------------------------------------------------*/
    private boolean ensureGpsEnabled() {
        // Reports the GPS state at call time; when it is off, the dialog is shown and false is
        // returned at once without waiting for the user's answer, so the click that raised it does
        // nothing further.
        boolean enabled = PlatLocationManager.getInstance().isGpsEnabled();
        if (!enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.gps_setting_off_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system location-source settings screen; after returning,
                            // the user has to click the current-location button again, because
                            // nothing here retries the move.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                // Cancel only lets the dialog close, leaving GPS off.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
        return enabled;
    }

    /*--------------------------------------------------------------------------
     * 現在地を取得するための権限があるかどうかチェックする.
     *------------------------------------------------------------------------*/
    private boolean ensureLocationPermission() {
        // Below API 23 location permission is granted at install time, so the method falls through
        // to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                // Android 6.0 Marshmallowへの対応実装

                if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // パーミッションダイアログ表示
                    activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            1);
                    // Returns false right after issuing the request; the result goes to the
                    // activity's permission callback with request code 1, and this class does not
                    // retry, so the user clicks again once permission is granted.
                    return false;
                }
            }
        }
        return true;
    }

    /*--------------------------------------------------------------------------
     * マップとの連携を管理するボタンを初期化する.
     *------------------------------------------------------------------------*/
    void initButtons() {
        final ImageView zoomIn = (ImageView) activity.findViewById(R.id.map_zoom_in);
        final ImageView zoomOut = (ImageView) activity.findViewById(R.id.map_zoom_out);
        final MapFocusButton spotButton = (MapFocusButton) activity
                .findViewById(R.id.map_focus_spot);
        final MapFocusButton currentButton = (MapFocusButton) activity
                .findViewById(R.id.map_focus_current);

        // If any of the four views is missing from the activity's layout, no listener is attached
        // to any of them.
        if (zoomIn == null || zoomOut == null || spotButton == null || currentButton == null) {
            return;
        }

        // ズームインボタン
        zoomIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The image is chosen before setTrackingAnimated(true) runs, so it reflects the map state before
                // this click's step.
                if (map.isMinZoom()) {
                    // When isMinZoom() reports true only the zoom-in image changes, to its pressed
                    // drawable; otherwise both images go back to their normal drawables.
                    zoomIn.setImageResource(R.drawable.map_zoom_in_pressed);
                } else {
                    zoomIn.setImageResource(R.drawable.map_zoom_in);
                    zoomOut.setImageResource(R.drawable.map_zoom_out);
                }
                // Runs on every click, whichever image branch was taken.
                map.setTrackingAnimated(true);
            }
        });

        // ズームアウトボタン
        zoomOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As with zoom in, the image is chosen before setTiltAnimated(true) runs.
                if (map.isMaxZoom()) {
                    // When isMaxZoom() reports true only the zoom-out image changes, to its
                    // pressed drawable; otherwise both images go back to normal.
                    zoomOut.setImageResource(R.drawable.map_zoom_out_pressed);
                } else {
                    zoomOut.setImageResource(R.drawable.map_zoom_out);
                    zoomIn.setImageResource(R.drawable.map_zoom_in);
                }
                map.setTiltAnimated(true);
            }
        });

        // スポットに合わせるボタン
        spotButton.setChecked(true);
        // The spot button starts checked (set just above) and the current-location button starts
        // unchecked.
        spotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before any state change, so it still sees the spot button's
                // checked state from before this click.
                if (spotButtonListener != null) {
                    spotButtonListener.onSpotButtonClick();
                }
                // toggle() runs only when the button is unchecked, so whatever state it was in,
                // the spot button ends the click checked instead of flipping back off.
                if (!spotButton.isChecked()) {
                    spotButton.toggle();
                }
                // This is the second place, besides onMapTouchCancel(), that makes the
                // current-location button clickable again.
                currentButton.setEnabled(true);
            }
        });

        // 現在地に合わせるボタン
        currentButton.setChecked(false);
        currentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both checks run on every click, even when GPS is off, so one click can show the
                // GPS dialog and also start a permission request.
                boolean isGpsEnabled = ensureGpsEnabled();
                boolean isLocationPermissionEnabled = ensureLocationPermission();

                if (!isGpsEnabled || !isLocationPermissionEnabled) {
                    return;
                }

                // moveToCurrentLocation() falls back to MapManager.DEFAULT_LOCATION when no
                // location is known, so the camera moves even without a fix.
                mapManager.moveToCurrentLocation();
                // The spot button is unchecked only if it was checked, so it always ends unchecked
                // after a successful move.
                if (spotButton.isChecked()) {
                    spotButton.toggle();
                }
                // Stays disabled until the map is touched (onMapTouchCancel() in the constructor) or the spot
                // button is clicked.
                currentButton.setEnabled(false);
            }
        });
    }

    /**
     * Only the spot click handler reads this value, and null is allowed.
     */
    void setSpotButtonListener(OnSpotButtonClickListener spotButtonListener) {
        this.spotButtonListener = spotButtonListener;
    }
}
