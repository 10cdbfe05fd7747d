/*
 * An edit text that shows a clear icon in its right compound drawable slot while it is focused and
 * holds text, and empties itself when that icon is tapped. The icon is the right drawable given in
 * XML or, failing that, a bundled mipmap. Visibility is toggled by swapping that slot between the
 * icon and null. Focus changes and text changes both feed setClearIconVisible, and the focused
 * flag keeps text edits from showing the icon while the field is unfocused.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnetro.timi.R;

/**
 * 带有清除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
	private boolean focused;


	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClearIcon();
	}

	private void initClearIcon() {
	    clearIcon = getCompoundDrawables()[2];
	    if (clearIcon == null) {
	    	clearIcon = getResources().getDrawable(R.mipmap.ic_common_clear_text);
	    }
		// Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws with the drawable's current bounds.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit test runs only while the right slot holds the icon. Horizontally the tap must
		// lie inside the right drawable area, between the total right padding and the plain right
		// padding. Vertically it must lie within the icon's height centred in the view: a height
		// of 100 and an icon of 40 give iconTop 30, so y must fall between 30 and 70.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				boolean touchable = x > (getWidth() - getTotalPaddingRight())
						&& (x < ((getWidth() - getPaddingRight())));
				int iconHeight = getCompoundDrawables()[2].getBounds().height();
				int iconTop = (getHeight() - iconHeight) / 2;
				boolean isVertical = y > iconTop && y < (iconTop + iconHeight);
				if (touchable && isVertical)
					setText("");
			}
		}
		// The event still reaches the superclass, so the tap keeps normal cursor and editing
		// behaviour.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		// Gaining focus shows the icon only if there is text; losing focus always hides it.
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
