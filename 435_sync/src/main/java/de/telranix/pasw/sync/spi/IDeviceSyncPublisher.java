/*
 * Service contract that stores, and hands back, the IDeviceSyncHub assigned as responsible for it.
 */
package de.telranix.pasw.sync.spi;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.sync.api.IDeviceSyncHub;

public interface IDeviceSyncPublisher extends IService {
    void setResponsibleHub(IDeviceSyncHub hub);
    IDeviceSyncHub getResponsibleHub();
}
