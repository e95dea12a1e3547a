package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.project.ui.cookies.ConfigReloadCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * This Executor reload the configuration from the device.
 *
 */
public class ConfigReloadExecutor implements ConfigReloadCookie {

    /**
     * The related device.
     */
    private final IDevice m_Device;

    /**
     * The configuration to reload.
     */
    private final IConfiguration m_Configuration;

    /**
     * The configuration panel.
     */
    private final ConfigurationPanel m_Panel;

    /**
     * CTOR.
     *
     * @param panel the configuration panel; never {@code null}
     * @param device the related device; never {@code null}
     * @param config the configuration to reload; never {@code null}
     */
    public ConfigReloadExecutor(ConfigurationPanel panel, IDevice device, IConfiguration config) {
        m_Panel = panel;
        m_Device = device;
        m_Configuration = config;
    }

    /**
     * Reloads the configuration from device.
     */
    @Override
    public void reload() {
        // Without DeviceConfigPermission.READ the AuthorizationException is only written to the
        // failsafe log; no worker starts and no dialog appears.
        try {
            ProjectSecurity.of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigPermission.READ);
            reloadSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Executed, when security check was passed.
     */
    private void reloadSecured() {
        // A fresh worker is built per call because a SwingWorker can only be executed once.
        ReloadWorker worker = new ReloadWorker(m_Device, m_Configuration);
        worker.execute();
    }

    /**
     * Swing worker that reloads this configuration.
     *
     */
    private class ReloadWorker extends SwingWorker<Void, Void> {

        /**
         * The related device.
         */
        private final IDevice m_Device;

        /**
         * The configuration. To reload.
         */
        private final IConfiguration m_Configuration;

        /**
         * Message collector.
         */
        private final MessagesCollector m_MessageCollector;

        /**
         * CTOR.
         *
         * @param device the related device; never {@code null}
         * @param config the configuration to reload; never {@code null}
         */
        ReloadWorker(IDevice device, IConfiguration config) {
            super();
            m_Device = device;
            m_Configuration = config;

            // Runs on the calling thread before execute(). With the resource text "X" and display
            // name "Dev1" the collector title becomes "X [Dev1]".
            DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
            String title = ResourceTool.getResource("ConfigurationPanel.Update");
            title = String.format("%s [%s]", title, devInfo.getDisplayName());
            m_MessageCollector = new MessagesCollector(title);
        }

        @Override
        protected Void doInBackground() {
            IConfigurationService configService = m_Device.getService(IConfigurationService.class);
            // The collector is attached before the update so it receives every message the update
            // emits. The finally block detaches it and closes the service even when
            // updateConfiguration throws.
            configService.addMessageListener(m_MessageCollector);
            try {
                configService.updateConfiguration(m_Configuration);
            } finally {
                configService.removeMessageListener(m_MessageCollector);
                configService.closeService();
            }

            return null;
        }

        /**
         * Called when worker is finished.
         */
        @Override
        protected void done() {
            super.done();

            // The panel is reloaded before get(), so it refreshes whether the update succeeded,
            // failed or was interrupted.
            m_Panel.reload();

            try {
                get();
                // Collected messages are shown only after a successful update; on failure only the
                // error dialog appears.
                m_MessageCollector.show();
            } catch (InterruptedException ex) {
                showErrorMsgDialog(ex.getLocalizedMessage());
            } catch (ExecutionException ex) {
                // The localized message is preferred and the plain message is the fallback. If the
                // cause or both messages are null, no dialog is shown at all.
                if ((ex.getCause() != null) && (ex.getCause().getLocalizedMessage() != null)) {
                    showErrorMsgDialog(ex.getCause().getLocalizedMessage());
                } else if ((ex.getCause() != null) && (ex.getCause().getMessage() != null)) {
                    showErrorMsgDialog(ex.getCause().getMessage());
                }
            }
        }

        /**
         * Displays an Error message dialog.
         *
         * @param msg the message; never {@code null}
         */
        private void showErrorMsgDialog(String msg) {
            // The dialog text is the ConfigurationPanel.ErrorSavingConfig resource, a newline,
            // then msg.
            StringBuilder text = new StringBuilder(ResourceTool.getResource("ConfigurationPanel.ErrorSavingConfig"));
            text.append("\n");
            text.append(msg);
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text.toString());
            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
