/*
 * Gives device services a common base: listener handling goes to a MessageSupport, and the
 * lifecycle (valid flag, open count, invalidation listeners) goes to a ServiceState. Helper
 * methods borrow other services from the owning device, and each one closes a borrowed service in
 * a finally block, balancing the open count that getService added. submitTask tags the task with
 * the device's name before handing it to the task service.
 */
package de.telranix.pasw.device.impl;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IInvalidationListener;
import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;
import de.telranix.pasw.device.messages.MessageSupport;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ITaskService;
import de.telranix.pasw.tasks.Task;

public class BaseService implements IService {

    private final MessageSupport m_MessageSupport = new MessageSupport();
    /**
     * Receives this service, so that when the last close comes, the state can call back into
     * invalidate().
     */
    private final ServiceState m_ServiceState = new ServiceState(this); 
    private final IDevice m_Device;
    
    public BaseService(IDevice device) {
        this.m_Device = device;
    }
    
    protected IDevice getDevice() {
        return m_Device;
    }
    
    /**
     * Returns "" when the device offers no identity service or that service reports a null name,
     * so callers never get null.
     */
    protected String getDeviceName() {
        String result = "";
        IDevice dev = getDevice();
        IIdentityService idnt = dev.getService(IIdentityService.class);
        if (idnt != null) {
            try {
                result = idnt.getName();
            } finally {
                // Releases the open count taken by getService; without this, the identity service
                // would never reach zero and would stay cached.
                idnt.closeService();
            }
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    protected void submitTask(Task task) {
        IDevice dev = getDevice();
        ITaskService taskService = dev.getService(ITaskService.class);
        String devName = getDeviceName();
        // Only a non-empty name is set as the source; for example, a device without an identity
        // service leaves the task's source unchanged.
        if (!devName.isEmpty()) {
            task.setSource(devName);
        }
        // When no task service is available, the task is simply not submitted, and nothing reports
        // this to the caller.
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }
    
    @Override
    public void addMessageListener(MessageListener messageListener) {
        m_MessageSupport.addMessageListener(messageListener);
    }

    @Override
    public void removeMessageListener(MessageListener messageListener) {
        m_MessageSupport.removeMessageListener(messageListener);
    }

    @Override
    public void sendMessage(Message message) {
        m_MessageSupport.sendMessage(message);
    }

    @Override
    public boolean isValid() {
        // Reads the volatile flag without locking; a service becomes invalid either on its last
        // close or through invalidate().
        return m_ServiceState.isValid();
    }
    
    @Override
    public void invalidate() {
        m_ServiceState.invalidate();
    }

    @Override
    public boolean openService() {
        // Returns false and leaves the count unchanged once the service is invalid;
        // AbstractDevice.getService then builds a new instance.
        return m_ServiceState.open();
    }
    
    @Override
    public void closeService() {
        // Each successful openService must be matched by exactly one closeService; the one that
        // brings the count to zero invalidates the service.
        m_ServiceState.close();
    }

    @Override
    public void addInvalidationListener(IInvalidationListener listener) {
        m_ServiceState.addInvalidationListener(listener);
    }

    @Override
    public void removeInvalidationListener(IInvalidationListener listener) {
        m_ServiceState.removeInvalidationListener(listener);
    }
}
