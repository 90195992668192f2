/*
 * Seven weekdays starting with Sunday, each returning a one-character Japanese label through
 * getEllipsisString. The declaration order fixes ordinal(), Sunday 0 through Saturday 6, so
 * reordering the constants changes those values.
 */
package com.vellavio.app.eventcalendar.ui.calendar.entity;

public enum PlatCalendarDayOfWeek {
    Sunday {
        public String getEllipsisString() {
            return "日";
        }
    }, Monday {
        public String getEllipsisString() {
            return "月";
        }
    }, Tuesday {
        public String getEllipsisString() {
            return "火";
        }
    }, Wednesday {
        public String getEllipsisString() {
            return "水";
        }
    }, Thursday {
        public String getEllipsisString() {
            return "木";
        }
    }, Friday {
        public String getEllipsisString() {
            return "金";
        }
    }, Saturday {
        public String getEllipsisString() {
            return "土";
        }
    };

    /**
     * Each constant overrides this, so any added constant needs its own label body.
     */
    public abstract String getEllipsisString();
}
