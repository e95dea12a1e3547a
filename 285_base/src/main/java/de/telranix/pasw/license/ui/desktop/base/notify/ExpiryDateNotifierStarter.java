package de.telranix.pasw.license.ui.desktop.base.notify;

import org.openide.windows.OnShowing;

/**
 * Starts the {@link ExpiryDateNotifier} once the main window is shown.
 */
@OnShowing
public class ExpiryDateNotifierStarter implements Runnable {

    @Override
    public void run() {
        ExpiryDateNotifier.install();
    }
}
