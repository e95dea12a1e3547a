/*
 * Exposes the system info service as ISystemInfoServiceUncached by forwarding each query to the
 * target resolved through ISystemInfoServiceHidden, so answers come from the underlying service
 * and never from the shared system info cache. resetOnlyThisService works the other way: it
 * borrows the device's SystemInfoServiceCached only to invalidate that device's cached entry, and
 * then closes it.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;

import java.io.IOException;
import java.util.Optional;
import java.util.Set;

/**
 * Untouched implementation - no caching for the system info service
 * 
 */
public class SystemInfoServiceUncached extends BaseCacheService<ISystemInfoService> implements ISystemInfoServiceUncached
{
    public SystemInfoServiceUncached(final IDevice dev)
    {
        super(dev);
    }
    
    public SystemInfoServiceUncached(final IDevice dev, ISystemInfoService service)
    {
        super(dev, service);
    }

    @Override
    protected Class<? extends ISystemInfoService> getTargetServiceClass()
    {
        // This is the same hidden key the cached wrapper uses, so both wrappers sit on the same
        // underlying service.
        return ISystemInfoServiceHidden.class;
    }

    public Set<ISystemInfoItem> getSupportedItems() throws IOException
    {
        return getTarget().getSupportedItems();
    }

    public String getSystemInfoItem(ISystemInfoItem eInfo) throws IOException
    {
        return getTarget().getSystemInfoItem(eInfo);
    }

    public String getSerialNumber() throws IOException
    {
        return getTarget().getSerialNumber();
    }

    public String getFirmwareRelease() throws IOException
    {
        return getTarget().getFirmwareRelease();
    }

    public String getHardwareRelease() throws IOException
    {
        return getTarget().getHardwareRelease();
    }

    public void reset()
    {
        // Forwards the reset to the underlying service only; the cached system info entry for the
        // device is left as it is.
        getTarget().reset();
    }

    public void resetOnlyThisService()
    {
        // The null check covers devices that have no cached variant registered, for example when
        // caching is disabled.
        SystemInfoServiceCached c = getCacheKey().getService(SystemInfoServiceCached.class);
        try
        {
            if (c != null)
            {
                c.refreshTargetIsUpdated();
            }
        }
        finally
        {
            // Closing happens in finally, so the borrowed service is released even if the refresh
            // throws.
            Optional.ofNullable(c).ifPresent(IService::closeService);
        }
    }    
}
