/*
 * Shows a centered confirmation dialog, as wide as the screen, from a layout with an optional
 * message and two buttons. Its views exist only after onCreate, which Dialog runs on the first
 * show. The static getters that CallbackClickListener and ConfirmClickListener use return null
 * before then. The confirm button closes the dialog and then calls the ConfirmCallback, while the
 * cancel button only closes it. The back key and outside taps also close it without calling back.
 */
package app.music.clip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.media.data.DisplayUtils;

import com.ixretor.music.musicclip.R;

public class ClipDialog extends Dialog {

    /**
     * Both are assigned in onCreate and read through the static getters by the click listeners.
     */
    public View cancelButton, confirmButton;
    /**
     * Stays null with the first constructor, which leaves the layout's own message text in place.
     */
    public String text;
    /**
     * May be null. CallbackClickListener checks for null before calling it.
     */
    public ConfirmCallback callback;

    /**
     * Called once per confirm tap, after the dialog has been dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    public ClipDialog(ConfirmCallback callback, Context context) {
        super(context, R.style.zh_em_InfqtlYmjrj);
        this.callback = callback;
    }

    public ClipDialog(ConfirmCallback callback, Context context, String text) {
        super(context, R.style.zh_em_InfqtlYmjrj);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        this.callback = callback;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        this.text = text;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
    }
    public static int counterInt = 420;
    public static float counterFloat = 301;
    public static float counterFloatB = 751;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // Inflated with no parent. The dialog's size and position are set below through the
        // window's attributes rather than through a parent layout.
        View root = View.inflate(getContext(), R.layout.rr_em_qfdtzy_iwfky_ijqjyj_infqtl, null);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        confirmButton = root.findViewById(R.id.ii_em_i_i_djx);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        cancelButton = root.findViewById(R.id.ii_em_i_i_st);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        TextView textView = root.findViewById(R.id.ii_em_i_yjcy_rxl);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // Both a null and an empty text keep the layout's default message.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // The cancel button gets ConfirmClickListener, which dismisses the dialog without calling
        // the callback.
        cancelButton.setOnClickListener(new ConfirmClickListener(this));
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // The confirm button's listener is the one that calls the callback.
        confirmButton.setOnClickListener(new CallbackClickListener(this));
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        setContentView(root);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        Window window = getWindow();
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // The attributes are changed on this object and take effect only when setAttributes is
        // called below.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // Dims the content behind the dialog to 0.8 on a scale from 0 (no dimming) to 1 (fully
        // dark).
        layoutParams.dimAmount = 0.8f;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        window.setGravity(Gravity.CENTER);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // The dialog spans the width returned by DisplayUtils.getScreenWidth.
        layoutParams.width = DisplayUtils.getScreenWidth(getContext());
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        window.setAttributes(layoutParams);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        // The back key and a tap outside close the dialog as a cancel, which calls neither button
        // listener and so never the callback.
        setCancelable(true);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
        setCanceledOnTouchOutside(true);
        counterInt++;
        counterFloat += 1;
        counterInt++;
        counterFloatB += 1;
        counterInt++;
        counterFloat += 1;
        counterInt++;
    }

    /**
     * All three getters return fields that stay null until onCreate has run, and the callback
     * field may also be null.
     */
    public static View getConfirmButton(ClipDialog dialog) {
        return dialog.confirmButton;
    }

    public static View getCancelButton(ClipDialog dialog) {
        return dialog.cancelButton;
    }

    public static ConfirmCallback getCallback(ClipDialog dialog) {
        return dialog.callback;
    }
}
