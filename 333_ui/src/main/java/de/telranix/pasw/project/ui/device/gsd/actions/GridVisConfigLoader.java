package de.telranix.pasw.project.ui.device.gsd.actions;

import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConversionException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * if the user has pressed the load events after selecting a file worker
 * handles the loading and transfer in the internal form of the
 * GSD data structure for the next export
 *
 */
public class GridVisConfigLoader extends SwingWorker<Void, Void> {

    /**
     * the file the user choosed
     */
    private final File m_File;
    /**
     * the local configuration to apply
     */
    private final GSDConfiguration m_Config;
    /**
     * the properties read from the file
     */
    private final PropertiesConfiguration m_Props;

    /**
     * constructor
     * @param config the configuration which is embedded in this context
     * @param file the file to be loaded
     */
    GridVisConfigLoader(GSDConfiguration config, File file) {
       // Created by LoadConfigFileAction for files ending in ".gpcf".
       m_File = file;
       m_Config = config;
       m_Props = new PropertiesConfiguration();
       // The file is read as UTF-8 instead of the library's default encoding.
       m_Props.setEncoding("UTF-8");
    }

    @Override
    protected Void doInBackground() throws ConfigurationException {
        // Only the file parsing runs in the background; the shared configuration is changed later
        // in done() on the EDT.
        m_Props.load(m_File);
        return null;
    }

    @Override
    protected void done() {
        super.done();
        try {
            get();
            // The configuration is applied only after a successful load, so a read error leaves
            // m_Config as it was.
            m_Config.loadFromProperties(m_Props);
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.GSDConfigLoaded());
            desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } catch (InterruptedException ex) {
            showErrorMsg(ex);
        } catch (ExecutionException ex) {
            showErrorMsg(ex.getCause());
        } catch (ConversionException ex) {
            // A value of the file that is not a number or boolean is shown as a load error.
            showErrorMsg(ex);
        }
    }

    /**
     * show an error message as a dialog
     * @param thrw the throwable to interpret for the message
     */
    private void showErrorMsg(final Throwable thrw) {
        Throwable ex = thrw;
        // Uses the innermost cause so the dialog shows the root reason rather than a wrapper
        // message.
        while (ex.getCause() != null) {
            ex = (Exception) ex.getCause();
        }
        StringBuilder message = new StringBuilder(Bundle.GSDConfigLoadError());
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
