package de.telranix.pasw.sync.spi;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.sync.api.IDeviceSyncHub;

/**
 * Represents a special {@link IService} that is capable of
 * publishing devices into a {@link IDeviceSyncHub}.
 */
public interface IDeviceSyncPublisher extends IService {

    /**
     * Sets the current responsible hub.
     * 
     * @param hub the responsible hub
     */
    void setResponsibleHub(IDeviceSyncHub hub);

    /**
     * Fetches the current responsible hub.
     * 
     * @return the hub that is responsible
     */
    IDeviceSyncHub getResponsibleHub();

}
