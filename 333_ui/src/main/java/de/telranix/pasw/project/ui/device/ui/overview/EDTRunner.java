package de.telranix.pasw.project.ui.device.ui.overview;

import javax.swing.SwingUtilities;

/**
 * Runs code on the Swing event dispatch thread.
 */
final class EDTRunner {

    private EDTRunner() {
    }

    /**
     * Runs the code at once if called on the EDT, else later on the EDT.
     */
    static void runInEDT(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
