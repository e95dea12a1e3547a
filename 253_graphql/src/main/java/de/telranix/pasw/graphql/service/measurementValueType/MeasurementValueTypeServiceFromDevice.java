/*
 * Produces the IValues a device offers, either all of them or the one matching a value-type id.
 * The full list comes from two device services read in turn: IValuesService gives built-in value
 * and type pairs, and IDeviceValueService gives user and global values. Each resulting ValueType
 * gets the device put into its context and is imported into an IValue, and waveform values are
 * dropped. A single id is instead parsed and built through
 * MeasurementValueTypeService.computeIValue. Devices are looked up by id through one DeviceService
 * shared by all instances.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MeasurementValueTypeServiceFromDevice {
    
    
    private static final DeviceService DEVICE_SERVICE = new DeviceService();
    
    private static final MeasurementValueTypeService MEASUREMENT_VALUE_TYPE_SERVICE =
            new MeasurementValueTypeService();
    
    
    
    public Collection<IValue> getIValuesFromDevice(
            final Optional<String> optId,
            final DeviceInformation di
    ){
        // An absent id means every non-waveform value of the device.
        if (optId.isEmpty()) {
            return getIValuesWithoutWaveformFromDevice(di);
        }
        else {
        // An unparseable id and an id that computeIValue resolves to empty both give an empty
        // list; otherwise the list holds exactly one value. An unknown value or type name is not
        // caught here, so the IllegalArgumentException from computeIValue propagates.
        return MeasurementValueTypeIdHelper.parseIdToValueIdAndTypeId(optId.get()).map(
                        idPair -> 
                                MEASUREMENT_VALUE_TYPE_SERVICE.computeIValue(
                                idPair.first(), 
                                idPair.second(), 
                                di
                        ).map(Collections::singletonList)
                        .orElse(Collections.emptyList())
                ).orElse(Collections.emptyList());
        }
    }
    
    public Collection<IValue> getAllForDevice(final String deviceId) {
        // An unknown deviceId yields an empty collection rather than an exception.
        return DEVICE_SERVICE.getById(deviceId)
                .map(di -> 
                        getIValuesFromDevice(
                                Optional.empty(), 
                                di
                )).orElse(Collections.emptyList());
    }
    
    public Optional<IValue> generateByIdWithinDeviceContext(String deviceId, String valueTypeId) {
        // The id path returns at most one value, so this is empty for an unknown device or an
        // unresolved id.
        return DEVICE_SERVICE.getById(deviceId)
                .map(di -> getIValuesFromDevice(Optional.of(valueTypeId), di))
                .orElse(Collections.emptyList())
                .stream()
                .findFirst();
    }
    
    /**
     * Rebuilds the ValueType with its IDevice content replaced by the device of di, or by an empty
     * Optional when di has none.
     */
    private static ValueType transformValueType(ValueType valueType, DeviceInformation di) {
        // TODO Ideally, we might want to do this at the source,
        // instead of iterating over all ValueType instances and possibly
        // replacing their context whenever this is called.
        return ValueType.valueOfWithContentReplace(
                valueType, 
                IDevice.class, 
                Optional.ofNullable(di.getDevice())
        );
    }

    private static Stream<ValueType> getNormalValueTypesFromDevice(DeviceInformation di) {
        Optional<IDevice> device = Optional.ofNullable(di.getDevice());
        Optional<IValuesService> optService = device
                .map(d -> d.getService(IValuesService.class));

        // No device or no IValuesService means no values rather than an error.
        if (device.isEmpty() || optService.isEmpty()) {
            return Stream.empty();
        }

        try {
            // Collected into a list inside the try so the values and types are read while the
            // service is still open; the finally block then closes it.
            return optService.get().getValues().stream()
                    // Filter out user-defined and global values.
                    .filter(value -> !Values.UserDefined.equals(value)
                    && !Values.GlobalValue.equals(value))
                    .flatMap(value -> optService.get().getTypes(value).stream()
                            .map(type -> ValueType.valueOf(value, type))
                            .map(valueType -> transformValueType(valueType, di)))
                    .collect(Collectors.toList())
                    .stream();
        } finally {
            optService.get().closeService();
        }
    }

    private static Stream<ValueType> getUserValueTypesFromDevice(DeviceInformation di) {
        Optional<IDevice> device = Optional.ofNullable(di.getDevice());
        Optional<IDeviceValueService> optService = device
                .map(d -> d.getService(IDeviceValueService.class));

        if (device.isEmpty() || optService.isEmpty()) {
            return Stream.empty();
        }

        try {
            // User values come before global values. Entries whose user name is null or empty are
            // skipped, and each remaining one contributes its ValueType with the device put into
            // its context.
            return Stream.concat(
                    optService.get().getUserValues().stream(), 
                    optService.get().getGlobalValues().stream()
            )
                    // Filter out any entries without a corresponding user name.
                    .filter(userValue -> !Strings.isNullOrEmpty(userValue.getUserName()))
                    .map(IUserValue::getValueType)
                    .map(valueType -> transformValueType(valueType, di));
        } finally {
            optService.get().closeService();
        }
    }

    public static Collection<IValue> getIValuesWithoutWaveformFromDevice(DeviceInformation devInfo)
    {
        // Built-in types come first, then user and global ones. Each ValueType is imported into an
        // IValue, and values with a waveform are filtered out after import.
        return Stream.concat(
                getNormalValueTypesFromDevice(devInfo),
                getUserValueTypesFromDevice(devInfo))
                .map(MeasurementValueTypeBridge.BRIDGE_VT_IVAL::importByValueType)
                .filter(MeasurementValueTypePredicate.HAS_NO_WAVEFORM)
                .collect(Collectors.toList());
    }
}
