/*
 * Base for device upgrades that keeps the device, its name and the Modbus retry count. It also
 * submits tasks through the device's task service.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.tasks.Task;

public class BaseUpgrade
{
    private final IDevice m_Device;
    private final String m_DeviceName;
    /** ModBus-Retries, auf den Default der Connection gesetzt. */
    private final int m_Retries;

    public BaseUpgrade( IDevice device, String deviceName )
    {
        m_Device = device;
        m_DeviceName = deviceName;
        // The device's connection type must implement IConnectionTypeBaseModbus, or the cast
        // throws ClassCastException. The retry count is read once, at construction.
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus)device.getConnectionType();
        m_Retries = modBusCT.getMaxRetryCount();
    }

    protected IDevice getDevice()
    {
        return m_Device;
    }

    protected String getDeviceName()
    {
        return m_DeviceName;
    }

    /**
     * The name becomes the task source only when it is non-empty. If the device offers no task
     * service, the task is not submitted and no error is raised. The service is closed even if
     * submitting throws.
     */
    protected void submitTask(Task task)
    {
        IDevice dev = getDevice();
        ITaskService taskService = dev.getService(ITaskService.class);
        String devName = getDeviceName();
        if( !devName.isEmpty() )
        {
            task.setSource( devName );
        }
        if( taskService != null )
        {
            try
            {
                taskService.submitTask( task );
            }
            finally
            {
                taskService.closeService();
            }
        }
    }

    protected int getMaxRetries()
    {
        return m_Retries;
    }
}
