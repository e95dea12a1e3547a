/*
 * Translates between mapped S0-input value types and the device's own value types for the RMP
 * module's digital inputs. A static table built once from every digital input and every ValueKind
 * lets findOrigValueType turn a mapped type back into the device type it comes from.
 * getMappedValueParams reads the live S0 configuration through S0ConfigReaderUMG96RMP and records,
 * for each active input, the mapped value type with its scaling.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.valuemapping;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.umg96rm.modules.module1.diginout.DigInOutHelperUMG96RMP;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValueTypeMapperUMG96RMP implements IValueTypeMapper {

    /**
     * Keys are mapped value types, values the device value types they stand for; the map is
     * read-only after static initialization.
     */
    private static final Map<ValueType, ValueType> MAPPEDVTYPE2DEVICESVTYPE;

    static {
        final List<Types> digitalInputs = DigInOutHelperUMG96RMP.getDigitalInputs();
        // The capacity of 10 is only a starting size; the map grows with inputs times kinds.
        final Map<ValueType, ValueType> mappedvtype2devicesvtype = new HashMap<ValueType, ValueType>(10);

        for (Types type : digitalInputs) {
            for (ValueKind valuekind : ValueKind.values()) {
                // Every pairing of input and kind is tried; kinds without a device value add
                // nothing.
                addMappedValue(valuekind, type, mappedvtype2devicesvtype);
            }
        }
        MAPPEDVTYPE2DEVICESVTYPE = Collections.unmodifiableMap(mappedvtype2devicesvtype);
    }

    private static void addMappedValue(ValueKind valuekind, Types aType, Map<ValueType, ValueType> mappedvtype2devicesvtype) {
        // A null device value for a kind means that kind is skipped for this input.
        final Values devicesValue = DigInOutHelperUMG96RMP.getS0OrigValue(valuekind);

        if (devicesValue != null) {
            final ValueType devicesVType = ValueType.valueOf(devicesValue, aType);
            // Every mapped value of the kind, combined with the input, points to the same device
            // type; a repeated key keeps the last put.
            S0InCoding.getMappedValues(valuekind).stream().map(mappedvalue -> ValueType.valueOf(mappedvalue, aType)).
                    forEach(mappedVType -> mappedvtype2devicesvtype.put(mappedVType, devicesVType));
        }
    }

    @Override
    public ValueType findOrigValueType(ValueType mappedValueType) {
        // Returns null for any type that is not in the table.
        return MAPPEDVTYPE2DEVICESVTYPE.get(mappedValueType);
    }

    @Override
    public Map<ValueType, MappedValue> getMappedValueParams(IDevice aDevice) throws IOException {
        final Map<ValueType, MappedValue> mappedValues = new HashMap<ValueType, MappedValue>();
        // The service is closed in the finally block even when reading the configuration fails.
        final IModbusService modbusService = aDevice.getService(IModbusService.class);
        try {
            final S0ConfigReaderUMG96RMP s0ConfigReader = new S0ConfigReaderUMG96RMP(aDevice);
            final S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);

            // Without active inputs the returned map stays empty.
            if (s0Config.hasS0Inputs()) {
                registerValueMapping(s0Config.getS0Inputs(), s0Config.getS0InParamSettings(), mappedValues);
            }
        } finally {
            modbusService.closeService();
        }
        return mappedValues;
    }

    private void registerValueMapping(Set<Types> aS0Inputs, S0InParamSettings aS0InParams, Map<ValueType, MappedValue> aMappedValues) {
        for (ValueKind valuekind : ValueKind.values()) {
            final Values devicesValues = aS0InParams.getDeviceValues(valuekind);

            if (devicesValues != null) {
                // Each active input is combined with the kind's device values to form the device
                // value type looked up below.
                aS0Inputs.stream().map(input -> ValueType.valueOf(devicesValues, input)).
                        forEach(vTypeDevice -> addMappedValue(aS0InParams, vTypeDevice, aMappedValues));
            }
        }
    }

    private void addMappedValue(S0InParamSettings aS0InParams, ValueType vTypeOrig, Map<ValueType, MappedValue> aMappedValues) {
        // Types without mapped parameters add no entry.
        final MappedValueParams valueParams = aS0InParams.getMappedValueParams(vTypeOrig);

        if (valueParams != null) {
            final Float scaling = aS0InParams.getS0InScaling(vTypeOrig);

            final ValueType vTypeMapped = valueParams.getVTypeMapped();
            final MappedValue mappedValue = new MappedValue(vTypeMapped, scaling);
            // Entries are keyed by the mapped type, so a later entry with the same mapped type
            // replaces an earlier one.
            aMappedValues.put(vTypeMapped, mappedValue);
        }
    }

}
