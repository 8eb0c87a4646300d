/*
 * Dialog that shows a label and a PIN entry view near the top of the screen. setPassCode may be
 * called before or after the view exists: it always stores the value and resets the view at once
 * if the views are ready. Otherwise onCreateView applies the stored value. Each entered PIN is
 * forwarded, with this dialog, to a listener that the caller assigns; the listener is cleared on
 * detach.
 */
package app.player.ui.callbacks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.player.blacktv.R;
import com.player.blacktv.ui.PassCodeView;

public class PassCodeDialogFragment extends DialogFragment implements PassCodeView.OnPinCodeEnteredListener {
    public PassCodeListener listener;
    public String code;

    public TextView label;
    public PassCodeView passCodeView;

    public PassCodeDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Returns this so it can be chained after construction. The reset puts the entry back to no
     * digits entered, cursor at 1 and four '0' digits, so each call starts a fresh entry.
     */
    public PassCodeDialogFragment setPassCode(String code) {
        this.code = code;
        if (passCodeView != null && label != null) {
            passCodeView.enteredCount = 0;
            passCodeView.cursorPosition = 1;
            passCodeView.digits = new char[]{'0', '0', '0', '0'};
            label.setText(code);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        if (window != null) {
            ColorDrawable dialogBackground = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(dialogBackground);

            // The offset is measured from the top edge because of TOP gravity. On a
            // 1080-pixel-tall display, 1080 * 0.1 gives y = 108.
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = (int) (getResources().getDisplayMetrics().heightPixels * 0.1f);
            window.setAttributes(params);
        }

        View view = inflater.inflate(R.layout.fragment_pass_code, container, false);

        passCodeView = view.findViewById(R.id.pass_code);
        label = view.findViewById(R.id.pass_code_txt);
        passCodeView.setOnPinCodeEnteredListener(this);

        // Applies a value that setPassCode stored before the views existed, when it could only
        // keep the field.
        if (code != null) {
            setPassCode(code);
        }
        return view;
    }

    @Override
    public void onPinCodeEntered(String pin) {
        // A PIN entered while no listener is set, or after detach, is dropped.
        if (listener != null) {
            listener.onPassCodeEntered(this, pin);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface PassCodeListener {
        void onPassCodeEntered(PassCodeDialogFragment dialog, String passCode);
    }
}
