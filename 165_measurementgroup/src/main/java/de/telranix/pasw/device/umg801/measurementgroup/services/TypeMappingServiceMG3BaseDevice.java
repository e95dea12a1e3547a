/*
 * Maps the four ports of the third measurement group onto the base device's multifunctional inputs
 * 1 to 4, not onto numbered Input types. It reuses the ignored-value set declared in
 * TypeMappingServiceMG1. Opening, validity and closing only report success.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;
import java.util.Set;

public class TypeMappingServiceMG3BaseDevice extends BaseService implements ITypeMappingService {

    public TypeMappingServiceMG3BaseDevice(IDevice device) {
        super(device);
    }

    @Override
    public Optional<Types> getAvailableDeviceType(Port port) {

        // Switches on the enum port: P1 to P4 return the matching multifunctional input, any other
        // constant falls through to Optional.empty, and a null port makes the switch throw
        // NullPointerException.
        switch (port) {
            case P1:
                return Optional.of(Types.MultiFunctionalInput1);
            case P2:
                return Optional.of(Types.MultiFunctionalInput2);
            case P3:
                return Optional.of(Types.MultiFunctionalInput3);
            case P4:
                return Optional.of(Types.MultiFunctionalInput4);
        }
        return Optional.empty();
    }

    @Override
    public Optional<Set<Values>> ignoreValuesForMapper() {
        // Same set instance as TypeMappingServiceMG1, not a copy.
        return Optional.of(TypeMappingServiceMG1.IGNORE_VALUES_FOR_MAPPER);
    }

    @Override
    public boolean openService() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void closeService() {
        // Nothing to do
    }
}
