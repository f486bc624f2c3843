package widget;

import android.annotation.SuppressLint;
import android.view.View;

import menu.ShowableListMenu;

/**
 * Forwards a drag that starts on the spinner's view to its dropdown popup, so one gesture can open
 * the list and pick an item.
 */
public final class PopupForwarder extends ForwardingListener {
    public final AppCompatSpinner owner;
    public final AppCompatSpinner.DropdownPopup listener;

    @Override
    public final ShowableListMenu getPopup() {
        return listener;
    }

    @Override
    @SuppressLint({"SyntheticAccessor"})
    public final boolean onForwardingStarted() {
        AppCompatSpinner spinner = owner;
        // The popup is never shown twice. Returning true in both branches keeps the gesture
        // forwarded to the popup.
        if (spinner.getInternalPopup().isShowing()) {
            return true;
        }
        spinner.showPopup();
        return true;
    }

    public PopupForwarder(AppCompatSpinner spinner, View view, AppCompatSpinner.DropdownPopup popup) {
        super(view);
        owner = spinner;
        listener = popup;
    }
}
