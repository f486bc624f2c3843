package app.ui.listeners;

/**
 * Adds nothing to IntentLauncher; all of its behaviour comes from the superclass.
 */
public final class EmptyActivityBase extends IntentLauncher {
}
