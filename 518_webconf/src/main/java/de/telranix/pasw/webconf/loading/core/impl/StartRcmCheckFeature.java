/*
 * Starts the RCM check on the session's device with a single call to its IStartRcmCheckService. An
 * IOException is logged at INFO level and not passed on, and the service is closed afterwards in
 * every case.
 */
package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IStartRcmCheckService;
import de.telranix.pasw.webconf.loading.core.IStartRcmCheckFeature;
import de.telranix.pasw.webconf.session.DevConfSession;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of IStartRcmCheckFeature.
 *
 */
public class StartRcmCheckFeature implements IStartRcmCheckFeature {

    /**
     * The current session.
     */
    private final DevConfSession m_Session;

    /**
     * Ctor.
     *
     * @param session The session
     */
    StartRcmCheckFeature(final DevConfSession session) {
        m_Session = session;
    }

    @Override
    public void startRcmCheckFeature() {
        final DeviceInformation deviceInfo = m_Session.getDeviceInformation();
        // The service comes from the device held by the session's DeviceInformation and is fetched
        // anew on each call.
        final IStartRcmCheckService service = deviceInfo.getDevice().getService(IStartRcmCheckService.class);
        try {
            service.startRcmCheckFeature();
        } catch (IOException ex) {
            Logger.getLogger(StartRcmCheckFeature.class.getName()).log(Level.INFO,
                    "Failed to execute RCM test function", ex);
        } finally {
            // Runs after success and after a logged IOException alike, so each call releases the
            // service it fetched.
            service.closeService();
        }
    }

    @Override
    public String getSaveID() {
        return "CheckRcmService";
    }

}
