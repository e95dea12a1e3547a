/*
 * Saves a device configuration to a properties file after checking update permission for the
 * device's project. saveToFile asks ProjectSecurity for UPDATE, runs the commit callback and
 * validates the configuration. If validation fails, an error dialog is shown and no file is
 * written. Otherwise a SwingWorker calls saveConfig in the background, copies the result with a
 * branded device type if one exists, and writes it to the file. Its done method on the event
 * thread reports success or the failure cause.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.devicesecurity.DeviceConfigDiskPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * contains general code for saving Configuration to a file
 */
public class ConfigSaveToFileExecutor implements ConfigSaveToFileCookie {

    private final IConfiguration m_Configuration;
    private final Consumer<Void> m_commitCb;
    private final IDevice m_Device;

    public ConfigSaveToFileExecutor(Consumer<Void> commitCb, IDevice device, IConfiguration configuration) {
        this.m_commitCb = commitCb;
        this.m_Configuration = configuration;
        this.m_Device = device;
    }

    @Override
    public void saveToFile(File file) {
        try {
            ProjectSecurity
                    .of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigDiskPermission.UPDATE);
            saveToFileSecured(file);
        } catch (AuthorizationException ex) {
            // When permission is denied, the commit callback does not run and no dialog is shown;
            // the exception is only logged.
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void saveToFileSecured(File file) {
        // The callback runs before validate, so any state it changes is what validate and
        // saveConfig see.
        m_commitCb.accept(null);
        // The configuration validates itself; a false result stops the save before any worker
        // starts.
        if (!m_Configuration.validate(m_Configuration)) {
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.ErrorInConfigurationSave(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
            return;
        }
        // Each save gets a fresh worker because a SwingWorker executes only once.
        SaveWorker worker = new SaveWorker(m_Configuration, file, m_Device);
        worker.execute();
    }

    private class SaveWorker extends SwingWorker<Void, Void> {

        private final IConfiguration m_Configuration;
        private final File m_File;
        private final IDevice m_Device;

        private SaveWorker(IConfiguration configuration, File file, IDevice device) {
            super();
            this.m_Configuration = configuration;
            this.m_File = file;
            this.m_Device = device;
        }

        @Override
        protected Void doInBackground() throws ConfigurationException {
            Configuration propConfigIntern = m_Configuration.saveConfig();
            // The branding step works on a copy, so the configuration returned by saveConfig keeps
            // its internal device type.
            PropertiesConfiguration propConfigBranded = DeviceTypeBrandingTools
                    .replaceDeviceTypeIfBranded(propConfigIntern, m_Configuration.getDeviceTypeSaveKey(),
                            m_Device.getDeviceInformation().getUniqueName());
            // A ConfigurationException thrown here reaches done as the cause of an
            // ExecutionException.
            propConfigBranded.save(m_File);
            return null;
        }

        @Override
        protected void done() {
            // Unlike the load worker, no callback runs here, so success and failure only produce
            // dialogs.
            super.done();
            try {
                get(); //call to retrieve InterruptedException and ExecutionException
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(
                        Bundle.INFO_WebConfiguration_save_config_to_file_done());
                DialogDisplayer.getDefault().notifyLater(desc);
            } catch (InterruptedException ex) {
                showErrorMessageDialog(ex.getLocalizedMessage());
                logError(ex);
            } catch (ExecutionException ex) {
                // The cause's localized message is shown; a null message is printed as "null".
                showErrorMessageDialog(ex.getCause().getLocalizedMessage());
                logError(ex);
            }
        }

        private void logError(Exception ex) {
            Logger.getLogger(ConfigSaveToFileExecutor.class.getName())
                    .log(Level.FINE, "Error saving Config to file", ex);
        }

        private void showErrorMessageDialog(String msg) {
            // The dialog text is the bundle's save-failure line, then a newline, then msg.
            String text = String.format("%s\n%s", Bundle.ERR_WebConfiguration_save_config_to_file_failed(), msg);
            NotifyDescriptor.Message d = new NotifyDescriptor.Message(text);
            DialogDisplayer.getDefault().notify(d);
        }

    }
}
