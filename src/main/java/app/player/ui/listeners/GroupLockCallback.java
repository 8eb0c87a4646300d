/*
 * When onComplete runs, it toggles whether a channel group is in the PinManager singleton's locked
 * set. It then saves that set to default shared preferences and asks the playlist to refresh
 * through an optional callback.
 */
package app.player.ui.listeners;

import android.content.Context;
import android.preference.PreferenceManager;

import com.player.blacktv.R;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;
import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import app.player.data.store.PinManager;

import java.util.Objects;

public final class GroupLockCallback implements PlaybackActivity.PlaybackCallback {
    public final PlaybackActivity activity;
    public final String group;
    /**
     * Optional hook run after saving; may be null.
     */
    public final PlaylistFragment.RefreshCallback callback;

    @Override
    public final void onComplete() {
        Context context = this.activity;
        String group = this.group;
        PlaylistFragment.RefreshCallback callback = this.callback;
        Objects.requireNonNull(context);
        PinManager pinManager = PinManager.getInstance();
        // Toggle the group in the locked set and persist it
        if (pinManager.lockedGroups.contains(group)) {
            pinManager.lockedGroups.remove(group);
            context.getString(R.string.pref_viewModeGrid);
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                    .putStringSet("locked_groups", pinManager.lockedGroups).apply();
        } else {
            pinManager.lockedGroups.add(group);
            context.getString(R.string.pref_viewModeGrid);
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                    .putStringSet("locked_groups", pinManager.lockedGroups).apply();
        }
        // With a null callback, nothing is redrawn here.
        if (callback != null) {
            callback.refresh();
        }
    }

    public GroupLockCallback(PlaybackActivity activity, String group, PlaylistFragment.RefreshCallback callback) {
        this.activity = activity;
        this.group = group;
        this.callback = callback;
    }
}
