/*
 * Runs a firmware upgrade of one device as a tracked task. The constructor takes its retry count
 * from the device's Modbus connection type. performUpgrade creates an UPGRADE_FIRMWARE task sized
 * from the image and submits it to the device's task service. It then hands the image to a
 * FirmwareWriter, which reports progress on that task. A null image makes performUpgrade do
 * nothing.
 */
package de.telranix.pasw.device.rcm202ab.modbus.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.rcm202ab.modbus.upgradeparams.IUpgradeParamsRCM202AB;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Class to do firmware update for the RCM202AB device
 *
 */
public class FirmwareUpgrader
{

    private static final int DEFAULT_MAX_RETRIES = 10;
    private static final int RETRIES_THRESHOLD = 5;

    private final IDevice m_Device;
    private final String m_DeviceName;
    private final int m_Retries;
    private final IUpgradeParamsRCM202AB m_UpgradeParams;

    final IUpdateImage m_updateImage;

    public FirmwareUpgrader(IDevice device, String deviceName, IUpgradeParamsRCM202AB upgradeParams, IUpdateImage updateImage)
    {
        m_Device = device;
        m_DeviceName = deviceName;

        // This cast needs the device's connection type to be Modbus based; any other type raises a
        // ClassCastException here.
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
        // Retry counts of 5 or less are raised to 10. For example, a configured 3 becomes 10,
        // while a configured 8 stays 8.
        if (modBusCT.getMaxRetryCount() <= RETRIES_THRESHOLD)
        {
            m_Retries = DEFAULT_MAX_RETRIES;
        } else
        {
            m_Retries = modBusCT.getMaxRetryCount();
        }

        m_UpgradeParams = upgradeParams;
        m_updateImage = updateImage;
    }

    public void performUpgrade() throws IOException
    {
        if (m_updateImage != null)
        {
            //make task
            String taskTitle = Bundle.Device_Upgrade();

            // Formatting with an empty string fills a single placeholder in the localized title
            // with nothing.
            Task task = new Task(String.format(taskTitle, ""), null, m_Device, ETaskType.UPGRADE_FIRMWARE);
            // The writer reports one progress unit per transmitted image byte, plus fixed steps of
            // 10, 10, 10 and 50; the extra 300 covers these steps.
            int workload = m_updateImage.getDataSize() + 300;
            task.setWorkload(workload);
            submitTask(task);
            //do upgrade and update progress
            try
            {
                FirmwareWriter fwWriter = new FirmwareWriter(m_Device, m_DeviceName, m_Retries, m_UpgradeParams);
                fwWriter.doUpdate(task, m_updateImage);
            } catch (UpdateIOException exc)
            {
                // Callers see only IOException; the localized message and the original exception
                // are kept.
                throw new IOException(exc.getLocalizedMessage(), exc);
            } finally
            {
                // This runs on success and on failure, so the task always ends fully done.
                task.setWorkDone(task.getWorkload());
            }

        }
    }

    private void submitTask(Task task)
    {
        IDevice dev = m_Device;
        ITaskService taskService = dev.getService(ITaskService.class);
        // A non-empty device name becomes the task source; an empty name leaves the source unset.
        if (!m_DeviceName.isEmpty())
        {
            task.setSource(m_DeviceName);
        }
        // Without a task service the task is simply not submitted, and the upgrade still proceeds.
        if (taskService != null)
        {
            try
            {
                taskService.submitTask(task);
            } finally
            {
                taskService.closeService();
            }
        }
    }
}
