package de.telranix.pasw.device.umg801_800di14.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.umg801_800di14.connection.parent.ConnectionTypeParentAndModule;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;

/**
 * Resolves OPC paths for a module's online values. It answers only for digital input state values,
 * and only when the device's connection type is ConnectionTypeParentAndModule, whose module ID
 * selects the namespace.
 */
public class OnlineDataService extends de.telranix.pasw.device.umg801.services.OnlineDataService {
    public OnlineDataService(IDevice device) {
        super(device);
    }

    public Optional<String> path(ValueType valueType) {
        IDevice device = getDevice();
        IConnectionType connectionType = device.getConnectionType();
        // Any other connection type, or a value type that DigitalInputPaths does not list, yields
        // an empty Optional.
        if (connectionType instanceof ConnectionTypeParentAndModule) {
            ConnectionTypeParentAndModule parentAndModule = (ConnectionTypeParentAndModule) connectionType;
            int moduleId = parentAndModule.getModuleId();
            if (DigitalInputPaths.isDigitalInput(valueType)) {
                return Optional.ofNullable(DigitalInputPaths.path(moduleId, valueType));
            }
        }
        return Optional.empty();
    }

    /**
     * Harmonic numbers taken from a value type are used as they are, e.g. 5 stays 5.
     */
    protected int mapHarmonicIndex(int harmonicFromValueType) {
        return harmonicFromValueType;
    }
}
