package de.telranix.pasw.project.ui.device.gsd.actions;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * saves the configuration properties to the chosen file in a worker thread
 *
 */
public class GridVisConfigSaver extends SwingWorker<Void, Void> {

    /**
     * the file the user choosed
     */
    private final File m_File;

    /**
     * the properties to be saved
     */
    private final PropertiesConfiguration m_Props;

    /**
     * constructor
     * @param file the file to save to
     * @param props the properties to be saved
     */
    GridVisConfigSaver(File file, PropertiesConfiguration props) {
       // The properties are written as given; this class does not build or change them.
       m_File = file;
       m_Props = props;
    }

    @Override
    protected Void doInBackground() throws ConfigurationException {
       // Runs on the worker thread; an exception reaches done() through get().
       m_Props.save(m_File);
        return null;
    }

    @Override
    protected void done() {
        super.done();
        try {
            get();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.GSDConfigSaved());
            desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } catch (InterruptedException ex) {
            showErrorMsg(ex);
        } catch (ExecutionException ex) {
            showErrorMsg(ex.getCause());
        }
    }

    /**
     * show an error message as a dialog
     * @param thrw the throwable to interpret for the message
     */
    private void showErrorMsg(final Throwable thrw) {
        Throwable ex = thrw;
        // Uses the innermost cause so the dialog shows the root reason; if it has no message, only
        // the heading is shown.
        while (ex.getCause() != null) {
            ex = (Exception) ex.getCause();
        }
        StringBuilder message = new StringBuilder(Bundle.GSDConfigSaveError());
        if (ex.getLocalizedMessage() != null) {
            message.append("\n");
            message.append(ex.getLocalizedMessage());
        } else if (ex.getMessage() != null) {
            message.append("\n");
            message.append(ex.getMessage());
        }
        NotifyDescriptor.Message desc =
                new NotifyDescriptor.Message(message.toString());
        desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(desc);
    }
}
