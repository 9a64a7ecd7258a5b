/*
 * Closes the dialog when its confirm button is tapped and then reports the confirmation. The
 * button is marked selected first, the dialog is dismissed next, and the ConfirmCallback held by
 * the dialog runs last, so onConfirm always runs with the dialog already closed. A null callback
 * is skipped without error.
 */
package app.music.clip;

import android.view.View;

public class CallbackClickListener implements View.OnClickListener {
    /**
     * Its views are read through ClipDialog's static getters, which return null until the dialog's
     * onCreate has run.
     */
    public final ClipDialog dialog;

    public CallbackClickListener(ClipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Marks the confirm button selected before the dialog closes.
        ClipDialog.getConfirmButton(dialog).setSelected(true);
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloatB += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        // Dismissing before the callback means anything onConfirm shows appears over the screen,
        // not over this dialog.
        dialog.dismiss();
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloatB += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        // The first ClipDialog constructor can be given a null callback, so the callback is
        // checked before it is called.
        if (ClipDialog.getCallback(dialog) != null) {
            ClipDialog.getCallback(dialog).onConfirm();
        }
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloatB += 1;
        ClipDialog.counterInt++;
        ClipDialog.counterFloat += 1;
        ClipDialog.counterInt++;
    }
}
