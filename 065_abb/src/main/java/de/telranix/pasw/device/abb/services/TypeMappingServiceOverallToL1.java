/*
 * Maps requested value types for the device. Frequency values pass through unchanged, L1 values
 * are redirected to the same value at the Overall type, and any other types are returned as given.
 * The service holds no resources, so opening always succeeds, closing does nothing and it always
 * reports itself valid.
 */
package de.telranix.pasw.device.abb.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class TypeMappingServiceOverallToL1 extends BaseService implements ITypeMappingService {

    public TypeMappingServiceOverallToL1(IDevice device) {
        super(device);
    }

    @Override
    public ValueType mapToAvailableType(ValueType valueType) {
        //keep frequency as is
        if (Values.Frequency.equals(valueType.getValue())) {
            return valueType;
        }
        //L1 values are mapped to the overall type
        if (Types.L1.equals(valueType.getType())) {
            // For example, value V with type L1 becomes V with type Overall, while V with type
            // Overall is returned unchanged by the final return.
            return ValueType.valueOf(valueType.getValue(), Types.Overall);
        }

        return valueType;
    }

    @Override
    public Optional<Types> getAvailableDeviceType(ITypeMappingService.Port port) {
        //don't care
        return Optional.empty();
    }

    @Override
    public Optional<Set<Values>> ignoreValuesForMapper() {
        //Return the values for which no mapping should be made.
        return Optional.of(Collections.singleton(Values.Frequency));
    }

    @Override
    public void closeService() {
    }

    @Override
    public boolean openService() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

}
