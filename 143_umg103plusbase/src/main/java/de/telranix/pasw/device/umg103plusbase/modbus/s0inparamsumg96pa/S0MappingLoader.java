/*
 * Builds the S0 input mapping for a device as a Guava cache loader. It reads the value-type
 * settings of three digital inputs over Modbus and feeds their name and unit strings into an
 * S0InParamSettings. It then asks that object for mapped value parameters for every S0 input
 * crossed with the power and energy value kinds. The helpers fill a shared user-value list and a
 * set of MappedValueParams in place, and load wraps both in an S0MappingHolder. The Modbus service
 * and the device value service are closed in finally blocks, and user values are saved even when
 * reading fails.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.s0inparamsumg96pa;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueType;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueTypeSettings;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.S0ValueTypeReader;
import de.telranix.pasw.device.umg103plusbase.s0declarationsumg96pa.S0InputTools;
import de.telranix.pasw.device.umg103plusbase.s0inparamsumg96pa.S0MappingHolder;
import de.telranix.pasw.device.umg103plusbase.s0inputmappingumg96pa.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class S0MappingLoader extends CacheLoader<IDevice, S0MappingHolder> {

    @Override
    public S0MappingHolder load(IDevice device) {
        // Both collections are filled in place by the helpers, so load still returns a holder when
        // reading fails, with whatever was collected, possibly nothing.
        List<IUserValue> userValues = new ArrayList<>(1);
        final Set<MappedValueParams> mappedValueParams = new HashSet<>(1);

        final IDeviceValueService devValService = device.getService(IDeviceValueService.class);
        try {
            readS0Params(device, mappedValueParams, devValService, userValues);
        } finally {
            // With no device value service, saving and closing are skipped, and readS0Params
            // passes the null on to getMappedValueParams.
            if (devValService != null) {
                try {
                    // A StorageException is only logged, so load still returns its holder, and the
                    // inner finally closes the service either way.
                    devValService.saveUserValues();
                } catch (StorageException storExc) {
                    Logger.getLogger(S0MappingLoader.class.getName()).log(Level.WARNING, "error while storing user defined s0-settings", storExc);
                } finally {
                    devValService.closeService();
                }
            }
        }

        return new S0MappingHolder(userValues, mappedValueParams);

    }

    private void readS0Params(IDevice device, final Set<MappedValueParams> mappedValueParams, final IDeviceValueService devValService, List<IUserValue> userValues) {
        final IModbusService modbusService = device.getService(IModbusService.class);
        try {
            S0InParamSettings s0InParams = new S0InParamSettings();
            // An IOException here aborts the whole read before anything is added, so both
            // collections stay empty.
            IS0ValueTypeSettings s0ValueTypes = S0ValueTypeReader.readS0ValueTypes(modbusService);
            final List<IS0ValueType> digInParamsList = Arrays.asList(
                    s0ValueTypes.digIn1Settings(), s0ValueTypes.digIn2Settings(), s0ValueTypes.digIn3Settings()
            );
            // The index pairs the nth digital-input setting with the nth entry of getS0Inputs(),
            // so that list needs at least three entries in matching order.
            for (int inputNr = 0; inputNr < digInParamsList.size(); inputNr++) {
                final Types type = S0InputTools.getS0Inputs().get(inputNr);
                final IS0ValueType s0ValueType = digInParamsList.get(inputNr);
                s0InParams.initParamSettings(type,
                        s0ValueType.typeNameString(), s0ValueType.typeUnitString());
            }

            addMappedValueTypes(mappedValueParams, s0InParams, devValService, userValues);

        } catch (IOException exc) {
            // This is logged at FINE only, so an unreachable device quietly yields an empty
            // mapping instead of a cache load failure.
            Logger.getLogger(S0MappingLoader.class.getName()).log(Level.FINE, "error while retrieving s0-input settings from device", exc);
        } finally {
            modbusService.closeService();
        }
    }

    private void addMappedValueTypes(final Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams, final IDeviceValueService devValService, final List<IUserValue> userValues) {
        // Each of the two value kinds is resolved to its Values entry; the set merges them if both
        // kinds resolve to the same one.
        final Set<Values> mappedValues = EnumSet.of(ValueKind.POWERVALUE, ValueKind.ENERGYVALUE).stream()
                .map(s0InParams::getDeviceValues)
                .collect(Collectors.toSet());
        // Every input is crossed with every mapped value, so two distinct values and three inputs
        // give six lookups.
        S0InputTools.getS0Inputs().stream().forEach((input) -> {
            addForInput(mappedValues, mappedValueParams, s0InParams, input, devValService, userValues);
        });
    }

    private void addForInput(Set<Values> mappedValues, Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams, Types input, IDeviceValueService devValService, List<IUserValue> userValues) {
        mappedValues.stream().forEach((value) -> {
            addMappedValueType(mappedValueParams, s0InParams, ValueType.valueOf(value, input), devValService, userValues);
        });
    }

    private void addMappedValueType(Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams, ValueType vTypeOrig, final IDeviceValueService devValService, List<IUserValue> userValues) {
        // A null result means that value type has no mapping and is skipped; the set also drops
        // equal parameters produced twice.
        final MappedValueParams valueParams = s0InParams.getMappedValueParams(vTypeOrig, devValService, userValues);
        if (valueParams != null) {
            mappedValueParams.add(valueParams);
        }
    }

}
