/*
 * Base for dialogs that use the DialogStyle theme; subclasses supply init(), which this class
 * never calls itself.
 */
package com.ixtatra.gonghui.engine;

import android.app.Dialog;
import android.content.Context;

import com.ixtatra.gonghui.R;

/**
 * 抽象dialog
 */
public abstract class BaseDialog extends Dialog {

	public  BaseDialog(Context context) {
		super(context,R.style.DialogStyle);
	}
	protected abstract void init();

}
