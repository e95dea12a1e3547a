/*
 * Loads a device configuration from a properties file after checking read permission for the
 * device's project. loadFromFile asks ProjectSecurity, found through the device lookup, for READ,
 * and on success starts a SwingWorker. The worker parses the file as UTF-8 in the background, maps
 * a branded device type back to the internal one, and passes the result to
 * IConfiguration.loadConfig, which collects problems in a message list. When the worker is done on
 * the event thread, the reload callback runs first. Then the collected messages, a success note or
 * an error dialog are shown.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.devicesecurity.DeviceConfigDiskPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * contains general code for loading Configuration from a file
 */
public class ConfigLoadFromFileExecutor implements ConfigLoadFromFileCookie {

    /**
     * The reload callback is read from this outer instance by the worker, while the configuration
     * and device are handed to the worker's own fields.
     */
    private final IConfiguration m_Configuration;
    private final Consumer<Void> m_reloadCb;
    private final IDevice m_Device;

    public ConfigLoadFromFileExecutor(Consumer<Void> reloadCb, IDevice device, IConfiguration config) {
        this.m_reloadCb = reloadCb;
        this.m_Configuration = config;
        this.m_Device = device;
    }

    @Override
    public void loadFromFile(File file) {
        try {
            // If the check throws AuthorizationException, nothing is loaded and no dialog appears;
            // the exception only goes to the failsafe log.
            ProjectSecurity
                    .of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigDiskPermission.READ);
            loadFromFileSecured(file);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void loadFromFileSecured(File file) {
        // A new worker is created on each call because a SwingWorker can be executed only once.
        LoadWorker worker = new LoadWorker(file, m_Configuration, m_Device);
        worker.execute();
    }

    private class LoadWorker extends SwingWorker<Void, Void> {

        private final File m_File;
        /**
         * Filled by loadConfig on the background thread and read in done on the event thread;
         * SwingWorker runs done only after doInBackground has finished.
         */
        private final List<Message> m_ErrList;
        private final IConfiguration m_Configuration;
        private final IDevice m_Device;

        private LoadWorker(File file, IConfiguration config, IDevice device) {
            super();
            m_File = file;
            m_Configuration = config;
            m_ErrList = new ArrayList<>();
            m_Device = device;
        }

        @Override
        protected Void doInBackground() throws Exception {
            PropertiesConfiguration propConfigFromFile = new PropertiesConfiguration();
            // With the zero character as list delimiter, values are not split at commas, so each
            // line stays one string; this has to be set before load parses the file.
            propConfigFromFile.setListDelimiter((char) 0);
            propConfigFromFile.setEncoding(StandardCharsets.UTF_8.name());
            propConfigFromFile.load(m_File);
            // restore any potential branded device type to the original device type - if branded is used
            PropertiesConfiguration propConfigIntern = DeviceTypeBrandingTools
                    .restoreDeviceTypeFromBranded(propConfigFromFile, m_Configuration.getDeviceTypeSaveKey(),
                            m_Device.getDeviceInformation().getUniqueName(), m_Configuration.getDeviceTypeSaveString());
            // Any exception thrown here or by load reaches done wrapped in an ExecutionException.
            m_Configuration.loadConfig(propConfigIntern, m_ErrList);
            return null;
        }

        @Override
        protected void done() {
            super.done();
            // The callback runs before get(), so it runs even when loading failed and the
            // configuration may be only partly loaded.
            m_reloadCb.accept(null);
            try {
                get(); //call to retrieve InterruptedException and ExecutionException
                // If there are collected messages, they replace the success note. For example, one
                // message gives a MessagesCollector view with that single entry and no info
                // dialog.
                if (!m_ErrList.isEmpty()) {
                    MessagesCollector msgCollector = new MessagesCollector();
                    m_ErrList.forEach(msgCollector::messageReceived);
                    msgCollector.show();
                } else {
                    NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.INFO_WebConfiguration_load_config_from_file_done());
                    // The success note uses notifyLater, but error dialogs use the blocking
                    // notify.
                    DialogDisplayer.getDefault().notifyLater(desc);
                }
            } catch (InterruptedException ex) {
                showErrorMessageDialog(ex.getLocalizedMessage());
                logError(ex);
            } catch (ExecutionException ex) {
                // The message of ConfigDevicetypeException is shown as it is. Other causes use
                // their localized message, and a null message is printed as "null" by
                // String.format.
                if (ex.getCause() instanceof ConfigDevicetypeException) {
                    // this exception contains a message which can directly be displayed
                    showErrorMessageDialog(ex.getCause().getMessage());
                } else {
                    showErrorMessageDialog(ex.getCause().getLocalizedMessage());
                }

                logError(ex);
            }
        }

        private void logError(Exception ex) {
            // Logged at FINE, which the default java.util.logging setup (INFO) does not print.
            Logger.getLogger(ConfigLoadFromFileExecutor.class
                    .getName()).log(Level.FINE, "Error loading Config from file", ex);
        }

        private void showErrorMessageDialog(String msg) {
            // The dialog text is the bundle's failure line, then a newline, then msg.
            String text = String.format("%s\n%s", Bundle.ERR_WebConfiguration_load_config_from_file_failed(), msg);
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
            DialogDisplayer.getDefault().notify(desc);
        }

    }
}
