/*
 * Runs the action that sends the edited configuration to many devices. After a permission check on
 * the source device's project, it commits the panel's edits, validates the configuration, and
 * opens a wizard where the user picks item types and target devices. On Finish it queues one
 * SendConfigRunner per target on a shared pool, then a MultipleDevicesLogSummaryDisplayer holding
 * their Futures, which waits for every send and reports the results together. All runners write
 * progress to one shared output tab.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.ui.configuration.ConfigurationPanel;
import de.telranix.pasw.device.ui.messages.DeviceLog;
import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.project.ui.cookies.ConfigSaveManyCookie;
import de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmanywizard.SendManyWizardIterator;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.awt.Dialog;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

public class SendManyExecutor implements ConfigSaveManyCookie
{

    /**
     * Shared by every instance, with exactly ten threads and an unbounded FIFO queue, so extra
     * tasks wait instead of being rejected. Because each batch's displayer is queued after its
     * runners, a thread takes it only after all of those runners have been dequeued, so its
     * blocking wait cannot keep them from starting.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(10, 10,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory("sendconfigmany"))
    {
        // Passes each finished task and any throwable it ended with to ExecutorTools.
        @Override
        protected void afterExecute(Runnable r,
                Throwable t)
        {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }
    };
    /**
     * Passing false to getIO reuses an existing tab with this name rather than opening a new one
     * for each run.
     */
    private final InputOutput m_IO = IOProvider.getDefault().getIO("Transmit config", false);
    private final IDevice m_Device;
    private final IConfiguration m_Configuration;
    private final ConfigurationPanel m_Panel;

    public SendManyExecutor(ConfigurationPanel panel, IDevice device, IConfiguration config)
    {
        m_Panel = panel;
        m_Device = device;
        m_Configuration = config;
    }

    /**
     * send config to many devices
     */
    @Override
    public void saveMany()
    {
        try
        {
            // The project is looked up through the source device; without UPDATE permission the
            // failure is only logged, and no wizard or send happens.
            ProjectSecurity.of(m_Device.getLookup().lookup(Project.class)).checkPermission(DeviceConfigPermission.UPDATE);
            saveManySecured();
        } catch (AuthorizationException ex)
        {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void saveManySecured()
    {
        m_Panel.commit(); // load all edited data into the configuration
        // An invalid configuration stops here with an error notice, so nothing is sent.
        if (!m_Configuration.validate(m_Configuration))
        {
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(Bundle.ErrorInConfigurationMany(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notifyLater(desc);
        } else
        {
            WizardDescriptor wizardDescriptor;
            WizardDescriptor.Iterator<WizardDescriptor> iterator;
            iterator = new SendManyWizardIterator();
            wizardDescriptor = new WizardDescriptor(iterator);
            // {0} will be replaced by WizardDesriptor.Panel.getComponent().getName()
            // {1} will be replaced by WizardDesriptor.Iterator.name()
            wizardDescriptor.setTitleFormat(new MessageFormat("{0} ({1})")); //NOI18N
            String dialogtitle = ResourceTool.getResource("ConfigurationPanel.SendMany");
            wizardDescriptor.setTitle(dialogtitle);
            // pass source device and configuration to the wizard
            DeviceInformation devInfo = m_Device.getLookup().lookup(DeviceInformation.class);
            // These property keys are how the wizard receives the source device and configuration.
            wizardDescriptor.putProperty("SendMany.Device", devInfo); //NOI18N
            wizardDescriptor.putProperty("SendMany.Configuration", m_Configuration); //NOI18N
            Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
            // The wizard's result is read right after this call returns.
            dialog.setVisible(true);
            dialog.toFront();
            // Any other way of closing the wizard, such as Cancel, sends nothing.
            if (WizardDescriptor.FINISH_OPTION.equals(wizardDescriptor.getValue()))
            {
                Object value;
                value = wizardDescriptor.getProperty("SendMany.SelectedItems");
                @SuppressWarnings("unchecked")
                Set<Class<? extends IConfigurationItem>> configItems = (Set<Class<? extends IConfigurationItem>>) value;
                value = wizardDescriptor.getProperty("SendMany.SelectedDevices");
                @SuppressWarnings("unchecked")
                List<DeviceInformation> devList = (List<DeviceInformation>) value;
                // Holds the runners themselves, since each SwingWorker is also the Future of its
                // own result.
                List<Future<DeviceLog>> runners = new ArrayList<>(devList.size());
                for (DeviceInformation selectedDevice : devList)
                {
                    // Every runner shares the same source configuration, item set and output tab.
                    SendConfigRunner runner = new SendConfigRunner(m_Configuration, selectedDevice, configItems, m_IO);
                    m_IO.getOut().format("Transmit configuration scheduled for '%s'\n", selectedDevice.getDisplayName());
                    // execute() runs the SwingWorker directly as a Runnable, without a separate
                    // Future wrapper.
                    EXECUTOR.execute(runner);
                    runners.add(runner);
                }
                // Queued last, after every runner in this batch.
                EXECUTOR.execute(new MultipleDevicesLogSummaryDisplayer(runners));
            }
        }
    }

}
