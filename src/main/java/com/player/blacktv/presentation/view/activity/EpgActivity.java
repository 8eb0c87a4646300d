package com.player.blacktv.presentation.view.activity;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.custom.LeanbackRecyclerView;

import app.player.presentation.EpgPresenter;
import app.player.ui.adapters.ChannelNavigator;
import app.player.ui.callbacks.ProgramViewModel;
import app.player.ui.listeners.EpgCloseClickListener;
import app.player.ui.listeners.EpgPreDrawListener;
import app.player.ui.listeners.EpgRefreshTask;

/** The program guide; EpgPreDrawListener builds it once the header is measured. */
public class EpgActivity extends FragmentActivity {
    public static final long MINUTE = 60 * 1000L;

    public View timesHeader;
    public TextView headerCurrentDate;
    public LeanbackRecyclerView epgRecyclerView;
    public View datePicker;
    public View channelFilter;
    public View prevIntervalButton;
    public View nextIntervalButton;
    public TextView currentChannel;
    public TextView currentProgramTitle;
    public TextView currentProgramDesc;
    public ImageView currentProgramLogo;
    public TextView programDuration;

    public EpgPresenter epgPresenter;
    public ProgramViewModel viewModel;
    public ChannelNavigator channelNavigator;
    public int headerSpacing = 16;
    public int epgSpacing = 8;
    public int timelineWidth;
    public int dateColumnWidth;
    public int tvWhiteColor;
    public long initialTime;
    public long selectedTime;
    public long currentTime;
    public String selectedGroup;
    public String displayedGroup;
    public int selectedGroupPosition;
    public String selectedDay;
    public int selectedDayPosition;
    final EpgRefreshTask refreshTask = new EpgRefreshTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg);
        timesHeader = findViewById(R.id.times_header);
        headerCurrentDate = findViewById(R.id.header_current_date);
        epgRecyclerView = findViewById(R.id.epg_recycler_view);
        datePicker = findViewById(R.id.date_picker);
        channelFilter = findViewById(R.id.channel_filter);
        prevIntervalButton = findViewById(R.id.prev_interval_button);
        nextIntervalButton = findViewById(R.id.next_interval_button);
        currentChannel = findViewById(R.id.current_channel);
        currentProgramTitle = findViewById(R.id.current_program_title);
        currentProgramDesc = findViewById(R.id.current_program_desc);
        currentProgramLogo = findViewById(R.id.current_program_logo);
        programDuration = findViewById(R.id.program_duration);
        findViewById(R.id.close_button).setOnClickListener(new EpgCloseClickListener(this));
        epgPresenter = new EpgPresenter();
        currentTime = epgPresenter.currentTime;
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ProgramViewModel.class);
        timesHeader.getViewTreeObserver().addOnPreDrawListener(new EpgPreDrawListener(this));
    }

    @Override
    protected void onDestroy() {
        timesHeader.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    public boolean canPlay() {
        return channelNavigator != null && channelNavigator.getItemCount() > 0;
    }

    public boolean isTvMode() {
        return getSystemService(UiModeManager.class).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public void closeGuide() {
        finish();
    }

    public void refreshChannels() {
        viewModel.selectedGroup.setValue(selectedGroup);
    }

    /** Shows the window in the header and updates the guide every minute. */
    public void refreshGuide() {
        headerCurrentDate.setText(DateFormat.format("EEE d MMM HH:mm", channelNavigator.startTime) + " - "
                + DateFormat.format("HH:mm", channelNavigator.endTime));
        timesHeader.removeCallbacks(refreshTask);
        timesHeader.postDelayed(refreshTask, MINUTE);
    }

    public void updateGuide() {
        currentTime = System.currentTimeMillis();
        channelNavigator.notifyDataSetChanged();
        timesHeader.postDelayed(refreshTask, MINUTE);
    }
}
