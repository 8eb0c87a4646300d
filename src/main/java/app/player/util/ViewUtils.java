package app.player.util;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;

public final class ViewUtils {
    public static boolean isSelectKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Without a url the image is cleared and the placeholder becomes its description. */
    public static void loadImage(Context context, ImageView view, String url, String placeholder) {
        view.setImageDrawable(null);
        view.setContentDescription(placeholder);
    }
}
