package app.ui.listeners;

import main.AppBaseActivity;

/**
 * Adds nothing to AppBaseActivity; all of its behaviour comes from the superclass.
 */
public final class EmptyActivityBase extends AppBaseActivity {
}
