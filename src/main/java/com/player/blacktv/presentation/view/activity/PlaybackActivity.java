/*
 * Runs live TV playback. onCreate reads the intent's group and row, commits a playlist fragment
 * and a playback fragment, and hides the system bars. A channel starts through playChannel: it
 * looks the row up in the playlist and asks for the PIN when the channel is locked or restricted,
 * a PIN exists and the session is not unlocked. play then records the channel, shows its info
 * overlay and rebuilds the player. onStart decodes a saved state string off the main thread and
 * passes it to PlayerStateCallback. onStop stores the position, serializes in the background and
 * releases the player. The Menu key opens a HUD menu handled by onMenuItemChosen, and Back exits
 * only on a second press.
 */
package com.player.blacktv.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.player.blacktv.R;
import com.player.blacktv.model.io.models.database.AppDatabase;
import com.player.blacktv.presentation.view.fragments.PlaybackFragment;
import com.player.blacktv.presentation.view.fragments.PlaylistFragment;

import app.player.data.store.PinManager;
import app.player.data.store.model.Channel;
import app.player.data.store.model.ChannelState;
import app.player.model.PlaybackFlag;
import app.player.model.io.models.database.entities.Program;
import app.player.ui.callbacks.HudMenuFragment;
import app.player.ui.callbacks.OverlayDialog;
import app.player.ui.callbacks.PassCodeDialogFragment;
import app.player.ui.callbacks.PlaybackUpdateRunnable;
import app.player.ui.callbacks.PlayerFragment;
import app.player.ui.callbacks.ProgramViewModel;
import app.player.ui.listeners.ChannelSelectCallback;
import app.player.ui.listeners.DialogFocusListener;
import app.player.ui.listeners.ErrorLogger;
import app.player.ui.listeners.FavoriteErrorCallback;
import app.player.ui.listeners.FavoriteRemovalTask;
import app.player.ui.listeners.FragmentCommitTask;
import app.player.ui.listeners.GroupLockCallback;
import app.player.ui.listeners.ParcelSerializeTask;
import app.player.ui.listeners.PinCheckListener;
import app.player.ui.listeners.PinSetListener;
import app.player.ui.listeners.PlaybackDialogClickListener;
import app.player.ui.listeners.PlaybackExitTask;
import app.player.ui.listeners.PlaybackLockCallback;
import app.player.ui.listeners.PlaybackStateSaver;
import app.player.ui.listeners.PlayerStateCallback;
import app.player.ui.listeners.PlayerStateDecodeTask;
import app.player.ui.listeners.ResetFlagRunnable;
import app.player.ui.listeners.SystemUiVisibilityListener;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** Live playback: the playlist, the player, the channel info, the menu and the parental PIN. */
public class PlaybackActivity extends FragmentActivity implements HudMenuFragment.HudMenuListener, PlayerFragment.Listener {
    /**
     * Static, so it is shared by every instance of this activity; play overwrites it each time a
     * channel starts.
     */
    public static Channel selectedChannel;

    public PlaylistFragment playlistFragment;
    public PlaybackFragment playerFragment;
    public Fragment overlayFragment;
    public OverlayDialog overlayDialog;
    public ProgramViewModel viewModel;
    /**
     * Row in the playlist fragment's current (possibly type-filtered) channel list; set from the
     * intent and again by play.
     */
    public int channelPosition;
    /**
     * Stays null until play runs; the lock button ignores clicks while it is null, and
     * showChannelInfo dereferences it, so that method is reached only from play.
     */
    public Channel playingChannel;
    /**
     * initializePlayer seeks to savedState.position only when stateRestored is also true; play
     * clears stateRestored, so switching channels never seeks to the saved position.
     */
    public PlayerFragment.PlaybackParcelable savedState;
    public boolean stateRestored;
    /**
     * onStop writes the player's position here, or 0 when the player is already gone.
     */
    public PlayerFragment.PlaybackParcelable playbackState = new PlayerFragment.PlaybackParcelable();
    /**
     * Cleared in onDestroy, which disposes the decode and favorite subscriptions so their
     * main-thread callbacks do not run on a destroyed activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Bound to the main looper, so the fragment commits, exit, flag reset and playback update
     * posted here run on the UI thread after the current call returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        // The AndroidViewModelFactory lets the view model receive the Application; the provider
        // returns the same instance across configuration changes.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ProgramViewModel.class);
        playlistFragment = new PlaylistFragment();
        playerFragment = new PlaybackFragment();
        // Must run before the commit: commitNow creates the playlist fragment, whose onCreate
        // loads using the group and type filter set here.
        readExtras(getIntent());
        // commitNow runs the transaction synchronously, so both fragments are attached before
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.playlist_container, playlistFragment)
                .replace(R.id.player_container, playerFragment).commitNow();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        hideSystemUi();
    }

    /** playlist_position and group_position pick the channel; the playlist loads that group when it is created. */
    void readExtras(Intent intent) {
        playlistFragment.groupPosition = intent.getIntExtra("group_position", 0);
        // Each intent drops any type chosen from the menu, so the requested position indexes the
        // unfiltered group.
        playlistFragment.typeFilter = -1;
        channelPosition = intent.getIntExtra("playlist_position", 0);
        playingChannel = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readExtras(intent);
        // The list is reloaded for the new group before the adapters redraw and before playChannel
        // indexes it; a stale list would start the wrong row.
        playlistFragment.load();
        playlistFragment.channelsAdapter.notifyDataSetChanged();
        playlistFragment.groupsAdapter.notifyDataSetChanged();
        playChannel(channelPosition);
    }

