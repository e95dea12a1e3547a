package de.telranix.pasw.device.opcua.upgrade;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.io.InputStream;

/**
 * File based upgrade service
 */
public interface IOpcUpgradeService extends IService {

    /**
     * Runs the upgrade. This blocks the calling thread until the upgrade has finished or failed.
     */
    void upgrade(InputStream imageStream) throws IOException;

    /**
     * Returns the current update status.
     */
    Object updateStatus() throws IOException;

}
