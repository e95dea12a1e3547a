/*
 * Answers hierarchy queries about value types and values. Every query goes to the IValuesService
 * of the root device given at construction, whatever child device is passed, so all children
 * report the root's values.
 */
package de.telranix.pasw.device.umg801.hierarchy;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IHierarchicalDeviceValueManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.umg801.Device;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class HierarchicalDeviceValueManager implements IHierarchicalDeviceValueManager {

    private final Device m_rootDevice;

    public HierarchicalDeviceValueManager(Device device) {
        m_rootDevice = device;
    }

    private IValuesService getValueService(IDevice device) {
        return device.getService(IValuesService.class);
    }

    @Override
    public Set<Types> getTypesForElement(IDevice child, Values values) {
        // The child argument is not used; the value service is looked up on the root device again
        // on each call.
        return getValueService(m_rootDevice).getTypes(values);
    }

    @Override
    public Set<Values> getValuesForElement(IDevice child) {
        return getValueService(m_rootDevice).getValues();
    }

}
