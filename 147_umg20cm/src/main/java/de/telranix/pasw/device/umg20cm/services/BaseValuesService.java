package de.telranix.pasw.device.umg20cm.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseBitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsbase.BaseValueMapUMG20CM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Base of the values services of the UMG20CM family. It holds the values and types of the
 * device's numeric and bit value maps; subclasses add further entries in loadTypeMap.
 */
public abstract class BaseValuesService extends BaseService implements IValuesService {

    /**
     * All value and type combinations of the numeric and the bit value map.
     */
    private final SetMultimap<Values, Types> m_BaseValueMap;

    /**
     * @param device the device
     * @param numericValues the numeric value map of the device type
     * @param bitValues the bit value map of the device type
     */
    public BaseValuesService(IDevice device, BaseValueMapUMG20CM numericValues, BaseBitValueMapUMG20CM bitValues) {
        super(device);
        SetMultimap<Values, Types> vtypeMap = HashMultimap.create(numericValues.getValueMap());
        vtypeMap.putAll(bitValues.getValueMap());
        m_BaseValueMap = vtypeMap;
    }

    @Override
    public Set<Values> getValues() {
        return loadTypeMap()
                .map(SetMultimap::keySet)
                .filter(valueSet -> !valueSet.isEmpty())
                .map(Collections::unmodifiableSet)
                .orElse(Collections.emptySet());
    }

    @Override
    public Set<Types> getTypes(Values values) {
        return loadTypeMap()
                .map(vtypeMap -> vtypeMap.get(values))
                .filter(typeSet -> !typeSet.isEmpty())
                .map(Collections::unmodifiableSet)
                .orElse(Collections.emptySet());
    }

    /**
     * Returns all value and type combinations allowed for the device.
     *
     * @return the combinations, empty if they are not available
     */
    protected abstract Optional<SetMultimap<Values, Types>> loadTypeMap();

    /**
     * Returns the value and type combinations of the numeric and the bit value map.
     *
     * @return the combinations (not a copy)
     */
    protected SetMultimap<Values, Types> getBaseValueMap() {
        return m_BaseValueMap;
    }
}
