/*
 * Resolves the OPC path for a measurement group's value type by asking its parent's path provider
 * first. If that has no entry, it falls back to the base device's inheritable paths. Every
 * failure, whether no parent, no provider or an `IOException`, is logged and ends in
 * `Optional.empty()`. `mapHarmonicIndex` halves harmonic indices taken from value types.
 */
package de.telranix.pasw.device.umg800vm.services;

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
        final Optional<IDevice> parentDevice;
        try {
            // `getParentDeviceOf` throws rather than returning empty when there is no parent, so
            // the exception is turned into an empty result here.
            parentDevice = Optional.of(HierarchicalServiceHelper.getParentDeviceOf(getDevice()));
        } catch (ParentNotPresentException e) {
            Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(
                    Level.WARNING,
                    "Measurement group has no parent!",
                    e
            );
            return Optional.empty();
        }

        final IValuesAndPathsProviderService valuesAndPathsService = parentDevice.get().getService(
                IValuesAndPathsProviderService.class
        );

        try {
            // If the parent offers no provider, control falls through to the empty result at the
            // end.
            if (valuesAndPathsService != null) {
                Optional<String> pathToValue = valuesAndPathsService.pathForChild(valueType, getDevice());
                // Fallback: a value missing from the parent's map may still be inherited from the
                // base device.
                if (pathToValue.isEmpty()) {
                    final IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
                    if (baseDevice != null) {
                        final IValuesAndPathsProviderService valuesAndPathsBaseService = baseDevice.getService(
                                IValuesAndPathsProviderService.class
                        );
                        try {
                            // `Map.get` yields null for a missing key, hence `ofNullable`; an
                            // `IOException` here is logged and the empty path kept.
                            pathToValue = Optional.ofNullable(valuesAndPathsBaseService.inheritableValuesAndPaths().get(valueType));
                        } catch (IOException e) {
                            Logger.getLogger(OnlineDataServiceUnevenHarmonics.class.getName()).log(
                                    Level.WARNING,
                                    "Getting path from base device failed.",
                                    e
                            );
                        } finally {
                            valuesAndPathsBaseService.closeService();
                        }
                    }
                }
                return pathToValue;
            }
        } catch (IOException e) {
            Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.WARNING, "No path for value type found!", e);
        } finally {
            // The null check is repeated because this finally block also runs when the provider
            // was absent.
            if (valuesAndPathsService != null) {
                valuesAndPathsService.closeService();
            }
        }
        return Optional.empty();
    }

    @Override
    protected int mapHarmonicIndex(int harmonicFromValueType) {
        // Integer division: index 24 gives 12, 3 gives 1 and 0 gives 0.
        return harmonicFromValueType / 2;
    }
}
