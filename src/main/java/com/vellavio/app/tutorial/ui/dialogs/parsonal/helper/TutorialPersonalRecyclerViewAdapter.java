/*
 * Drives a RecyclerView that edits the user's own gender and birthday, then each family member's,
 * ending in an add-family row. getItemViewType picks the row type, onCreateViewHolder the layout,
 * and onBindViewHolder fills the rows and writes radio choices straight into the model. A birthday
 * tap opens a picker tagged with the row position, and the result returns as a
 * DatePickerDialogEvent over the injected Bus, which onEvent maps back to the same person.
 * setDemograph must be called before rows are bound, since binding reads demograph without a null
 * check.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.DatePickerDialogEvent;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.app.tutorial.ui.dialogs.parsonal.component.TutorialPersonalBirthdayPickerFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserDemograPersonal;
import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.util.BusUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TutorialPersonalRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Activity of the host fragment, used for inflation and to reach the application for injection
     * and analytics.
     */
    private final Context context;
    private final PlatFragment fragment;
    /**
     * Model being edited; each listener writes into it directly, so the caller sees changes
     * without a save step.
     */
    private UserDemograPersonal demograph;

    @Inject
    ImageLoader imageLoader;
    @Inject
    Bus bus;

    /**
     * Field injection runs here, so imageLoader and bus are set as soon as the constructor
     * returns.
     */
    public TutorialPersonalRecyclerViewAdapter(PlatFragment fragment) {
        context = fragment.getPlatActivity();
        this.fragment = fragment;
        PlatApplication.from(context).inject(this);
    }

    @Override
    public int getItemCount() {
        // One row for the user, one per family and one for the add row: with 3 families the count
        // is 5, and with no model or no family list it stays 2.
        return demograph != null && demograph.getFamilies() != null ? demograph.getFamilies().size() + 2 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 0 for the user, 2 for the last row and 1 for the rest. With a count of 5,
        // positions 1 to 3 are families and 4 is the add row; with a count of 2, only types 0 and
        // 2 occur.
        if (position == 0) {
            return 0;
        } else if (getItemCount() - 1 == position) {
            return 2;
        }
        return 1;
    }

    public void setDemograph(UserDemograPersonal demograph) {
        this.demograph = demograph;
        // Registers for picker events only once a model is set, so onEvent has a demograph to
        // update.
        BusUtils.registerQuietly(bus, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TutorialPersonalRecyclerViewAdapter.PersonalViewHolder) {
            final TutorialPersonalRecyclerViewAdapter.PersonalViewHolder personalHolder = (TutorialPersonalRecyclerViewAdapter.PersonalViewHolder) holder;

            personalHolder.birthdayButton.setText(demograph.getBirthdayCalenderToParam());
            personalHolder.birthdayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position travels with the picker so onEvent can tell whose date was
                    // chosen; 0 means the user.
                    TutorialPersonalBirthdayPickerFragment.newInstance(demograph.getBirthdayCalender(), position).show(fragment.getChildFragmentManager(), "datePicker");
                }
            });

            // With no gender stored, the group keeps whatever check it already shows.
            if (demograph.getGender() != null) {
                switch (demograph.getGender()) {
                    case MAN:
                        personalHolder.radioGroup.check(R.id.radiobutton_man);
                        break;
                    case WOMAN:
                        personalHolder.radioGroup.check(R.id.radiobutton_woman);
                        break;
                }
            }

            personalHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other id, such as -1 when the check is cleared, leaves the model
                    // unchanged.
                    switch (checkedId) {
                        case R.id.radiobutton_man:
                            demograph.setGender(UserDemograPersonal.Gender.MAN);
                            break;
                        case R.id.radiobutton_woman:
                            demograph.setGender(UserDemograPersonal.Gender.WOMAN);
                            break;
                       default:
                            return;
                    }
                }
            });
        }

        if (holder instanceof TutorialPersonalRecyclerViewAdapter.FamilyViewHolder) {
            // Rows 1..n map to family indexes 0..n-1, so position 2 edits families.get(1).
            final UserDemograPersonal family = demograph.getFamilies().get(position - 1);
            TutorialPersonalRecyclerViewAdapter.FamilyViewHolder familyHolder = (TutorialPersonalRecyclerViewAdapter.FamilyViewHolder) holder;

            familyHolder.birthdayButton.setText(family.getBirthdayCalenderToParam());
            familyHolder.birthdayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TutorialPersonalBirthdayPickerFragment.newInstance(family.getBirthdayCalender(), position).show(fragment.getChildFragmentManager(), "datePicker");
                }
            });

            // Detached before check() so a recycled holder's old listener does not copy this
            // family's gender into the family it showed before.
            familyHolder.radioGroup.setOnCheckedChangeListener(null);
            if (family.getGender() != null) {
                switch (family.getGender()) {
                    case MAN:
                        familyHolder.radioGroup.check(R.id.radiobutton_man);
                        break;
                    case WOMAN:
                        familyHolder.radioGroup.check(R.id.radiobutton_woman);
                        break;
                }
            }

            familyHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radiobutton_man:
                            family.setGender(UserDemograPersonal.Gender.MAN);
                            break;
                        case R.id.radiobutton_woman:
                            family.setGender(UserDemograPersonal.Gender.WOMAN);
                            break;
                        default:
                            return;
                    }
                }
            });
        }

        if (holder instanceof TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder) {
            TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder familyHolder = (TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder) holder;
            familyHolder.tapContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds a family and rebinds all rows; the count grows by one and the add row
                    // moves down one position.
                    demograph.addFamily();
                    ((PlatApplication) context.getApplicationContext()).getAnalyticsSender().sendEvent(this, R.string.ga_action_family_click);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The user and family rows share one layout and differ only in how they are bound.
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_tutorial_personal_add_family, parent, false);
            return new TutorialPersonalRecyclerViewAdapter.FamilyAddViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_tutorial_personal, parent, false);
            return new TutorialPersonalRecyclerViewAdapter.PersonalViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_element_tutorial_personal, parent, false);
            return new TutorialPersonalRecyclerViewAdapter.FamilyViewHolder(view);
        }
    }

    @Subscribe
    public void onEvent(DatePickerDialogEvent event) {
        UserDemograPersonal myCutie;
        // Index 0 is the user, and any other index n is family n-1, so an index of 3 updates
        // families.get(2). Cancelled picks change nothing.
        if (event.index == 0) {
            if (event.cancelled) {
                return;
            }
            myCutie = demograph;
        } else {
            if (event.cancelled) {
                return;
            }
            myCutie = demograph.getFamilies().get(event.index - 1);
        }
        myCutie.setBirthdayCalender(CalendarUtil.calender(event.year, event.month, event.day));
        // Rebinding refreshes the birthday text, which onBindViewHolder reads from the model.
        notifyDataSetChanged();
    }

    /**
     * Holder for row 0; its views are filled by the Butter Knife binding in the constructor.
     */
    static class PersonalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_group)
        RadioGroup radioGroup;
        @BindView(R.id.button_birthday)
        TextView birthdayButton;

        PersonalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for family rows; it uses the same view ids as PersonalViewHolder but is a separate
     * type so onBindViewHolder can tell the rows apart.
     */
    static class FamilyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_group)
        RadioGroup radioGroup;
        @BindView(R.id.button_birthday)
        TextView birthdayButton;

        FamilyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the last row; only its tap area is bound.
     */
    static class FamilyAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_tap)
        View tapContainerView;

        FamilyAddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
