/*
 * Opens the day picker dialog over the guide. It seeds the dialog with the activity's current
 * time, selected day label and selected day position.
 */
package app.player.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.player.blacktv.presentation.view.activity.EpgActivity;
import com.player.blacktv.presentation.view.fragments.SelectDayFragment;

import java.util.Objects;

public final class EpgDaySelectClickListener implements View.OnClickListener {
    public final EpgActivity activity;

    public EpgDaySelectClickListener(EpgActivity epgActivity) {
        this.activity = epgActivity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // The fragment gets a snapshot of these values taken at click time, so later changes in
        // the activity do not reach an open dialog through its arguments.
        Bundle bundle = new Bundle();
        bundle.putLong("current_time", activity.currentTime);
        bundle.putString("selected_day", activity.selectedDay);
        bundle.putInt("selected_position", activity.selectedDayPosition);
        // No dialog is shown once the activity is finishing, so a click during shutdown does
        // nothing.
        if (!activity.isFinishing()) {
            SelectDayFragment fragment = new SelectDayFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "SelectDayDialogFragment");
            }
        }
    }
}
