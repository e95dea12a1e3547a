/*
 * Resolves OPC paths for a child measurement group, asking the parent device's
 * IValuesAndPathsProviderService first. If the parent reports no path, the module's own chain is
 * tried against the base device: user-defined values are mapped to their physical value, then the
 * digital input, digital output, comparator, comparison and voltage-group paths are checked. The
 * last fallback is the fixed ADDITIONAL_VALUES table. A missing parent, a missing provider or an
 * IOException gives an empty result. Once obtained, the parent's provider is closed in every case.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.device.umg801basemodule.connection.parent.ValuesAndPathsProviderService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnlineDataServiceStraightHarmonics extends de.telranix.pasw.device.umg801.services.OnlineDataService {


    /**
     * Holds a single entry, which gives the overall rotation-field direction a fixed OPC path. The
     * lookup relies on ValueType equality.
     */
    private static final Map<ValueType, String> ADDITIONAL_VALUES = ImmutableMap.of(
            ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall),
            "https://opc.telranix.de/umg801/public:Device\\Measurements\\UG\\RotationField");


    public OnlineDataServiceStraightHarmonics(IDevice device) {
        super(device);
    }


    @Override
    public Optional<String> path(ValueType valueType) {
        final Optional<IDevice> parentDevice;
        try {
            // A missing parent is logged and answered with an empty result instead of an
            // exception.
            parentDevice = Optional.of(HierarchicalServiceHelper.getParentDeviceOf(getDevice()));
        } catch (ParentNotPresentException e) {
            Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.WARNING, "Measurement group has no parent!", e);
            return Optional.empty();
        }


        final IValuesAndPathsProviderService valuesAndPathsService = parentDevice
                .get().getService(IValuesAndPathsProviderService.class);


        // A parent without the provider service also gives an empty result; the closing finally
        // block is reached only once a provider exists.
        if(valuesAndPathsService == null) {
            return Optional.empty();
        }

        try {

            try {
                // The parent is asked with the original, unmapped value type. An IOException from
                // here or from the fallback below is logged and gives an empty result.
                Optional<String> pathToValue = valuesAndPathsService.pathForChild(valueType, getDevice());

                // fall back to the paths known by the base device when the parent reports none

                if (pathToValue.isEmpty()) {
                    // If there is no base device, only the ADDITIONAL_VALUES lookup remains.
                    final IDevice rootDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
                    if (rootDevice != null) {
                        if (Values.UserDefined.equals(valueType.getValue())) {
                            // user defined values are resolved to the physical value they stand for
                            valueType = mapUserDefinedValue(valueType);
                        }
                        if (DigitalInputPaths.isDigitalInput(valueType)) {
                            return Optional.ofNullable(DigitalInputPaths.path(valueType));
                        }
                        if (DigitalOutputPaths.isDigitalOutput(valueType)) {
                            return Optional.ofNullable(DigitalOutputPaths.path(valueType));
                        }
                        if (ComparatorGroupPaths.isComparator(valueType)) {
                            return Optional.ofNullable(ComparatorGroupPaths.path(valueType));
                        }
                        if (ComparisonPaths.isComparison(valueType)) {
                            return ComparisonPaths.path(valueType, rootDevice);
                        }

                        // The base device's provider is cast to this module's implementation for
                        // its voltage-group lookup and closed straight after.
                        final ValuesAndPathsProviderService pathProvider = (ValuesAndPathsProviderService) rootDevice.getService(IValuesAndPathsProviderService.class);
                        pathToValue = pathProvider.pathForVoltageGroup(valueType);
                        pathProvider.closeService();
                    }
                }

                if (pathToValue.isEmpty())
                    pathToValue = Optional.ofNullable(ADDITIONAL_VALUES.get(valueType));

                return pathToValue;
            } catch (IOException e) {
                Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.WARNING, "No path for value type found!", e);
                return Optional.empty();
            }
        }
        finally {
            valuesAndPathsService.closeService();
        }
    }

    /**
     * Does the same mapping as the module's OnlineDataService, but uses the base device's value
     * service. That service is closed in finally even if the lookup throws.
     */
    private ValueType mapUserDefinedValue(ValueType valueType) {
        final IDevice rootDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
        final IDeviceValueService usrValService = rootDevice.getService(IDeviceValueService.class);
        try {
            IUserValue usrValue = usrValService.getGlobalOrUser(valueType.getValueName());
            Types physicalType = Types.valueOfFixed(usrValue.getDeviceName());
            ValueType mappedValueType = ValueType.valueOf(usrValue.getValueType().getValue(), physicalType);
            mappedValueType.setName(usrValue.getUserName());
            mappedValueType.setUnit(usrValue.getUnit());

            return mappedValueType;
        }
        finally {
            usrValService.closeService();
        }
    }

    @Override
    protected int mapHarmonicIndex(int harmonicFromValueType) {
        // Every index, 0 included, is returned unchanged.
        switch (harmonicFromValueType) {
            case 0:
                return 0;
            default:
                return harmonicFromValueType;
        }
    }
}
