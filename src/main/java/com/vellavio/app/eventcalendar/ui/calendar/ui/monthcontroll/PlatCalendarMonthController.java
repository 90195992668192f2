/*
 * Header above the month pager that shows the displayed year and month between two arrows.
 * setShowingCalendar records the month and pager index, picks which arrow is drawn gray, and
 * redraws. Arrow taps step the stored index and hand the new value to the listener. The views are
 * looked up in onFinishInflate, so drawing must not happen before inflation finishes.
 */
package com.vellavio.app.eventcalendar.ui.calendar.ui.monthcontroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.local.odekakeconcier.R;

import java.util.Calendar;

public class PlatCalendarMonthController extends FrameLayout {
    PlatCalendarMonthControllerArrowState arrowState = PlatCalendarMonthControllerArrowState.Enable;

    PlatCalendarMonthControllerInterface listener;
    Calendar selectMonthCalendar;

    /**
     * ビューページャーの前後を表すINDEXとなる数
     */
    private int currentIndex;

    TextView yearTextView;
    ImageView leftArrow;
    ImageView rightArrow;

    public PlatCalendarMonthController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the views bound in onFinishInflate. With a null month the text is left as it is, but
     * the arrows are still drawn. The month is shown one-based, so zero-based month 0 of year Y
     * becomes "Y年1月".
     */
    private void drawingViews() {

        if (selectMonthCalendar != null) {
            yearTextView.setText(CalendarUtil.year(selectMonthCalendar) + "年" + (CalendarUtil.month(selectMonthCalendar) + 1) + "月");
        }

        // Only the images change here; the click handlers do not check the state, so a gray arrow
        // still fires onClickArrow.
        switch (arrowState) {
            case Enable:
                leftArrow.setImageResource(R.drawable.arrow_to_left_blue);
                rightArrow.setImageResource(R.drawable.arrow_to_right_blue);
                break;
            case LeftDisable:
                leftArrow.setImageResource(R.drawable.arrow_to_left_gray);
                rightArrow.setImageResource(R.drawable.arrow_to_right_blue);
                break;
            case RightDisable:
                leftArrow.setImageResource(R.drawable.arrow_to_left_blue);
                rightArrow.setImageResource(R.drawable.arrow_to_right_gray);
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftArrow = (ImageView) findViewById(R.id.image_left_arrow);
        findViewById(R.id.image_left_arrow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the index is left unchanged, so a listener set later starts
                // from the last value given by setShowingCalendar.
                if (listener != null) {
                    currentIndex--;
                    listener.onClickArrow(currentIndex);
                }
            }
        });

        rightArrow = (ImageView) findViewById(R.id.image_right_arrow);
        findViewById(R.id.image_right_arrow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    currentIndex++;
                    listener.onClickArrow(currentIndex);
                }
            }
        });

        yearTextView = (TextView) findViewById(R.id.text_year);

        drawingViews();
    }

    public void setListener(PlatCalendarMonthControllerInterface listener) {
        this.listener = listener;
    }

    /**
     * The left check runs first: with total 1 and index 0 the state is LeftDisable and the right
     * arrow stays blue. With total 5, index 4 gives RightDisable and index 2 gives Enable.
     */
    public void setShowingCalendar(Calendar calendar, int currentViewPagerIndex, int totalViewPagerIndex) {
        this.selectMonthCalendar = calendar;
        this.currentIndex = currentViewPagerIndex;

        if (currentViewPagerIndex <= 0) {
            arrowState = PlatCalendarMonthControllerArrowState.LeftDisable;
        } else if (totalViewPagerIndex - 1 <= currentViewPagerIndex) {
            arrowState = PlatCalendarMonthControllerArrowState.RightDisable;
        } else {
            arrowState = PlatCalendarMonthControllerArrowState.Enable;
        }
        drawingViews();
    }

    public interface PlatCalendarMonthControllerInterface {
        void onClickArrow(int index);
    }

    public enum PlatCalendarMonthControllerArrowState {
        Enable, LeftDisable, RightDisable
    }
}
