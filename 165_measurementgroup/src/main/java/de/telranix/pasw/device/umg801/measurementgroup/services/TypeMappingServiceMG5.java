/*
 * Maps the four ports of the fifth measurement group to Input17 through Input20 and reuses the
 * ignored-value set declared in TypeMappingServiceMG1. Opening, validity and closing need no work.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class TypeMappingServiceMG5 extends BaseService implements ITypeMappingService {

    public TypeMappingServiceMG5(IDevice device) {
        super(device);
    }

    /**
     * Group n covers Input(4n-3) to Input(4n); for n = 5, P3 gives 17 + 2 = Input19.
     */
    private static final Map<Port, Types> MAP = ImmutableMap.of(
            Port.P1, Types.Input17,
            Port.P2, Types.Input18,
            Port.P3, Types.Input19,
            Port.P4, Types.Input20);

    @Override
    public Optional<Types> getAvailableDeviceType(Port port) {
        // An unmapped port gives Optional.empty, because the map lookup returns null.
        return Optional.ofNullable(MAP.get(port));
    }
    @Override
    public Optional<Set<Values>>ignoreValuesForMapper(){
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
