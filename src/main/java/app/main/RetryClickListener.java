package app.main;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.priraren.dainiklottery.ui.NumberActivity;

/**
 * Click handler: kind 0 checks the connection again; any other value reloads the numbers of a
 * NumberActivity.
 */
public final class RetryClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
		NoInternetDialog.checkConnection((NoInternetDialog) target);
		break;
		}
		default: {
		((NumberActivity) target).loadNumbers();
		break;
		}
		}
	}

	public RetryClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
		
	}
}
