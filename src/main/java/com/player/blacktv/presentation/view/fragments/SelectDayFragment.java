/*
 * Builds a seven-day picker for the guide. onCreateDialog reads the start time and the preselected
 * index from its arguments and labels each day. The click handler writes the chosen day into
 * EpgActivity's fields and then shifts its channelNavigator. It needs both arguments and an
 * EpgActivity host, since both are used without checks.
 */
package com.player.blacktv.presentation.view.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.EpgActivity;

import app.player.ui.adapters.ChannelNavigator;

/** Lists 7 days from current_time; a choice moves the guide's window to that day. */
public class SelectDayFragment extends DialogFragment {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long DAY = 24 * 60 * 60 * 1000L;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        long now = args.getLong("current_time");
        String[] days = new String[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = DateFormat.format("EEEE d MMM", now + i * DAY).toString();
        }
        return new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).setTitle("Day")
                .setSingleChoiceItems(days, args.getInt("selected_position"), (dialog, which) -> {
                    EpgActivity activity = (EpgActivity) getActivity();
                    activity.selectedDay = days[which];
                    activity.selectedDayPosition = which;
                    activity.selectedTime = now + which * DAY;
                    // The chosen day keeps now's time of day. Subtracting the remainder floors it
                    // to a multiple of ChannelNavigator.STEP: with a STEP of 1000, 12,345 becomes
                    // 12,000.
                    activity.channelNavigator.moveTo(activity.selectedTime - activity.selectedTime % ChannelNavigator.STEP);
                    dialog.dismiss();
                }).create();
    }
}
