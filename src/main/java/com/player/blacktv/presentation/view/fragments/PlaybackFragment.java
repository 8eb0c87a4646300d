/*
 * Plays channels with ExoPlayer inside leanback's playback fragment. onCreateView puts a
 * PlayerView under leanback's views, adds the Lock / Favorite bar at the top end, and hosts Glue,
 * the transport controls. initializePlayer builds a new ExoPlayer, releasePlayer frees and nulls
 * it, and updatePlayback loads a channel's URL into it. Glue's adapter reads the player field on
 * each call, so it follows a rebuilt player and treats null as idle. The fade listener tracks
 * whether the controls show and carries the controls-row selection across fades.
 */
package com.player.blacktv.presentation.view.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.PlaybackSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.player.blacktv.presentation.view.custom.PlayerControlView;

import app.player.data.store.model.Channel;
import app.player.data.store.model.ChannelState;
import app.player.model.ErrorMessageResolver;
import app.player.model.LoadErrorPolicy;
import app.player.ui.callbacks.ActionClickListener;
import app.player.ui.callbacks.PlaybackErrorListener;
import app.player.ui.callbacks.PlaybackItemSelectedListener;
import app.player.ui.callbacks.PlaybackKeyListener;
import app.player.ui.callbacks.PlayerFragment;

/** The video (an ExoPlayer PlayerView) behind leanback's transport controls and the Lock / Favorite bar. */
public class PlaybackFragment extends PlayerFragment {
    /**
     * Skip step of 10 s; at 5,000 ms skipForward seeks to 15,000, and at 4,000 ms skipBack asks
     * for -6,000, which seekTo clamps to 0.
     */
    public static final long SKIP_MS = 10_000;

    public PlayerView playerView;
    public ErrorMessageResolver errorMessageResolver = new ErrorMessageResolver();
    public Glue playbackGlue;
    public boolean autoClickSelected;
    public boolean overlayVisible;
    public boolean seeking;
    /**
     * Cleared on fade-out and moved into rowSelectedWhileHidden; fade-in copies it back. For
     * example, true on fade-out gives false here and true hidden, then fade-in gives true here
     * again.
     */
    public boolean controlsRowSelected;
    /** Play/pause stays leanback's selected item while the controls are hidden; leanback does not report it again. */
    boolean rowSelectedWhileHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        playerView = new PlayerView(getActivity());
        // ExoPlayer's own controller is off; leanback's transport controls are used instead.
        playerView.setUseController(false);
        // Index 0 draws the video beneath leanback's control views.
        root.addView(playerView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controlView = new PlayerControlView(getActivity());
        controlView.favoriteButton.setOnClickListener(new ActionClickListener(this));
        root.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        playbackGlue = new Glue();
        // Attaching the host connects the glue's controls to this fragment.
        playbackGlue.setHost(new PlaybackSupportFragmentGlueHost(this));
        setOnItemViewSelectedListener(new PlaybackItemSelectedListener(this));
        setOnKeyInterceptListener(new PlaybackKeyListener(this));
        setFadeCompleteListener(new PlaybackSupportFragment.OnFadeCompleteListener() {
            @Override
            public void onFadeInComplete() {
                overlayVisible = true;
                autoClickSelected = true;
                controlsRowSelected |= rowSelectedWhileHidden;
                rowSelectedWhileHidden = false;
            }

            @Override
            public void onFadeOutComplete() {
                overlayVisible = false;
                rowSelectedWhileHidden |= controlsRowSelected;
                controlsRowSelected = false;
            }
        });
        return root;
    }

    /** Builds the player; its load errors go to PlaybackErrorListener. */
    public void initializePlayer() {
        // Each call builds a new player without releasing the old one, so callers release first,
        // as PlaybackActivity.play does.
        player = new ExoPlayer.Builder(getActivity()).setMediaSourceFactory(new DefaultMediaSourceFactory(getActivity())
                .setLoadErrorHandlingPolicy(new LoadErrorPolicy(new PlaybackErrorListener(this)))).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Forwards playing changes so leanback's play/pause control matches the player.
                playbackGlue.getPlayerAdapter().getCallback().onPlayStateChanged(playbackGlue.getPlayerAdapter());
            }
        });
    }

    public void releasePlayer() {
        if (player != null) {
            // The view is detached before release so it holds no released player.
            playerView.setPlayer(null);
            player.release();
            // Nulled so the glue adapter and PlaybackActivity.onStop treat the fragment as having
            // no player.
            player = null;
        }
    }

    /** Hides the controls after leanback's own key handling, which shows them again (tickle) on a D-pad key. */
    public void hideOverlay(boolean runAnimation) {
        // getView must be non-null, so this is only for while the fragment's view exists.
        getView().post(() -> hideControlsOverlay(runAnimation));
    }

    /** Plays the item from the player's current position and shows it in the controls. */
    public void updatePlayback(Channel channel) {
        // Ignored when the player was released, for example after onStop.
        if (channel == null || player == null) {
            return;
        }
        item = channel;
        player.setMediaItem(MediaItem.fromUri(channel.url), false);
        player.prepare();
        player.play();
        playbackGlue.setTitle(channel.name);
        controlView.setLocked(channel.locked);
        // Restricted channels lose the lock button; others show it with the channel's locked
        // state.
        controlView.lockButton.setVisibility(ChannelState.isRestricted(channel) ? View.GONE : View.VISIBLE);
    }

    /** The transport controls over this fragment's player. */
    public class Glue extends PlaybackTransportControlGlue<PlayerAdapter> {
        Glue() {
            super(getActivity(), new PlayerAdapter() {
                @Override
                public void play() {
                    if (player != null) {
                        player.play();
                    }
                }

                @Override
                public void pause() {
                    if (player != null) {
                        player.pause();
                    }
                }

                @Override
                public void seekTo(long position) {
                    if (player != null) {
                        // Negative targets, such as skipping back near the start, become 0.
                        player.seekTo(Math.max(0, position));
                    }
                }

                @Override
                public boolean isPlaying() {
                    return player != null && player.isPlaying();
                }

                @Override
                public boolean isPrepared() {
                    // True as soon as a player exists, not when ExoPlayer is ready to play.
                    return player != null;
                }

                @Override
                public long getCurrentPosition() {
                    return player == null ? 0 : player.getCurrentPosition();
                }

                @Override
                public long getDuration() {
                    // ExoPlayer reports an unknown duration, as for live streams, as a negative
                    // value; max turns it into 0.
                    return player == null ? 0 : Math.max(0, player.getDuration());
                }
            });
        }

        public void skipForward() {
            getPlayerAdapter().seekTo(getPlayerAdapter().getCurrentPosition() + SKIP_MS);
        }

        public void skipBack() {
            getPlayerAdapter().seekTo(getPlayerAdapter().getCurrentPosition() - SKIP_MS);
        }
    }
}
