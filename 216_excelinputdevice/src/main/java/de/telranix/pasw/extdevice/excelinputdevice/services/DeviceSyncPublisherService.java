/*
 * Holds the sync hub that setResponsibleHub assigns to this device and returns it on request;
 * until set, it is null.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;

public class DeviceSyncPublisherService extends BaseService implements IDeviceSyncPublisher{

    private IDeviceSyncHub m_ResponsibleHub;
    
    public DeviceSyncPublisherService ( IDevice device ){
        super(device);
    }
    
    @Override
    public void setResponsibleHub(IDeviceSyncHub hub) {
        this.m_ResponsibleHub = hub;
    }

    @Override
    public IDeviceSyncHub getResponsibleHub() {
        return this.m_ResponsibleHub;
    }
    
    /**
     * Both lifecycle hooks do nothing, so the hub reference stays after close and invalidate.
     */
    @Override
    public void closeService(){
    }
    
    @Override
    public void invalidate(){
    }
}
