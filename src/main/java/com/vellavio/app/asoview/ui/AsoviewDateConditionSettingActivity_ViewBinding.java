/*
 * Connects AsoviewDateConditionSettingActivity's fields to views in the given layout and routes
 * clicks on the decision button to onClickDecitionButton. The constructor does the lookups, which
 * fail when a required id is missing. unbind undoes them once and throws on a second call.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.eventcalendar.ui.calendar.PlatCalendar;
import com.vellavio.local.odekakeconcier.R;

public class AsoviewDateConditionSettingActivity_ViewBinding implements Unbinder {
    private AsoviewDateConditionSettingActivity target;

    public AsoviewDateConditionSettingActivity_ViewBinding(AsoviewDateConditionSettingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.platCalendar = Utils.findRequiredViewAsType(source, R.id.conponent_event_calendar, "field 'platCalendar'", PlatCalendar.class);
        View view;
        // The button view is looked up once and serves both the field and the click handler. It is
        // kept in decisionButtonView so unbind can reach it later.
        view = Utils.findRequiredView(source, R.id.asoview_data_decition_button, "field 'decitionButton' and method 'onClickDecitionButton'");
        target.decitionButton = Utils.castView(view, R.id.asoview_data_decition_button, "field 'decitionButton'", TextView.class);
        decisionButtonView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive right after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDecitionButton();
            }
        });
    }

    private View decisionButtonView;

    @Override
    public void unbind() {
        AsoviewDateConditionSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.platCalendar = null;
        target.decitionButton = null;

        // Removing the listener stops a later click from calling into the released activity.
        decisionButtonView.setOnClickListener(null);
        decisionButtonView = null;
    }
}
