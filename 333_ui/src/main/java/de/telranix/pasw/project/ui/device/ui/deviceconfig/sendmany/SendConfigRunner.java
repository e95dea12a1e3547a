/*
 * Sends selected configuration items from a source configuration to one target device on a
 * background thread. It loads the device's current configuration, overwrites only the chosen item
 * types with the source's items, saves and commits the result, and returns a DeviceLog built from
 * the messages gathered. A MessagesCollector listens to the device's configuration service during
 * the run and also receives an Error entry if the send fails. Progress and the gathered messages
 * go to the shared output window. Once the listener is added, it is removed and the service closed
 * whether the send succeeds or fails.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.ui.messages.DeviceLog;
import de.telranix.pasw.device.ui.messages.MessagesCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.windows.InputOutput;

public class SendConfigRunner extends SwingWorker<DeviceLog, Void>
{
    private final IConfiguration m_OrigConfig;
    private final DeviceInformation m_DeviceInfo;
    private final List<Class<? extends IConfigurationItem>> m_ConfigParts;
    private final MessagesCollector m_MessageCollector;
    private final InputOutput m_IO;

    public SendConfigRunner(IConfiguration origConfig,
            DeviceInformation devInfo,
            Set<Class<? extends IConfigurationItem>> configParts,
            InputOutput debugIO)
    {
        m_OrigConfig = origConfig;
        m_DeviceInfo = devInfo;
        // Copied into a list that contains() scans in doInBackground.
        m_ConfigParts = new ArrayList<>(configParts);

        // The title is the localized send label followed by the device's display name in square
        // brackets.
        final String title = String.format("%s [%s]", Bundle.ConfigurationPanel_SendToDevice(), devInfo.getDisplayName());
        m_MessageCollector = new MessagesCollector(title);

        m_IO = debugIO;
    }

    @Override
    protected DeviceLog doInBackground() throws Exception
    {
        final IDevice device = m_DeviceInfo.getDevice();
        final IConfigurationService configService = device.getService(IConfigurationService.class);

        // Registered before loading, so messages from reading the device configuration are
        // collected too.
        configService.addMessageListener(m_MessageCollector);
        try
        {
            m_IO.getOut().format("load config from device '%s'\n", m_DeviceInfo.getDisplayName());
            final IConfiguration config = configService.getConfiguration();
            // At this point the counts cover only the load step.
            m_IO.getOut().format("Config loaded from device '%s' with %d errors and %d warnings\n",
                    m_DeviceInfo.getDisplayName(),
                    m_MessageCollector.getMessages(MessageType.Error).size(),
                    m_MessageCollector.getMessages(MessageType.Warning).size());
            m_IO.getOut().format("Transmit config to device '%s'\n", m_DeviceInfo.getDisplayName());
            // Iterates the target's item types, not the source's, so a selected type that the
            // target configuration lacks is never sent.
            for (Class<? extends IConfigurationItem> itemClass : config.getConfigurationItems())
            {
                if (m_ConfigParts.contains(itemClass))
                {
                    IConfigurationItem item = m_OrigConfig.getConfigurationItem(itemClass);
                    // The target's own item object takes on the source item's values and stays in
                    // the loaded configuration that is saved below.
                    config.getConfigurationItem(itemClass).assign(item);
                }
            }
            // Saved to the device first and committed only after a save that did not throw.
            configService.saveConfiguration(config);
            config.commit();
            // The collector is never cleared, so these counts include the load-step messages as
            // well as those from saving.
            m_IO.getOut().format("Finish transmission to device '%s' with %d errors and %d warnings\n",
                    m_DeviceInfo.getDisplayName(),
                    m_MessageCollector.getMessages(MessageType.Error).size(),
                    m_MessageCollector.getMessages(MessageType.Warning).size());
            printMessages(m_MessageCollector.getMessages(MessageType.Error));
            printMessages(m_MessageCollector.getMessages(MessageType.Warning));
        } catch (NoConfigurationFoundException ex)
        {
            // This failure is recorded as an Error message but not rethrown, so the future still
            // completes normally with a DeviceLog that reports the device as failed.
            catchThrowable(ex);
            Exceptions.printStackTrace(ex);
        } catch (Exception | Error ex)
        {
            catchThrowable(ex);
            throw ex;
        } finally
        {
            // Runs whether the send succeeds or fails, so the collector stops receiving messages
            // from this service and the service is closed.
            configService.removeMessageListener(m_MessageCollector);
            configService.closeService();
        }
        return new DeviceLog(m_DeviceInfo, m_MessageCollector);
    }

    /**
     * Records a failure as an Error message carrying the throwable, and logs one line with its
     * text to the output window.
     */
    private void catchThrowable(Throwable throwable)
    {
        m_MessageCollector.messageReceived(new Message(MessageType.Error, Bundle.SendConfigManySendFailure(), throwable));
        m_IO.getOut().format("Transmission of configuration failed for device '%s' with error '%s'\n", m_DeviceInfo.getDisplayName(), getExceptionMessage(throwable));
    }

    private void printMessages(List<Message> messages)
    {
        for (Message message : messages)
        {
            // The exception text is appended directly after the message with no separator, and it
            // is empty when the message has no exception.
            m_IO.getOut().format(" - %s %s%s\n", message.getType().getTranslation(), message.getMessage(), getExceptionMessage(message.getException()));
        }
    }

    /**
     * Prefers the localized message, then the plain message, and falls back to the class name when
     * both are null. Line breaks become spaces so that each entry stays on one output line:
     * "a\r\nb" becomes "a  b".
     */
    private String getExceptionMessage(Throwable throwable)
    {
        final String result;
        if (throwable == null)
        {
            result = "";
        } else if (throwable.getLocalizedMessage() == null && throwable.getMessage() == null)
        {
            result = throwable.getClass().getName();
        } else if (throwable.getLocalizedMessage() == null)
        {
            result = throwable.getMessage().replace("\n", " ").replace("\r", " "); //NOI18N
        } else
        {
            result = throwable.getLocalizedMessage().replace("\n", " ").replace("\r", " "); //NOI18N
        }
        return result;
    }

    @Override
    protected void done()
    {
        // get() rethrows whatever doInBackground threw, so the failure is logged here as well as
        // being seen by any caller waiting on this Future.
        super.done();
        try
        {
            get();
        } catch (InterruptedException | ExecutionException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }

}
