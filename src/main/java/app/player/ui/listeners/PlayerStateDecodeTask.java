/*
 * Turns a Base64 string back into saved player state by decoding it without line wraps and
 * unmarshalling the bytes through the state's Parcelable creator. Any failure yields null.
 */
package app.player.ui.listeners;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import app.player.ui.callbacks.PlayerFragment;

import java.util.concurrent.Callable;

public final class PlayerStateDecodeTask implements Callable<PlayerFragment.PlaybackParcelable> {
    public final String encodedState;

    @Override
    public final PlayerFragment.PlaybackParcelable call() {
        PlayerFragment.PlaybackParcelable state = null;
        byte[] bytes;
        // Any exception from Base64 decoding, such as malformed input, returns null before a
        // parcel is touched.
        try {
            bytes = Base64.decode(encodedState, Base64.NO_WRAP);
            if (bytes == null) {
                return state;
            }
        } catch (Exception e) {
            return state;
        }
        // Rebuild the saved player state from its marshalled parcel bytes
        try {
            Parcelable.Creator<PlayerFragment.PlaybackParcelable> creator = PlayerFragment.PlaybackParcelable.CREATOR;
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // Unmarshalling leaves the read position at the end, so it is reset to 0 before the
            // creator reads fields.
            parcel.setDataPosition(0);
            state = creator.createFromParcel(parcel);
            parcel.recycle();
        } catch (Throwable e) {
        }
        return state;
    }

    public PlayerStateDecodeTask(String encodedState) {
        this.encodedState = encodedState;
    }
}
