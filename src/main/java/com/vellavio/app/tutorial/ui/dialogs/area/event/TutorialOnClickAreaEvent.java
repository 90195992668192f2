/*
 * Event carrying the UserDemograArea for a tapped tutorial area row; create stores the area as the
 * event's target through setTarget.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.event;

import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.model.event.BaseEvent;

public class TutorialOnClickAreaEvent extends BaseEvent<UserDemograArea> {

    public static TutorialOnClickAreaEvent create(UserDemograArea area) {
        TutorialOnClickAreaEvent event = new TutorialOnClickAreaEvent();
        event.setTarget(area);
        return event;
    }
}
