package de.telranix.pasw.ui;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

/**
 * Abstract swingworker that shows errors in a nice exception dialog.
 *
 */
public abstract class ErrorDisplayingWorker extends SwingWorker<Void, Void> {

    @Override
    protected abstract Void doInBackground() throws Exception;

    protected void onSuccess() {
    }

    /**
     * Method will automatically display the error dialog.
     *
     * In case you override onFailure, makes sure that the dialog is still
     * shown.
     *
     * @param e exception that occured.
     */
    protected void onFailure(Throwable e) {
        DialogDescriptor asDialog = ExceptionDisplayPanel.asDialog(e);
        DialogDisplayer.getDefault().notifyLater(asDialog);
    }

    @Override
    protected void done() {
        // done runs on the EDT after doInBackground, and get rethrows any failure from it.
        try {
            get();
            onSuccess();
        } catch (ExecutionException e) {
            // Unwraps so the dialog shows the task's own exception rather than the wrapper.
            onFailure(e.getCause());
        } catch (Exception e) {
            // Also covers cancellation and interruption.
            onFailure(e);
        }
    }
}
