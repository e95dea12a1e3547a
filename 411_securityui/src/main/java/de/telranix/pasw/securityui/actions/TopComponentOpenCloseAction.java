package de.telranix.pasw.securityui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.windows.TopComponent;

/**
 * An action to open and close TopComponents.
 *
 */
public abstract class TopComponentOpenCloseAction extends AbstractAction
        implements ContextAwareAction {

    /**
     * Update the enabled state of the action.
     */
    abstract void updateEnabledState();

    /**
     * Return the TopComponent that the action is for.
     *
     * @return The component.
     */
    abstract TopComponent getWindow();

    @Override
    public void actionPerformed(ActionEvent ev) {
        
        Runnable openWindowAndSetActive = () -> {
            openWindow();
        };
        
        // Runs at once on the EDT, otherwise queued.
        startRunnableInEdt(openWindowAndSetActive);
    }

    /**
     * Open the TopComponent and bring it to the front. This method can be
     * called from other contexts.
     */
    protected void openWindow() {
        // Null when no window is registered under the subclass's ID. Nothing happens then.
        final TopComponent window = getWindow();
        if (window != null) {
            window.open();
            window.requestActive();
        }
    }

    /**
     * Close the TopComponent if should close is true. Should be invoked by
     * subclasses in their updateEnabledState methods to automatically close the
     * window if it is currently displayed.
     *
     * @param shouldClose True if the window should be closed.
     */
    protected void closeWindow(boolean shouldClose) {
        
        // shouldClose is captured now, but the window is looked up only when the runnable runs.
        Runnable closeWindowRunnable = getCloseWindowRunnable(shouldClose);
        
        startRunnableInEdt(closeWindowRunnable);
    }

    private void closeWindowIfRequired(boolean shouldClose) {
        if (shouldClose) {
            final TopComponent window = getWindow();
            // Only a window that is currently open is closed.
            if (window != null && window.isOpened()) {
                window.close();
            }
        }
    }

    private Runnable getCloseWindowRunnable(boolean shouldClose) {
        Runnable runnable = () -> {
            closeWindowIfRequired(shouldClose);
        };
        return runnable;
    }

    /**
     * Runs synchronously when already on the EDT. Otherwise it is queued with invokeLater and
     * returns before it has run.
     */
    private void startRunnableInEdt(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
