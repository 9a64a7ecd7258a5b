/*
 * Removes one photo item from the scroll view's row when it is clicked. It looks up the holder
 * registered for the clicked view, clears and recycles that holder's bitmap, and drops both map
 * entries. It then removes the stored item view from the row and reports the change to the
 * callback with 0.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.ixretor.music.musicclip.PhotoSelectScrollView;

public class ClipRemoveClickListener implements View.OnClickListener {

	public final PhotoSelectScrollView owner;
	public final View itemView;

	public ClipRemoveClickListener(PhotoSelectScrollView scrollView, View view) {
		this.owner = scrollView;
		this.itemView = view;
	}

	public void onClick(View view) {
		PhotoSelectScrollView.ItemHolder itemHolder = PhotoSelectScrollView.getHolders(this.owner).get(view);
		// A click on a view that has no holder entry does nothing.
		if (itemHolder != null) {
			Bitmap bitmap = PhotoSelectScrollView.getBitmaps(this.owner).get(itemHolder.button);
			if (bitmap != null) {
				if (itemHolder.button != null) {
					// The image is cleared before recycling, so the button never keeps a recycled
					// bitmap.
					itemHolder.button.setImageBitmap(null);
				}
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			// This removal runs even when no bitmap was stored for the button.
			PhotoSelectScrollView.getBitmaps(this.owner).remove(itemHolder.button);
			PhotoSelectScrollView.getRow(this.owner).removeView(this.itemView);
			if (PhotoSelectScrollView.getCallback(this.owner) != null) {
				PhotoSelectScrollView.getCallback(this.owner).onSelectionChanged(0);
			}

			PhotoSelectScrollView.getHolders(this.owner).remove(view);
		}
	}
}
