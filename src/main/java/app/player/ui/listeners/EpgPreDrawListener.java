/*
 * Finishes building the program guide once the times header has been laid out and its width can be
 * read. It measures the header to size the timeline and creates the ChannelNavigator adapter from
 * the presenter's start, end and current times. It then wires the key, selection, click and scroll
 * listeners to the activity and the navigator. The navigator must exist before its callback fields
 * are set and before it becomes the list adapter. It ends by selecting the all-channels group and
 * asking the activity to refresh the guide.
 */
package app.player.ui.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import app.player.ui.adapters.ChannelNavigator;
import app.player.util.ViewUtils;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.EpgActivity;

public class EpgPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EpgActivity activity;

    public EpgPreDrawListener(final EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters itself so later draws do not rerun the setup; the observer is checked first
        // because calling it after it is no longer alive throws.
        if (this.activity.timesHeader.getViewTreeObserver().isAlive()) {
            this.activity.timesHeader.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // The widths come from measured views, so this must run after layout. Example: a header of
        // 1000, a date column of 200 and a spacing of 10 give a timeline of 810 and a date column
        // width of 210.
        final int timelineWidth = this.activity.timesHeader.getWidth() - this.activity.headerCurrentDate.getWidth() + this.activity.headerSpacing;
        final int dateColumnWidth = this.activity.headerCurrentDate.getWidth() + this.activity.headerSpacing;
        this.activity.channelNavigator = new ChannelNavigator(timelineWidth, this.activity.epgPresenter.startTime, this.activity.epgPresenter.endTime, this.activity);
        this.activity.timelineWidth = timelineWidth;
        this.activity.dateColumnWidth = dateColumnWidth;
        // The initial and selected times both start at the presenter's current time.
        this.activity.initialTime = (this.activity.selectedTime = this.activity.epgPresenter.currentTime);
        this.activity.tvWhiteColor = this.activity.getResources().getColor(R.color.lb_tv_white);
        this.activity.epgRecyclerView.setOnKeyListener(new EpgKeyListener(this.activity));
        this.activity.epgRecyclerView.setWindowAlignmentOffsetPercent(52.2f);
        this.activity.epgRecyclerView.setVerticalSpacing(this.activity.epgSpacing);
        if (!this.activity.isTvMode()) {
            final ChannelNavigator navigator = this.activity.channelNavigator;
            // Outside TV mode the navigator's layout state is reset before the listeners and the
            // adapter are attached.
            if (navigator != null) {
                navigator.layoutState.reset();
            }
        }
        this.activity.epgRecyclerView.setOnItemSelectedListener(new EpgChannelSelectListener(this.activity));
        this.activity.epgRecyclerView.setOnItemClickListener(new EpgChannelClickListener(this.activity));
        this.activity.epgRecyclerView.setOnItemOverScrollListener(new EpgScrollListener(this.activity));
        this.activity.datePicker.setOnClickListener(new EpgDaySelectClickListener(this.activity));
        this.activity.channelFilter.setOnClickListener(new EpgGroupClickListener(this.activity));
        this.activity.channelNavigator.onProgramSelected = new EpgEventClickListener(this.activity);
        this.activity.channelNavigator.onProgramClicked = new EpgProgramClickListener(this.activity);
        this.activity.prevIntervalButton.setOnClickListener(new EpgPreviousIntervalClickListener(this.activity));
        this.activity.nextIntervalButton.setOnClickListener(v -> this.activity.channelNavigator.move(ChannelNavigator.Direction.FORWARD));
        // The interval buttons are shown only outside TV mode. In TV mode their visibility is left
        // unchanged.
        if (!this.activity.isTvMode()) {
            this.activity.prevIntervalButton.setVisibility(View.VISIBLE);
            this.activity.nextIntervalButton.setVisibility(View.VISIBLE);
        }
        this.activity.channelNavigator.onProgramLongClicked = new EpgGuideChannelListener(this.activity);
        this.activity.channelNavigator.onGuideScrolled = new EpgScrollListener(this.activity);
        this.activity.epgRecyclerView.setAdapter(this.activity.channelNavigator);
        this.activity.viewModel.groups.observe(this.activity, new EpgGroupObserver(this.activity));
        // Placeholder details are filled in only when the title, description and duration views
        // all exist.
        if (this.activity.currentProgramTitle != null && this.activity.currentProgramDesc != null && this.activity.programDuration != null) {
            this.activity.currentProgramTitle.setText("No information available");
            this.activity.currentProgramTitle.setTextColor(this.activity.tvWhiteColor);
            this.activity.currentProgramDesc.setText("");
            this.activity.programDuration.setText("-- - --");
            ViewUtils.loadImage(this.activity.currentProgramLogo.getContext(), this.activity.currentProgramLogo, null, "?");
        }
        // The group is set in both the view model and the activity, so they agree before
        // refreshGuide runs.
        this.activity.viewModel.selectedGroup.setValue("All Channels");
        this.activity.selectedGroup = "All Channels";
        this.activity.refreshGuide();
        // Returning false cancels this one draw pass; the next pass draws the newly configured
        // views.
        return false;
    }
}
