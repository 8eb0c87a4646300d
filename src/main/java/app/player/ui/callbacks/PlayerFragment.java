package app.player.ui.callbacks;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.leanback.app.PlaybackSupportFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.player.blacktv.presentation.view.custom.PlayerControlView;

import app.player.data.store.model.Channel;

/** The player screen's state: the player, the current item, its control bar and the host. */
public class PlayerFragment extends PlaybackSupportFragment {
    public ExoPlayer player;
    public Listener listener;
    public Channel item;
    public PlayerControlView controlView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    public interface Listener {
        void onItemAction(Channel item, int position, View view);
    }

    /** The saved playback position. */
    public static class PlaybackParcelable implements Parcelable {
        public long position;

        public PlaybackParcelable() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(position);
        }

        public static final Creator<PlaybackParcelable> CREATOR = new Creator<PlaybackParcelable>() {
            @Override
            public PlaybackParcelable createFromParcel(Parcel source) {
                PlaybackParcelable state = new PlaybackParcelable();
                state.position = source.readLong();
                return state;
            }

            @Override
            public PlaybackParcelable[] newArray(int size) {
                return new PlaybackParcelable[size];
            }
        };
    }
}
