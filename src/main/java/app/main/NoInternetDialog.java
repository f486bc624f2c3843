/*
 * Shows a full-screen dialog with a Lottie animation, a retry card and a dismiss card. Retry runs
 * checkConnection. On API 29 and later, that accepts an active network with cellular, Wi-Fi or
 * Ethernet transport; on older APIs, any connected active network. If the check passes, the
 * listener hears onConnected and the dialog closes. The dismiss card and a cancel both report
 * onCancelled. The optional NetworkStateListener is the dialog's only way back to its caller.
 */
package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.priraren.dainiklottery.R;

import java.util.Objects;

public final class NoInternetDialog extends Dialog {
	public final NetworkStateListener callback;
	public LottieAnimationView animationView;

	public NoInternetDialog(final Activity activity, final NetworkStateListener callback) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.callback = callback;
	}

	public static void checkConnection(final NoInternetDialog dialog) {
		final Context context = dialog.getContext();
		final Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean hasInternet = false;
		if (systemService != null) {
			final ConnectivityManager cm = (ConnectivityManager) systemService;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// With no active network, getNetworkCapabilities returns null and hasInternet
				// stays false.
				final NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
				if (networkCapabilities != null) {
					// Only the transport type is checked, so a Wi-Fi link counts even if it does
					// not reach beyond the local network.
					hasInternet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
							networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
				}
			} else {
				NetworkInfo activeNetwork = null;
				try {
					activeNetwork = cm.getActiveNetworkInfo();
					hasInternet = activeNetwork != null && activeNetwork.isConnected();
				} catch (Exception e) {
					hasInternet = false;
				}
			}
		}
		if (hasInternet) {
			final NoInternetDialog.NetworkStateListener callback = dialog.callback;
			if (callback != null)
				callback.onConnected();
			dialog.dismiss();
		}
		// animationView is assigned in onCreate, so this may run only after the dialog has been
		// shown. The animation replays on every check, including the one that dismisses the
		// dialog.
		dialog.animationView.playAnimation();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		Objects.requireNonNull(window);
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		this.setContentView(R.layout.no_internet_layout);
		animationView = findViewById(R.id.animationView);
		((CardView) findViewById(R.id.card_yes)).setOnClickListener(new RetryClickListener(this, 0));
		((CardView) findViewById(R.id.card_no)).setOnClickListener(new DismissClickListener(this, 0));
		this.setCancelable(true);
		// The back key can cancel the dialog, but taps outside its content cannot.
		this.setCanceledOnTouchOutside(false);
		animationView.playAnimation();
		this.setOnCancelListener(new DialogCancelListener(this));
	}


	@Override
	public final void show() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.CENTER;

		// Clears blur-behind, so the activity underneath is not blurred.
		layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;

		window.setAttributes(layoutParams);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		super.show();
	}

	public interface NetworkStateListener {
		void onCancelled();
		void onConnected();
	}
}
