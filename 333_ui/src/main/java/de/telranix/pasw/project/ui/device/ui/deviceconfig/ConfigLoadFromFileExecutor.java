package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.devicesecurity.DeviceConfigDiskPermission;
import de.telranix.pasw.project.ui.cookies.ConfigLoadFromFileCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Executor to load device configuration from file.
 *
 */
public class ConfigLoadFromFileExecutor implements ConfigLoadFromFileCookie {

    /**
     * The configuration panel.
     */
    private final ConfigurationPanel m_Panel;

    /**
     * The configuration.
     */
    private final IConfiguration m_Configuration;

    /**
     * The related device.
     */
    private final IDevice m_Device;

    /**
     * CTOR.
     *
     * @param panel the configuration panel; never {@code null}
     * @param device the related device; never {@code null}
     * @param config the configuration; never {@code null}
     */
    public ConfigLoadFromFileExecutor(ConfigurationPanel panel, IDevice device, IConfiguration config) {
        m_Panel = panel;
        m_Configuration = config;
        m_Device = device;
    }

    /**
     * Loads the device configuration from file.
     *
     * @param file the File to load; never {@code null}
     */
    @Override
    public void loadFromFile(File file) {
        try {
            ProjectSecurity.of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigDiskPermission.READ);
            loadFromFileSecured(file);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Checked already.
     *
     * @param file the File to load; never {@code null}
     */
    private void loadFromFileSecured(File file) {
        LoadWorker worker = new LoadWorker(file, m_Configuration);
        worker.execute();
    }

    /**
     * SwingWorker to load a configuration.
     *
     */
    private class LoadWorker extends SwingWorker<Void, Void> {

        /**
         * Configuration.
         */
        private final IConfiguration m_Configuration;

        /**
         * File.
         */
        private final File m_File;

        /**
         * Error list.
         */
        private final List<Message> m_ErrList;

        /**
         * CTOR.
         *
         * @param file the properties file; never {@code null}
         * @param config the configuration; never {@code null}
         */
        LoadWorker(File file, IConfiguration config) {
            m_File = file;
            m_Configuration = config;
            m_ErrList = new ArrayList<>();
        }

        @Override
        protected Void doInBackground() throws Exception {
            PropertiesConfiguration propertiesConfig = new PropertiesConfiguration();
            propertiesConfig.setListDelimiter('\u0000');
            propertiesConfig.load(m_File);
            m_Configuration.loadConfig(propertiesConfig, m_ErrList);
            return null;
        }

        /**
         * Called when the load is finished.
         */
        @Override
        protected void done() {
            super.done();

            m_Panel.reload();

            try {
                get();

                if (!m_ErrList.isEmpty()) {
                    MessagesCollector msgCollector = new MessagesCollector();
                    for (int i = 0; i < m_ErrList.size(); i++) {
                        msgCollector.messageReceived(m_ErrList.get(i));
                    }
                    msgCollector.show();
                }

                String text = ResourceTool.getResource("LoadDeviceConfigAction.LoadReady");
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
                DialogDisplayer.getDefault().notifyLater(desc);

            } catch (InterruptedException ex) {
                showErrorMessageDialog(ex.getLocalizedMessage());
            } catch (ExecutionException ex) {
                if (ex.getCause() instanceof ConfigDevicetypeException) {
                    showErrorMessageDialog(ex.getCause().getMessage());
                } else {
                    showErrorMessageDialog(ex.getCause().getLocalizedMessage());
                }
            }
        }

        /**
         * Displays an Error message dialog.
         *
         * @param msg the message; never {@code null}
         */
        private void showErrorMessageDialog(String msg) {
            StringBuilder text = new StringBuilder(ResourceTool.getResource("LoadDeviceConfigAction.ReadFailed"));
            text.append("\n");
            text.append(msg);
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text.toString());
            DialogDisplayer.getDefault().notify(desc);
        }
    }

}
