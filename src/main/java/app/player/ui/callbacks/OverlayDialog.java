package app.player.ui.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.player.blacktv.R;

/** The channel info shown over the video: the channel's name and the program airing now. */
public class OverlayDialog extends Dialog implements DismissableDialog {
    public boolean shown;
    public final TextView channelName;
    public final TextView programTitle;

    public OverlayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_overlay);
        getWindow().setGravity(Gravity.BOTTOM);
        channelName = findViewById(R.id.overlay_channel);
        programTitle = findViewById(R.id.overlay_program);
        findViewById(R.id.overlay_root).setOnClickListener(new DismissClickListener(this));
        setOnDismissListener(new DialogDismissListener(this));
    }

    public void show(String channel, String program) {
        channelName.setText(channel);
        programTitle.setText(program);
        shown = true;
        show();
    }
}
