/*
 * A single-line TextView that scrolls overflowing text as a marquee; every constructor applies
 * both settings.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextMarqueeView extends TextView {

	public TextMarqueeView(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSingleLine(true);
	}
	
	public TextMarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSingleLine(true);
	}

	public TextMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSingleLine(true);
	}
	
	/**
	 * Reporting focus at all times lets the marquee run without the view really holding focus,
	 * since TextView only animates a marquee when it is focused or selected.
	 */
	@Override  
    public boolean isFocused() {  
        return true; 
    } 
	
}
