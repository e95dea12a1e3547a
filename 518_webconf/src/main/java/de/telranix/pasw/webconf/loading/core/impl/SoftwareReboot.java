/*
 * Reboots the session's device through its ISoftwareRebootService, but only when the device
 * information reports that software reboot is supported. Failures are logged at INFO level and not
 * rethrown, so the caller gets no sign of whether the reboot happened.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISoftwareRebootService;
import de.telranix.pasw.webconf.loading.core.ISoftwareReboot;
import de.telranix.pasw.webconf.session.DevConfSession;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of ISoftwareReboot
 *
 */
public class SoftwareReboot implements ISoftwareReboot {

    /**
     * The current session.
     */
    private final DevConfSession m_Session;

    /**
     * Ctor.
     *
     * @param session The session
     */
    SoftwareReboot(final DevConfSession session) {
        m_Session = session;
    }

    @Override
    public void rebootDevice() {
        final DeviceInformation deviceInfo = m_Session.getDeviceInformation();
        // The service is looked up before the support check, from the device held by the session's
        // DeviceInformation.
        final ISoftwareRebootService service = deviceInfo.getDevice().getService(ISoftwareRebootService.class);
        if (m_Session.getDevice().getDeviceInformation().supportsSoftwareReboot()) {
            try {
                service.rebootDevice();
            } catch (IOException | InterruptedException ex) {
                Logger.getLogger(SoftwareReboot.class.getName()).log(Level.INFO,
                        "Failed to execute software reboot", ex);
                // The catch swallows the InterruptedException, so the thread's interrupt flag is
                // set again for code further up the stack to see.
                if (ex instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                // Closes the service whether the reboot call returned or threw.
                service.closeService();
            }
        } else {
            Logger.getLogger(SoftwareReboot.class.getName()).log(Level.INFO,
                    "rebootDevice was called but the device does not support software reboot!");
        }
    }

    @Override
    public String getSaveID() {
        return "Device";
    }
}
