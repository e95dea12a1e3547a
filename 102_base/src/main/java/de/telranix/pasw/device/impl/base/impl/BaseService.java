/*
 * Base service with validity and open state held by ServiceState, and message listeners held by
 * MessageSupport. Helpers fetch other services from the owning device and close them in finally
 * blocks, pairing the open that the device's getService performs.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.impl.base.messages.MessageSupport;
import de.telranix.pasw.tasks.Task;

public class BaseService implements IService
{
    private final MessageSupport m_MessageSupport;
    private final ServiceState m_ServiceState;
    private final IDevice m_Device;

    public BaseService(IDevice device)
    {
        m_MessageSupport = new MessageSupport();
        // Passes postInvalidate as a method reference bound to this, so a subclass override runs
        // through dynamic dispatch.
        m_ServiceState = new ServiceState(this, this::postInvalidate);

        m_Device = device;
    }

    protected IDevice getDevice()
    {
        return m_Device;
    }

    /**
     * Returns "" when the device has no identity service or the name is null; the identity service
     * is closed even if getName throws.
     */
    protected String getDeviceName()
    {
        String result = "";
        final IDevice dev = getDevice();
        final IIdentityService idnt = dev.getService(IIdentityService.class);
        if(idnt != null)
        {
            try
            {
                result = idnt.getName();
            }
            finally
            {
                idnt.closeService();
            }
        }
        if(result == null)
        {
            result = "";
        }
        return result;
    }

    /**
     * Stamps the task with the device name when one is known and submits it through the device's
     * task service. Without a task service, the task is not submitted, and the name is looked up
     * either way.
     */
    protected void submitTask(Task task)
    {
        final IDevice dev = getDevice();
        final ITaskService taskService = dev.getService(ITaskService.class);
        final String devName = getDeviceName();
        if(!devName.isEmpty())
        {
            task.setSource(devName);
        }
        if(taskService != null)
        {
            try
            {
                taskService.submitTask(task);
            }
            finally
            {
                // Closes the task service even if submitTask throws.
                taskService.closeService();
            }
        }
    }

    @Override
    public void addMessageListener(MessageListener messageListener)
    {
        m_MessageSupport.addMessageListener(messageListener);
    }

    @Override
    public void removeMessageListener(MessageListener messageListener)
    {
        m_MessageSupport.removeMessageListener(messageListener);
    }

    @Override
    public void sendMessage(Message message)
    {
        m_MessageSupport.sendMessage(message);
    }

    @Override
    public boolean isValid()
    {
        return m_ServiceState.isValid();
    }

    @Override
    public void invalidate()
    {
        m_ServiceState.invalidate();
    }

    /**
     * empty so far
     */
    public void postInvalidate()
    {

    }

    @Override
    public boolean openService()
    {
        // AbstractDevice.getService treats false here as a reason to create the service again.
        return m_ServiceState.open();
    }

    @Override
    public void closeService()
    {
        m_ServiceState.close();
    }

    @Override
    public void addInvalidationListener(de.telranix.pasw.device.core.api.IInvalidationListener listener)
    {
        m_ServiceState.addInvalidationListener(listener);
    }

    @Override
    public void removeInvalidationListener(de.telranix.pasw.device.core.api.IInvalidationListener listener)
    {
        m_ServiceState.removeInvalidationListener(listener);
    }
}
