package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.devicesecurity.DeviceConfigDiskPermission;
import de.telranix.pasw.project.ui.cookies.ConfigSaveToFileCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Executor to save configuration into file.
 *
 */
public class ConfigSaveToFileExecutor implements ConfigSaveToFileCookie {

    /**
     * Configuration.
     */
    private final IConfiguration m_Configuration;

    /**
     * Configuration panel.
     */
    private final ConfigurationPanel m_Panel;

    /**
     * The related device.
     */
    private final IDevice m_Device;

    /**
     * CTOR.
     *
     * @param panel the configuration panel; never {@code null}
     * @param device the related device; never {@code null}
     * @param configuration the configuration to save; never {@code null}
     */
    public ConfigSaveToFileExecutor(ConfigurationPanel panel, IDevice device, IConfiguration configuration) {
        m_Panel = panel;
        m_Configuration = configuration;
        m_Device = device;
    }

    /**
     * Saves the configuration to file.
     */
    @Override
    public void saveToFile(File file) {
        // Writing to disk needs DeviceConfigDiskPermission.UPDATE; a denial is only logged, with
        // no file written and no dialog.
        try {
            ProjectSecurity.of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigDiskPermission.UPDATE);
            saveToFileSecured(file);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * If this method was executed, the access is given already.
     */
    private void saveToFileSecured(File file) {
        // The panel is committed before validate() so that validation and the written file reflect
        // the values the panel holds.
        m_Panel.commit();
        // An invalid configuration only queues the ErrorInConfigurationSave dialog; the file is
        // not touched.
        if (!m_Configuration.validate(m_Configuration)) {
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.ErrorInConfigurationSave(),
                    NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
        } else {
            SaveWorker worker = new SaveWorker(m_Configuration, file);
            worker.execute();
        }
    }

    /**
     * SwingWorker to save a configuration.
     *
     */
    private static class SaveWorker extends SwingWorker<Void, Void> {

        /**
         * Configuration.
         */
        private final IConfiguration m_Configuration;

        /**
         * Target file.
         */
        private final File m_File;

        /**
         * CTOR.
         *
         * @param configuration the configuration; never {@code null}
         * @param file the target file; never {@code null}
         */
        SaveWorker(IConfiguration configuration, File file) {
            m_Configuration = configuration;
            m_File = file;
        }

        @Override
        protected Void doInBackground() throws ConfigurationException {
            // Both the snapshot and the file write run on the worker thread.
            Configuration configuration = m_Configuration.saveConfig();
            PropertiesConfiguration propertiesConfig = new PropertiesConfiguration();
            // The snapshot is copied into a PropertiesConfiguration so save() writes it in
            // properties format.
            propertiesConfig.copy(configuration);
            // A ConfigurationException thrown here reaches done() wrapped in an
            // ExecutionException.
            propertiesConfig.save(m_File);
            return null;
        }

        /**
         * Called when work is finished.
         */
        @Override
        protected void done() {
            super.done();

            try {
                get();

                // The success notice is queued with notifyLater, while failures below use the
                // blocking notify.
                String text = ResourceTool.getResource("SaveDeviceConfigAction.SaveReady");
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
                DialogDisplayer.getDefault().notifyLater(desc);

            } catch (InterruptedException ex) {
                showErrorMessageDialog(ex.getLocalizedMessage());
            } catch (ExecutionException ex) {
                // The cause's localized message is appended beneath the
                // SaveDeviceConfigAction.WriteFailed header.
                showErrorMessageDialog(ex.getCause().getLocalizedMessage());
            }
        }

        /**
         * Displays an Error message dialog.
         *
         * @param msg the message; never {@code null}
         */
        private void showErrorMessageDialog(String msg) {
            // The dialog text is the WriteFailed resource, a newline, then msg.
            StringBuilder text = new StringBuilder(ResourceTool.getResource("SaveDeviceConfigAction.WriteFailed"));
            text.append("\n");
            text.append(msg);
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text.toString());
            DialogDisplayer.getDefault().notify(desc);
        }
    }


}
