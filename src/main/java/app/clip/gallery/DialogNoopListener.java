/*
 * Abstract click listener for dialogs that declares nothing itself; subclasses supply onClick.
 */
package app.clip.gallery;

import android.content.DialogInterface;

public abstract class DialogNoopListener implements DialogInterface.OnClickListener {
}
