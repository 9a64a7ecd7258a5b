/*
 * Dismisses the dialog when the cancel button is tapped. ClipDialog.onCreate attaches this
 * listener to cancelButton, not to the confirm button.
 */
package app.music.clip;

import android.view.View;

/**
 * Marks the cancel button selected and closes the dialog. It does not invoke the confirm
 * callback.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final ClipDialog dialog;

    public ConfirmClickListener(ClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The button is marked selected before dismiss, which is the same order
        // CallbackClickListener uses for the confirm button.
        ClipDialog.getCancelButton(dialog).setSelected(true);
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloatB += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        // Closing through dismiss leaves the ConfirmCallback uncalled.
        dialog.dismiss();
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloatB += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
    }
}
