/*
 * Device service with a single call that starts the RCM check feature and may throw IOException.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

public interface IStartRcmCheckService extends IService {

    /**
     * Starts the check-for-rcm feature.
     *
     * @throws IOException
     */
    void startRcmCheckFeature() throws IOException;

}
