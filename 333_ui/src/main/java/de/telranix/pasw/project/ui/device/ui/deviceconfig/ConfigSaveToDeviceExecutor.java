package de.telranix.pasw.project.ui.device.ui.deviceconfig;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IParentIdentity;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.project.ui.cookies.ConfigSaveCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * This executor save the configuration to the device.
 *
 */
public class ConfigSaveToDeviceExecutor implements ConfigSaveCookie {

    /**
     * The related device.
     */
    private final IDevice m_Device;

    /**
     * The configuration to save.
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
     * @param config the configuration to save; never {@code null}
     */
    public ConfigSaveToDeviceExecutor(ConfigurationPanel panel, IDevice device, IConfiguration config) {
        m_Panel = panel;
        m_Device = device;
        m_Configuration = config;
    }

    /**
     * Saves the configuration to the device.
     */
    @Override
    public void save() {
        // Sending needs DeviceConfigPermission.UPDATE; a denial is only logged, with nothing sent
        // and no dialog.
        try {
            ProjectSecurity.of(m_Device.getLookup().lookup(Project.class))
                    .checkPermission(DeviceConfigPermission.UPDATE);
            saveSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * Save, if access is already given.
     */
    private void saveSecured() {
        // The panel is committed before validate() so that validation and the send both work on
        // the values the panel holds.
        m_Panel.commit();
        // An invalid configuration only queues an error dialog through notifyLater and never
        // starts the worker.
        if (!m_Configuration.validate(m_Configuration)) {
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.ErrorInConfigurationSend(),
                    NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
        } else {
            SaveWorker worker = new SaveWorker(m_Device, m_Configuration);
            worker.execute();
        }
    }

    /**
     * Swing worker that saves the configuration to the related device.
     *
     */
    private static class SaveWorker extends SwingWorker<Void, Void> {

        /**
         * The related device.
         */
        private final IDevice m_Device;

        /**
         * The configuration. To save.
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
         * @param config the configuration to save; never {@code null}
         */
        SaveWorker(IDevice device, IConfiguration config) {
            super();
            m_Device = device;
            m_Configuration = config;

            // Runs on the calling thread before execute(). With the resource text "X" and display
            // name "Dev1" the title becomes "X [Dev1]".
            DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
            String title = ResourceTool.getResource("ConfigurationPanel.SendToDevice");
            title = String.format("%s [%s]", title, devInfo.getDisplayName());
            m_MessageCollector = new MessagesCollector(title);
        }

        @Override
        protected Void doInBackground() throws Exception {
            IConfigurationService configService = m_Device.getService(IConfigurationService.class);
            // The collector stays attached for both the configuration save and the identity write.
            // The finally block detaches it and closes the service even if either step throws.
            configService.addMessageListener(m_MessageCollector);
            try {
                configService.saveConfiguration(m_Configuration);

                // The identity is written only when the configuration contains an IIdentity item,
                // and only after saveConfiguration returned without throwing. A configuration with
                // a parent identity keeps the device's own identity there (UMG 801/800: the plain
                // identity is the base module's).
                IIdentity idntityConf = Optional.<IIdentity>ofNullable(m_Configuration.getConfigurationItem(IParentIdentity.class))
                        .orElse(m_Configuration.getConfigurationItem(IIdentity.class));
                if (idntityConf != null) {
                    saveIdentity(m_Device, idntityConf);
                }
            } finally {
                configService.removeMessageListener(m_MessageCollector);
                configService.closeService();
            }
            // This is reached only when the save completed without an exception. The cache service
            // may be absent, hence the Optional. The blocking clear runs here on the worker
            // thread, not on the EDT.
            Optional.ofNullable(m_Device.getService(IDeviceCacheService.class))
                    .ifPresent(s -> {
                        s.refreshCachesForThisDeviceBlocking();
                        s.closeService();
                    });
            return null;
        }

        /**
         * Overrides the device name and description.
         *
         * @param device the related device
         * @param idntityConf the identity configuration
         */
        private void saveIdentity(IDevice device, IIdentity idntityConf) {
            IIdentityService idnt = device.getService(IIdentityService.class);
            if (idnt != null) {
                try {
                    // The name is always written when the identity service exists; the description
                    // only when the configuration has one. Both values are cast to String.
                    idnt.setName((String)idntityConf.getName().getValue());
                    if (idntityConf.getDescription() != null) {
                        idnt.setDescription((String)idntityConf.getDescription().getValue());
                    }
                } finally {
                    idnt.closeService();
                }
            }
        }

        /**
         * Called when the worker is finished.
         */
        @Override
        protected void done() {
            super.done();
            try {
                get();

                //in case of successful and Error or Warning messages: show message collector
                if ( !m_MessageCollector.hasMessage(MessageType.Error) &&
                         !m_MessageCollector.hasMessage(MessageType.SoftError) &&
                         !m_MessageCollector.hasMessage(MessageType.Warning)) {
                    //only Information messages: join list and show message dialog
                    List<Message> infos = m_MessageCollector.getMessages(MessageType.Informational);
                    // With only Informational messages, their texts are joined by '\n' with no
                    // trailing newline. For example, "A" and "B" give "A\nB". With no messages at
                    // all the dialog text is empty.
                    StringBuilder sbuild = new StringBuilder();
                    for (int i = 0; i < infos.size(); i++) {
                        if (i > 0) {
                            sbuild.append('\n');
                        }
                        sbuild.append(infos.get(i).getMessage());
                    }
                    NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString());
                    DialogDisplayer.getDefault().notifyLater(desc);
                } else {
                    // Any Error, SoftError or Warning message shows the whole collector instead of
                    // the joined text.
                    m_MessageCollector.show();
                }

            } catch (InterruptedException ex) {
                // The resulting text is the ErrorSavingConfig resource, a newline, then the
                // interruption message.
                final String text = String.format("%s\n%s",
                        ResourceTool.getResource("ConfigurationPanel.ErrorSavingConfig"),
                        ex.getLocalizedMessage()
                );
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
                DialogDisplayer.getDefault().notify(desc);
            } catch (ExecutionException ex) {
                // Only execution failures have their stack trace logged; interruption just shows
                // the dialog.
                Exceptions.printStackTrace(ex);

                // 256 is only the initial capacity; the builder grows as needed.
                StringBuilder text = new StringBuilder(256);
                text.append(ResourceTool.getResource("ConfigurationPanel.ErrorSavingConfig"));
                // The localized cause message is preferred and the plain message is the fallback.
                // When neither exists the dialog still shows the header line alone.
                if ((ex.getCause() != null) && (ex.getCause().getLocalizedMessage() != null)) {
                    text.append('\n');
                    text.append(ex.getCause().getLocalizedMessage());
                } else if ((ex.getCause() != null) && (ex.getCause().getMessage() != null)) {
                    text.append('\n');
                    text.append(ex.getCause().getMessage());
                }
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text.toString());
                DialogDisplayer.getDefault().notify(desc);
            }
        }
    }
}
