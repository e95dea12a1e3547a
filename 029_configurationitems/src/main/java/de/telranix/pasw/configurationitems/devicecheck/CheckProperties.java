/*
 * Holds one Boolean Element per Check for a single device, creating each one lazily with default
 * false. Support for a check is asked of the device's ICheckForNewDataService through
 * CheckStatusItemMapper. Unsupported checks get a disabled, null-valued element, which
 * getElementFor refuses unless its value was later set. getAllEnabledChecks reports the checks
 * whose element has been created and holds TRUE.
 */
package de.telranix.pasw.configurationitems.devicecheck;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.FluentIterable;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.CheckNotSupportedException;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.status.api.ICheckForNewDataService;

import java.util.List;

public class CheckProperties {

    /**
     * Only checks looked up so far appear in asMap, which getAllEnabledChecks relies on.
     */
    private final LoadingCache<Check, Element<Boolean>> m_CheckElementCache;
    private final DeviceInformation m_DeviceInformation;

    public CheckProperties(final DeviceInformation device) {
        m_DeviceInformation = device;
        m_CheckElementCache = CacheBuilder.newBuilder()
                .build(new CacheLoader<Check, Element<Boolean>>() {
                    @Override
                    public Element<Boolean> load(Check check) {
                        // The name joins the check name and device id, e.g. check Event on device
                        // 7 gives Event_7, so elements are distinct across devices.
                        Element<Boolean> element = new Element<Boolean>(String.format("%s_%d", check.name(), device.getDeviceId()));
                        element.setDefaultValue(false);
                        element.initWithDefault();
                        
                        // The null value set here is what getElementFor uses to reject the check.
                        if(!supportsCheck(m_DeviceInformation, check)) {
                            element.setEnabled(false);
                            element.setValue(null);
                        }
                        return element;
                    }
                });
    }

    private boolean supportsCheck(DeviceInformation devInfo, Check check) {
        ICheckForNewDataService service
                = devInfo.getDevice().getService(ICheckForNewDataService.class);
        if (service == null) {
            return false;
        }
        // The service is closed in finally even when getSupportedItems throws; a device without
        // the service counts as not supporting any check.
        try {
            return service.getSupportedItems().contains(CheckStatusItemMapper.getStatusItemFor(check));
        } finally {
            service.closeService();
        }
    }

    public Element<Boolean> getElementFor(Check check) throws CheckNotSupportedException {
        Element<Boolean> elem = m_CheckElementCache.getUnchecked(check);
        // Support is queried afresh on every call, not taken from the cached element.
        if (!supportsCheck(m_DeviceInformation, check) && elem.getValue() == null) {
            throw new CheckNotSupportedException(String.format("%s check is not supported by %s", check.getDisplayName(), m_DeviceInformation.getDisplayName()));
        }
        return elem;
    }

    public List<Check> getAllEnabledChecks() {
        return FluentIterable.from(m_CheckElementCache.asMap().entrySet())
                .filter(entry -> {
                    Boolean value = entry.getValue().getValue();
                    // Null values from unsupported checks count as not enabled.
                    return value != null && value;
                })
                .transform(entry -> entry.getKey())
                .toList();
    }
}
