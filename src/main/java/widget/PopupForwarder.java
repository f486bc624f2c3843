/*
 * Touch-forwarding listener for a spinner's dropdown. When a drag starts forwarding, it opens the
 * popup by performing a click on the spinner, unless the popup is already showing. getPopup gives
 * ForwardingListener the list that receives the forwarded events.
 */
package widget;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ForwardingListener;
import androidx.appcompat.widget.ListPopupWindow;

public final class PopupForwarder extends ForwardingListener {
    public final AppCompatSpinner owner;
    public final ListPopupWindow popup;

    @Override
    public final ShowableListMenu getPopup() {
        return popup;
    }

    @Override
    @SuppressLint({"SyntheticAccessor"})
    public final boolean onForwardingStarted() {
        // Both branches return true, so forwarding starts whether the popup was already open or
        // was just opened by the click.
        if (popup.isShowing()) {
            return true;
        }
        owner.performClick();
        return true;
    }

    public PopupForwarder(AppCompatSpinner spinner, View view, ListPopupWindow popup) {
        super(view);
        owner = spinner;
        this.popup = popup;
    }
}
