/*
 * Wraps execution of a database action configuration in a SwingWorker tied to a progress task.
 * doInBackground runs on a worker thread, switches the task to indeterminate and calls the
 * configuration's execute; done then runs on the event dispatch thread, reports any failure in a
 * dialog and marks the task complete.
 */
package de.telranix.pasw.db.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.tasks.Task;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public class ExecuteWorker extends SwingWorker<Void, Void> {

    private static final Logger LOGGER = Logger.getLogger(ExecuteWorker.class.getName());

    private final Task m_Task;
    private final IDatabaseActionConfiguration m_Configuration;

    public ExecuteWorker(IDatabaseActionConfiguration cfg, String taskName) {
        m_Configuration = cfg;

        // The task is labelled with the localized Running message containing the action name.
        m_Task = new Task(Bundle.Running(taskName), null);
    }

    @Override
    protected Void doInBackground() throws Exception {
        if (isFineLoggable()) {
            LOGGER.log(Level.FINE, ">>> Start of ExecuteWorker.doInBackground()");
        }
        m_Task.setToIndeterminate();
        m_Configuration.execute();

        if (isFineLoggable()) {
            LOGGER.log(Level.FINE, ">>> End of ExecuteWorker.doInBackground()");
        }
        return null;
    }

    @Override
    protected void done() {
        // get rethrows what doInBackground threw, wrapped in an ExecutionException whose cause
        // supplies the dialog text.
        try {
            get();
        } catch (InterruptedException ex) {
            LOGGER.log(Level.SEVERE, "Error executing db action", ex);
            showDialog(ex, NotifyDescriptor.ERROR_MESSAGE);
        } catch (ExecutionException ex) {
            LOGGER.log(Level.SEVERE, "Error executing db action", ex);
            showDialog(ex.getCause(), NotifyDescriptor.WARNING_MESSAGE);
        } finally {
            // Setting work done to the full workload ends the progress task on success and failure
            // alike.
            m_Task.setWorkDone(m_Task.getWorkload());
        }
    }

    /**
     * Package-private so ExecuteImpl reuses it; the dialog shows only the exception's localized
     * message.
     */
    static void showDialog(Throwable ex, int type) {
        NotifyDescriptor d
                = new NotifyDescriptor.Message(
                        ex.getLocalizedMessage(),
                        type);
        DialogDisplayer.getDefault().notify(d);
    }

    private static boolean isFineLoggable() {
        return LOGGER.isLoggable(Level.FINE);
    }
}
