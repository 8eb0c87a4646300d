/*
 * Shows the group names from the channel database as a single-choice dialog. A pick stores the
 * group and its index in EpgActivity and then asks it to refresh its channels. The
 * selected_group_position argument preselects an entry.
 */
package com.player.blacktv.presentation.view.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.player.blacktv.R;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.EpgActivity;

import java.util.List;

/** Lists "All Channels" and the groups; a choice shows that group in the guide. */
public class SelectGroupFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> groups = AppDatabase.getInstance(getActivity()).channelDao().getGroupList();
        return new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Dialog_Alert).setTitle("Group")
                .setSingleChoiceItems(groups.toArray(new String[0]), getArguments().getInt("selected_group_position"), (dialog, which) -> {
                    EpgActivity activity = (EpgActivity) getActivity();
                    // The same groups list built the labels, so which indexes the name that was
                    // shown.
                    activity.selectedGroup = groups.get(which);
                    activity.selectedGroupPosition = which;
                    activity.refreshChannels();
                    dialog.dismiss();
                }).create();
    }
}
