/*
 * Resolves where a value type's data lives for this device. It first asks the parent device's
 * values-and-paths provider for a child-specific path. If none is given, it looks the value type
 * up in the base device's inheritable map. A missing parent, a missing provider, a missing entry
 * or an IOException all lead to an empty result. It also halves the harmonic index taken from a
 * value type.
 */
package de.telranix.pasw.device.umg801_800ct8lp.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.OnlineDataService;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineDataServiceUnevenHarmonics extends OnlineDataService {

    public OnlineDataServiceUnevenHarmonics(IDevice device) {
        super(device);
    }

    @Override
    public Optional<String> path(ValueType valueType) {
        Optional<IDevice> parentDevice;
        try {
            // When there is no parent, a warning is logged and no path is returned.
            parentDevice = Optional.of(HierarchicalServiceHelper.getParentDeviceOf(getDevice()));
        } catch (ParentNotPresentException ex) {
            Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.WARNING, "Measurement group has no parent!", ex);
            return Optional.empty();
        }
        IValuesAndPathsProviderService valuesAndPathsService = parentDevice.get().getService(IValuesAndPathsProviderService.class);
        try {
            // If the parent has no provider, the method falls through to the empty result at the
            // end.
            if (valuesAndPathsService != null) {
                Optional<String> pathToValue = valuesAndPathsService.pathForChild(valueType, getDevice());
                if (pathToValue.isEmpty()) {//if no override is given, check the base device.
                    IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
                    if (baseDevice != null) {
                        IValuesAndPathsProviderService valuesAndPathsBaseService = baseDevice.getService(IValuesAndPathsProviderService.class);
                        try {
                            // ofNullable turns a value type missing from the base map into an
                            // empty result.
                            pathToValue = Optional.ofNullable(valuesAndPathsBaseService.inheritableValuesAndPaths().get(valueType));
                        } catch (IOException ex) {
                            // A failure on the base device is logged, and the still-empty
                            // pathToValue is returned.
                            Logger.getLogger(OnlineDataServiceUnevenHarmonics.class.getName()).log(Level.WARNING, "Getting path from base device failed.", ex);
                        } finally {
                            // The base service is closed whether its lookup succeeded or not.
                            valuesAndPathsBaseService.closeService();
                        }
                    }
                }
                // Returning from inside the try still runs the finally block, so the parent's
                // service is always closed.
                return pathToValue;
            }
        } catch (IOException ex) {
            // This catches an IOException from pathForChild. The method then returns an empty
            // result.
            Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.WARNING, "No path for value type found!", ex);
        } finally {
            if (valuesAndPathsService != null) {
                valuesAndPathsService.closeService();
            }
        }
        return Optional.empty();
    }

    @Override
    protected int mapHarmonicIndex(int harmonicFromValueType) {
        // Integer division halves the index, so 24 maps to 12 and 5 maps to 2.
        return harmonicFromValueType / 2;
    }

}
