/*
 * Turns the playback parcelable into a Base64 string for storage, after copying the activity's
 * current playback position into it. The data is written to a Parcel and marshalled to bytes,
 * which are encoded without line breaks.
 */
package app.player.ui.listeners;

import android.os.Parcel;
import android.util.Base64;

import com.player.blacktv.presentation.view.activity.PlaybackActivity;

import app.player.ui.callbacks.PlayerFragment;

import java.util.concurrent.Callable;

public final class ParcelSerializeTask implements Callable<String> {
    public final PlaybackActivity activity;
    public final PlayerFragment.PlaybackParcelable data;

    public ParcelSerializeTask(final PlaybackActivity activity, final PlayerFragment.PlaybackParcelable data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final String call() {
        // The position is copied first, so the encoded state carries the latest playback point.
        this.data.position = this.activity.playbackState.position;
        byte[] bytes = null;
        byte[] marshalled;
        // Marshalled once to see that it works, then again for the encoded result.
        try {
            final Parcel parcel = Parcel.obtain();
            this.data.writeToParcel(parcel, 0);
            marshalled = parcel.marshall();
            parcel.recycle();
        } catch (Throwable e) {
            marshalled = null;
        }
        final String encoded;
        // If the first marshalling threw, the result is an empty string rather than an exception.
        if (marshalled == null) {
            encoded = "";
        } else {
            try {
                final Parcel parcel = Parcel.obtain();
                this.data.writeToParcel(parcel, 0);
                final byte[] result = parcel.marshall();
                parcel.recycle();
                bytes = result;
            } catch (Throwable e) {
            }
            encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        return encoded;
    }
}
