/*
 * Reports itself as focused at all times, so any TextView behaviour that depends on focus acts as
 * if this view holds focus, whether or not it does.
 */
package com.ixretor.music.musicclip.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysFocusedTextView extends TextView {
    public AlwaysFocusedTextView(final Context context) {
        super(context);
    }

    public AlwaysFocusedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysFocusedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
