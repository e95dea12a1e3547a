/*
 * Reads a device's firmware and hardware release strings through its system-info service. It keeps
 * the last result and an error flag, so a caller can run call() and then read get() and isError()
 * from the same instance. On failure, the innermost exception message takes the place of both
 * release strings.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceInfoGetter implements Callable<String[]> {

    private static final Logger LOGGER = Logger.getLogger(DeviceInfoGetter.class.getName());
    private String[] m_DeviceVersionInfo = null;
    private boolean m_IsError = false;

    private final IDevice m_Device;

    public DeviceInfoGetter(final IDevice device) {
        m_Device = device;
    }

    public void clear(){
        m_DeviceVersionInfo = null;
    }

    @Override
    public String[] call() {
        // Index 0 holds the firmware release and index 1 the hardware release; on failure both
        // hold the same error text.
        String[] result = new String[2];
        ISystemInfoService sysInfo = m_Device.getService(ISystemInfoService.class);
        try {
            result[0] = sysInfo.getFirmwareRelease();
            result[1] = sysInfo.getHardwareRelease();
            m_DeviceVersionInfo = result;
            m_IsError = false;
        } catch (Exception exc) {
            LOGGER.log(Level.WARNING, "DeviceInfoGetter has errors: ", exc);
            Exception ex = exc;
            // The walk stops at the innermost cause that is an Exception; a cause that is an Error
            // or another non-Exception Throwable ends it early.
            while(ex.getCause() instanceof Exception) {
                ex = (Exception)ex.getCause();
            }
            String excString = ex.getLocalizedMessage();
            // A null message is stored as null in both slots.
            if (excString != null) {
                excString = excString.replace("\n", " "); // remove \n from message
            }
            result[0] = excString;
            result[1] = excString;
            m_DeviceVersionInfo = result;
            m_IsError = true;
        } finally {
            // The service is closed on success and on failure alike.
            sysInfo.closeService();
        }
        return result;
    }

    /**
     * Throws NullPointerException if call() has not run yet or clear() has run since, because the
     * stored array is then null.
     */
    public String[] get() {
        return m_DeviceVersionInfo.clone();
    }

    public boolean isError(){
        return m_IsError;
    }
}
