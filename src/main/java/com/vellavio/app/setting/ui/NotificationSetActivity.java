/*
 * Shows one switch that turns the notification setting on or off and stores each change with
 * UserPreferenceHolder. Each change also sends an analytics event labeled ON or OFF. onCreate has
 * to inject and bind the views before it touches the toolbar, the bus or the switch. It attaches
 * the listener before it sets the switch from the stored value. So if the stored value differs
 * from the switch's initial state, onCheckedChanged runs once at startup, writes back the same
 * value and sends an event.
 */
package com.vellavio.app.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.UserRequester;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class NotificationSetActivity extends PlatActivity implements CompoundButton.OnCheckedChangeListener {
    @Inject
    UserRequester userRequester;
    @Inject
    Bus bus;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.dev_switch_show_dev_only)
    SwitchCompat switchCompat;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer commonProgressLayer;

    /**
     * The back arrow only finishes this activity, so nothing else is done on leaving.
     */
    private void setupToolbar() {
        toolbar.setTitle(R.string.setting_notification);
        toolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs for every state change, including the setChecked call in onCreate. Both branches send
     * an event, and the chosen boolean is then written, so the stored value always matches the
     * switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isNotificationOn;
        if (isChecked) {
            getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_notification_set_change, "ON");
            isNotificationOn = true;
        } else {
            getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_notification_set_change, "OFF");
            isNotificationOn = false;
        }
        UserPreferenceHolder.setNotificationOn(isNotificationOn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_set);

        ((PlatApplication) getApplication()).inject(this);

        ButterKnife.bind(this);
        setupToolbar();
        // Registration is paired with the unregister in onDestroy, so the bus never keeps this
        // activity after it is destroyed.
        bus.register(this);

        // The shared progress layer in the layout is hidden at once, because this screen loads
        // nothing before it can be used.
        commonProgressLayer.hide();

        // The listener must be attached before setChecked for the initial state to go through
        // onCheckedChanged.
        switchCompat.setOnCheckedChangeListener(this);

        switchCompat.setChecked(UserPreferenceHolder.isNotificationOn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
