/*
 * Shows a modal dialog with no title bar, whose content comes from a fixed layout resource and
 * which touches outside it cannot dismiss.
 */
package com.TorroBex.customwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.TorroBex.R;

public class CustomProgressDialog extends AlertDialog {

	String _progressMessage;

	/**
	 * @param context
	 * @param progressMessage
	 */
	public CustomProgressDialog(Context context, String progressMessage) {
		super(context, R.style.MyDialog);
		_progressMessage = progressMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the window content is set up by the
		// calls that follow.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.custom_progress_dialog);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
	}

}