    /** Restores the saved position, then starts the player. */
    @Override
    protected void onStart() {
        super.onStart();
        // Set on each start, and needs the fragment's view, where controlView is created; before
        // any channel plays the click does nothing.
        playerFragment.controlView.lockButton.setOnClickListener(view -> {
            if (playingChannel != null) {
                withPin(new PlaybackLockCallback(this, playingChannel, -1, playlistFragment::refresh));
            }
        });
        // With no saved string the callback gets null at once and no background work starts.
        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("playback_state", null);
        PlayerStateCallback callback = new PlayerStateCallback(this);
        if (saved == null) {
            callback.accept(null);
        } else {
            // Decoding runs on the io scheduler and the result arrives on the main thread. An
            // empty Maybe completes, and the completion passes null too, so the callback sees
            // either a decoded state or null. An error only reaches ErrorLogger, and the callback
            // is not called.
            disposables.add(Maybe.fromCallable(new PlayerStateDecodeTask(saved)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(callback, ErrorLogger.INSTANCE, () -> callback.accept(null)));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read before releasePlayer, which nulls the player; after release the position would be
        // lost.
        playbackState.position = playerFragment.player == null ? 0 : playerFragment.player.getCurrentPosition();
        Observable.fromCallable(new ParcelSerializeTask(this, new PlayerFragment.PlaybackParcelable()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackStateSaver(this), ErrorLogger.INSTANCE);
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Order matters: the fragment builds a fresh player first, the seek applies only to a restored
     * state, and the error listener attaches to this new player. The update runnable is posted to
     * run after this call returns.
     */
    public void initializePlayer() {
        playerFragment.initializePlayer();
        playerFragment.item = playingChannel;
        if (stateRestored && savedState != null) {
            playerFragment.player.seekTo(savedState.position);
        }
        playerFragment.player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                showPlayerError(error);
            }
        });
        handler.post(new PlaybackUpdateRunnable(playerFragment));
    }

    /**
     * Does nothing when the fragment holds no player, so play can call it before the first
     * channel.
     */
    public void releasePlayer() {
        playerFragment.releasePlayer();
    }

    void showPlayerError(PlaybackException error) {
        // The exception's message is the dialog text; Retry is handled by
        // PlaybackDialogClickListener.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).setTitle("Playback error")
                .setMessage(error.getMessage()).setPositiveButton("Retry", new PlaybackDialogClickListener(this)).create();
        dialog.setOnShowListener(new DialogFocusListener(dialog));
        dialog.show();
    }

    public void hideSystemUi() {
        // Immersive sticky hides the status and navigation bars; a swipe shows them only briefly.
        // The layout flags let content draw under the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The channel name and the program airing now. */
    public void showChannelInfo() {
        // Looks up the program for the channel's tvgId at the current wall-clock time, on the
        // calling thread.
        Program program = viewModel.getCurrentProgram(playingChannel.tvgId, System.currentTimeMillis());
        // One overlay dialog is created lazily and reused for every channel change.
        if (overlayDialog == null) {
            overlayDialog = new OverlayDialog(this);
        }
        overlayDialog.show(playingChannel.name, program == null ? "No information available" : program.title);
    }

    /** Plays a playlist row; a locked or restricted channel asks the PIN first. */
    public void playChannel(int position) {
        Channel channel = playlistFragment.getChannel(position);
        PinManager pins = PinManager.getInstance();
        // An out-of-range row gives a null channel, and nothing plays.
        if (channel == null) {
            return;
        }
        // With no PIN set, locked and restricted channels play without a prompt; once the session
        // is unlocked no further prompts appear.
        if ((channel.locked || ChannelState.isRestricted(channel)) && pins.pin != null && !pins.unlocked) {
            askPin("Enter PIN", new PinCheckListener(() -> play(position, channel)));
        } else {
            play(position, channel);
        }
    }

    /**
     * Fields are set before showChannelInfo reads them. stateRestored is cleared so
     * initializePlayer will not seek, and the old player is released before a new one is built.
     */
    void play(int position, Channel channel) {
        channelPosition = position;
        playingChannel = channel;
        selectedChannel = channel;
        stateRestored = false;
        showChannelInfo();
        releasePlayer();
        initializePlayer();
    }

    /**
     * Each call builds a new dialog under the tag "pin", with the label passed to setPassCode.
     */
    void askPin(String label, PassCodeDialogFragment.PassCodeListener listener) {
        PassCodeDialogFragment dialog = new PassCodeDialogFragment().setPassCode(label);
        dialog.listener = listener;
        dialog.show(getSupportFragmentManager(), "pin");
    }

    /** Runs the callback behind the PIN: set it first when there is none, enter it unless unlocked. */
    void withPin(PlaybackCallback callback) {
        PinManager pins = PinManager.getInstance();
        if (pins.pin == null) {
            // With no PIN yet, the callback is handed to PinSetListener instead of running
            // directly.
            askPin("Set a PIN", new PinSetListener(this, callback));
        } else if (!pins.unlocked) {
            askPin("Enter PIN", new PinCheckListener(callback::onComplete));
        } else {
            callback.onComplete();
        }
    }

    public void lockGroup(String group) {
        // Long-pressing a group row ends here; the playlist is refreshed after the callback runs.
        withPin(new GroupLockCallback(this, group, playlistFragment::refresh));
    }

    /** Favorite / unfavorite. */
    @Override
    public void onItemAction(Channel item, int position, View view) {
        if (item == null) {
            return;
        }
        // Flipped in memory and redrawn at once, before the database write; FavoriteErrorCallback
        // receives the same item if the write fails.
        item.favorite ^= true;
        playlistFragment.channelsAdapter.notifyDataSetChanged();
        disposables.add(Observable.fromCallable(new FavoriteRemovalTask(this, item, AppDatabase.getInstance(this)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChannelSelectCallback.INSTANCE, new FavoriteErrorCallback(this, item)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Each Menu press builds a new HUD fragment that replaces whatever is in the overlay
            // container. It is kept so onBackPressed can tell whether it is showing.
            overlayFragment = new HudMenuFragment();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .replace(R.id.overlay_container, overlayFragment).commit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuItemChosen(int id, String label) {
        // Posted first for every choice, so it runs after this method returns.
        handler.post(new FragmentCommitTask(this));
        if (id == 10) {
            startActivity(new Intent(this, EpgActivity.class));
        } else if (id == 11) {
            // The search runs on the text entered when the Search button is pressed.
            EditText input = new EditText(this);
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).setTitle("Search").setView(input)
                    .setPositiveButton("Search", (dialog, which) -> playlistFragment.search(input.getText().toString())).show();
        } else if (id == 12) {
            // The callback is empty, so nothing else runs after the new PIN is set.
            PassCodeDialogFragment.PassCodeListener setPin = new PinSetListener(this, () -> { });
            if (PinManager.getInstance().pin == null) {
                askPin("Set a PIN", setPin);
            } else {
                // Changing an existing PIN first needs the current one; on success a "New PIN"
                // dialog uses the same set listener.
                askPin("Enter PIN", new PinCheckListener(() -> askPin("New PIN", setPin)));
            }
        } else if (id == 13) {
            // finishAffinity closes this activity and those below it in the same task.
            finishAffinity();
        } else {
            // Any other id is used as a channel type, for example id 2 shows only channels whose
            // type is 2.
            playlistFragment.showType(id);
        }
    }

    @Override
    public void onBackPressed() {
        // While the HUD overlay is added, Back only posts FragmentCommitTask and never counts
        // toward exit.
        if (overlayFragment != null && overlayFragment.isAdded()) {
            handler.post(new FragmentCommitTask(this));
        } else if (PlaybackFlag.handled.get()) {
            handler.post(new PlaybackExitTask(this));
        } else {
            PlaybackFlag.handled.set(true);
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so a later press starts the count again.
            handler.postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    /**
     * Work held behind the PIN by withPin, which runs it directly or passes it to a PIN listener.
     */
    public interface PlaybackCallback {
        void onComplete();
    }

    public interface UnlockCallback {
        void onUnlocked();
    }
}
