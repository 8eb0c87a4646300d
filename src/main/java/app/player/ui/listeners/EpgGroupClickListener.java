/*
 * Opens the group picker dialog over the guide, passing the activity's selected group name and
 * that group's position as dialog arguments.
 */
package app.player.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.fragments.SelectGroupFragment;

import java.util.Objects;

public final class EpgGroupClickListener implements View.OnClickListener {
    public final EpgActivity activity;

    public EpgGroupClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // The fragment receives a snapshot taken at click time, so a later change of the
        // activity's selection does not reach an open dialog through these arguments.
        Bundle bundle = new Bundle();
        bundle.putString("selected_group", activity.selectedGroup);
        bundle.putInt("selected_group_position", activity.selectedGroupPosition);
        // Clicks while the activity is finishing are ignored.
        if (!activity.isFinishing()) {
            SelectGroupFragment fragment = new SelectGroupFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "SelectDialogFragment");
            }
        }
    }
}
