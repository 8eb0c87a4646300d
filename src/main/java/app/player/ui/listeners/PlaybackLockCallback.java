/*
 * Toggles a channel's lock once its onComplete runs. It flips the flag, redraws the playlist row
 * and shows a toast. It then saves the change on an I/O thread and syncs the player controls' lock
 * state and lock button visibility.
 */
package app.player.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.activity.PlaybackActivity;
import com.player.blacktv.presentation.view.custom.PlayerControlView;
import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import app.player.data.store.model.Channel;
import app.player.data.store.model.ChannelState;
import app.player.ui.callbacks.PlayerFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public final class PlaybackLockCallback implements PlaybackActivity.PlaybackCallback {
    public final PlaybackActivity activity;
    public final Channel channel;
    /**
     * Playlist row to redraw, or -1 to use the activity's current channelPosition.
     */
    public final int index;
    /**
     * Optional refresh hook; may be null.
     */
    public final PlaylistFragment.RefreshCallback callback;

    @Override
    public final void onComplete() {
        int index = this.index;
        Objects.requireNonNull(activity);
        // The flag is flipped in memory first, so the toast and the row show the new state at
        // once; LockErrorCallback flips it back if the save fails.
        channel.locked ^= true;
        // Example: index -1 with channelPosition 7 redraws row 7, while index 3 redraws row 3
        // whatever is playing.
        if (index == -1) {
            index = activity.channelPosition;
        }
        PlaylistFragment playlistFragment = activity.playlistFragment;
        if (playlistFragment != null) {
            RecyclerView.Adapter adapter = playlistFragment.channelsAdapter;
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }
        AppDatabase database = AppDatabase.getInstance(activity.getApplicationContext());
        if (channel.locked) {
            Toast.makeText(activity, "Locked `" + channel.name + "`", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Unlocked `" + channel.name + "`", Toast.LENGTH_SHORT).show();
        }
        // Persist the new lock state in the background
        LockedItemRemovalTask saveTask = new LockedItemRemovalTask(activity, channel, database);
        // The save runs on the io scheduler and its result arrives on the main thread, where
        // ChannelLockCallback ignores it. The subscription is added to the activity's disposables.
        Disposable disposable = Observable.fromCallable(saveTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChannelLockCallback.INSTANCE, new LockErrorCallback(activity, channel));
        activity.disposables.add(disposable);
        PlayerFragment playerFragment = activity.playerFragment;
        if (playerFragment != null) {
            PlayerControlView controlView = playerFragment.controlView;
            if (controlView != null) {
                ChannelState current = playerFragment.item;
                if (current != null) {
                    // The lock state shown comes from the player fragment's own ChannelState item,
                    // not from the toggled channel. A restricted item hides the lock button, and
                    // any other item shows it.
                    controlView.setLocked(current.locked);
                    if (ChannelState.isRestricted(playerFragment.item)) {
                        View lockButton = playerFragment.controlView.lockButton;
                        if (lockButton != null) {
                            lockButton.setVisibility(View.GONE);
                        }
                    } else {
                        View lockButton = playerFragment.controlView.lockButton;
                        if (lockButton != null) {
                            lockButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // refresh runs only when a player fragment exists and a callback was given.
            if (callback != null) {
                callback.refresh();
            }
        }
    }

    public PlaybackLockCallback(PlaybackActivity activity, Channel channel, int index, PlaylistFragment.RefreshCallback callback) {
        this.activity = activity;
        this.channel = channel;
        this.index = index;
        this.callback = callback;
    }
}
