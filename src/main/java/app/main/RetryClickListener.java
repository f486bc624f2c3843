package app.main;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import widget.InputPanel;

/**
 * Click handler: kind 0 checks the connection again; any other value clears the panel's input and
 * refreshes it.
 */
public final class RetryClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
		final NoInternetDialog mNoInternetDialog = (NoInternetDialog) target;
		NoInternetDialog.checkConnection(mNoInternetDialog);
		break;
		}
		default: {
		final InputPanel mInputPanel = (InputPanel) target;
		EditText e = mInputPanel.editText;
		// With no edit text, nothing is cleared and no refresh runs.
		if (e != null) {
			final Editable text = e.getText();
			if (text != null) {
				text.clear();
			}
			mInputPanel.refresh();
		}
		break;
		}
		}
	}

	public RetryClickListener(final Object t, final int k) {
		kind = k;
		target = t;
		
	}
}
