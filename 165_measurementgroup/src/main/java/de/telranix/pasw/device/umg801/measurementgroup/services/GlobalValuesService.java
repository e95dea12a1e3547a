/*
 * Serves the measurement group's global values by asking the parent device's IGlobalValuesService
 * and returning its list as is.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;

import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The {@link IGlobalValuesService} implementation for the measurement group.
 */
public class GlobalValuesService extends BaseService implements IGlobalValuesService {

    private static final Logger LOGGER = Logger.getLogger(GlobalValuesService.class.getName());

    public GlobalValuesService(IDevice device) {
        super(device);
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        try {
            IDevice parentDevice = HierarchicalServiceHelper.getParentDeviceOf(getDevice());
            IGlobalValuesService parentGlobalValuesService = parentDevice
                    .getService(IGlobalValuesService.class);
            List<IUserValue> globalValuesOfParent = parentGlobalValuesService.getGlobalValues();
            // The parent's service is closed right after the read, so each call opens and releases
            // it once.
            parentGlobalValuesService.closeService();
            return globalValuesOfParent;
        } catch (ParentNotPresentException ex) {
            // With no parent, only a warning is logged; the method still returns normally.
            LOGGER.log(Level.WARNING, "Measurement group has no parent!", ex);
        }
        // Reached only when no parent is present; callers then get an empty immutable list, never
        // null.
        return Collections.emptyList();
    }
}
