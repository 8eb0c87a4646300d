/*
 * Stores each string it receives under the playback_state key in the default shared preferences.
 */
package app.player.ui.listeners;

import android.preference.PreferenceManager;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import io.reactivex.functions.Consumer;

public final class PlaybackStateSaver implements Consumer<String> {
    public final PlaybackActivity activity;

    public PlaybackStateSaver(final PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(final String state) {
        // apply writes in the background, so a failed write is not reported here.
        PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putString("playback_state", state).apply();
    }
}
