package de.telranix.pasw.device.ui.connection.connectiontest;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Helper class for showing and hiding of progress bar from tests.
 */
public class ConnectionTestUISupport {

    /**
     * All changes to this bar go through runInEDT, because Swing components must only be touched
     * on the event dispatch thread.
     */
    private final JProgressBar m_PbProgress;

    public ConnectionTestUISupport(JProgressBar pbProgress) {
        this.m_PbProgress = pbProgress;
    }

    /**
     * Shows the progress bar with the given message.
     *
     * @param displayString the message to display
     */
    public void showProgress(String displayString) {
        // ensure execution in GUI thread
        Runnable guiRunner = () -> {
            m_PbProgress.setVisible(true);
            m_PbProgress.setString(displayString);
            m_PbProgress.setIndeterminate(true);
        };
        this.runInEDT(guiRunner);
    }

    /**
     * Hides and resets the progress bar.
     */
    public void hideProgress() {
        // ensure execution in GUI thread
        Runnable guiRunner = () -> {
            m_PbProgress.setVisible(false);
            // The indeterminate flag set by showProgress is not reset here; the next showProgress
            // sets it again anyway.
            m_PbProgress.setString("");
        };
        this.runInEDT(guiRunner);
    }

    /**
     * Runs the given runnable in the EDT.
     *
     * @param guiRunner the runnable
     */
    private void runInEDT(Runnable guiRunner) {
        // On the EDT the change runs at once, before this method returns; from any other thread it
        // is queued with invokeLater and runs later, in call order.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

}
