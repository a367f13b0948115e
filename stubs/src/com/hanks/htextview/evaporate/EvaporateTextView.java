// Stand-in for the HTextView library (com.hanks.htextview), not the library's code: shows the text without animation.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose animateText just shows the new text.
 */
public class EvaporateTextView extends TextView {

    public EvaporateTextView(Context context) {
        super(context);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        setText(text);
    }
}
