/*
 * A TextView that adds only the (Context, AttributeSet) constructor used when inflating from
 * layout XML.
 */
package br.com.belvizo.balboa.support.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZUTextView extends TextView {
    public ZUTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
