package de.telranix.pasw.device.umg801system.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IHierarchicalDeviceValueManager;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the values service
 *
 */
public class ValuesService extends BaseService implements IValuesService {

    private final HierachicalServiceHelper m_HierachicalServiceHelper;

    /**
     * Unlike OnlineDataService, the root is resolved on every query, not here, so construction
     * never fails for a missing parent.
     */
    public ValuesService(IDevice device) {
        super(device);
        m_HierachicalServiceHelper = new HierachicalServiceHelper(device);
    }

    /**
     * Returns the types available for the given element, as provided by the
     * hierarchical device value manager of the root device.
     *
     * @param element element whose types are requested
     * @return types of the given element, empty if the parent is not present
     */
    private Set<Types> getTypesFromParent(Values element) {
        final IDevice system = getDevice();
        // This empty set is returned when the root cannot be reached. The failure is only logged,
        // so callers see the same result as "no types".
        Set<Types> typesSet = Collections.emptySet();
        try {
            final IHierarchicalDeviceValueManager hierarchicalDeviceValueManager = m_HierachicalServiceHelper.getHierarchicalDeviceValueManager();
            // This device, not the root, is the element queried in the root's value manager.
            typesSet = hierarchicalDeviceValueManager.getTypesForElement(system, element);
        } catch (ParentNotPresentException ex) {
            Logger.getLogger(ValuesService.class.getName()).log(Level.SEVERE, "Loading types failed", ex);
        }
        return typesSet;
    }

    /**
     * Returns the values available for this device, as provided by the
     * hierarchical device value manager of the root device.
     *
     * @return the values, empty if the parent is not present
     */
    public Set<Values> getValuesFromParent() {
        final IDevice system = getDevice();
        // This empty set is returned if the parent is missing; the error is logged, not thrown.
        Set<Values> valuesSet = Collections.emptySet();
        try {
            final IHierarchicalDeviceValueManager hierarchicalDeviceValueManager = m_HierachicalServiceHelper.getHierarchicalDeviceValueManager();
            valuesSet = hierarchicalDeviceValueManager.getValuesForElement(system);
        } catch (ParentNotPresentException ex) {
            Logger.getLogger(ValuesService.class.getName()).log(Level.SEVERE, "Loading values failed", ex);
        }
        return valuesSet;
    }

    @Override
    public Set<Types> getTypes(Values element) {
        return getTypesFromParent(element);
    }

    @Override
    public Set<Values> getValues() {
        return getValuesFromParent();
    }
}
