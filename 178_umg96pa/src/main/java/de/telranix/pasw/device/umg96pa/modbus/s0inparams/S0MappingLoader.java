/*
 * Builds the S0-input mapping data for one device. It reads the value-type settings of three
 * digital inputs over Modbus and feeds each input's name and unit strings into an
 * S0InParamSettings. It then asks that object for mapping parameters for every S0 input combined
 * with the power and energy device values, keeping each non-null result. load opens the device's
 * value service and passes it, with two empty collections, down through readS0Params,
 * addMappedValueTypes, addForInput and addMappedValueType. Afterwards it saves and closes the
 * value service, whether or not the read succeeded.
 */
package de.telranix.pasw.device.umg96pa.modbus.s0inparams;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.umg96pa.modbus.tools.s0inputs.IS0ValueType;
import de.telranix.pasw.device.umg96pa.modbus.tools.s0inputs.IS0ValueTypeSettings;
import de.telranix.pasw.device.umg96pa.modbus.tools.s0inputs.S0ValueTypeReader;
import de.telranix.pasw.device.umg96pa.s0declarations.S0InputTools;
import de.telranix.pasw.device.umg96pa.s0inparams.S0MappingHolder;
import de.telranix.pasw.device.umg96pa.s0inputmapping.S0InParamSettings;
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

/**
 * Serves as the loader of a Guava LoadingCache keyed by device, so load runs whenever a device has
 * no live cached holder.
 */
public class S0MappingLoader extends CacheLoader<IDevice, S0MappingHolder> {

    @Override
    public S0MappingHolder load(IDevice device) {
        // Both collections start empty and are handed down to
        // S0InParamSettings.getMappedValueParams. Whatever they hold when the read ends becomes
        // the returned holder.
        List<IUserValue> userValues = new ArrayList<>(1);
        Set<MappedValueParams> mappedValueParams = new HashSet<>(1);
        // May be null. In that case nothing is saved or closed, and readS0Params still receives
        // the null service.
        IDeviceValueService devValService = (IDeviceValueService) device.getService(IDeviceValueService.class);
        try {
            readS0Params(device, mappedValueParams, devValService, userValues);
        } finally {
            // Saving sits in finally so that user values gathered before an exception are still
            // stored. A StorageException is only logged, so load still returns a holder.
            if (devValService != null) {
                try {
                    devValService.saveUserValues();
                } catch (StorageException storExc) {
                    Logger.getLogger(S0MappingLoader.class.getName()).log(Level.WARNING,
                            "error while storing user defined s0-settings", storExc);
                } finally {
                    // Closes the service in an inner finally so it is released even when saving
                    // throws.
                    devValService.closeService();
                }
            }
        }
        return new S0MappingHolder(userValues, mappedValueParams);
    }

    private void readS0Params(IDevice device, Set<MappedValueParams> mappedValueParams,
            IDeviceValueService devValService, List<IUserValue> userValues) {
        // This Modbus connection is closed in the finally block below once the settings have been
        // read.
        IModbusService modbusService = (IModbusService) device.getService(IModbusService.class);
        try {
            // read from device
            S0InParamSettings s0InParams = new S0InParamSettings();
            // This is a device read and can throw IOException, which skips all of the mapping
            // steps below.
            IS0ValueTypeSettings s0ValueTypes = S0ValueTypeReader.readS0ValueTypes(modbusService);
            // The list order is fixed as input 1, 2, 3. Index i must match entry i of
            // S0InputTools.getS0Inputs() in the loop below.
            List<IS0ValueType> digInParamsList =
                    Arrays.asList(
                            new IS0ValueType[] { s0ValueTypes.digIn1Settings(), s0ValueTypes.digIn2Settings(),
                                    s0ValueTypes.digIn3Settings() });

            // Runs three times and relies on getS0Inputs listing at least three inputs in the same
            // order as the settings.
            for (int inputNr = 0; inputNr < digInParamsList.size(); inputNr++) {
                Types type = S0InputTools.getS0Inputs().get(inputNr);
                IS0ValueType s0ValueType = digInParamsList.get(inputNr);
                s0InParams.initParamSettings(type, s0ValueType.typeNameString(),
                        s0ValueType.typeUnitString());
            }
            // create Map representation (per input)
            addMappedValueTypes(mappedValueParams, s0InParams, devValService, userValues);
        } catch (IOException exc) {
            // The exception is swallowed at FINE level. Because addMappedValueTypes comes after
            // every device read, the holder then carries no mapping parameters from this load.
            Logger.getLogger(S0MappingLoader.class.getName()).log(Level.FINE,
                    "error while retrieving s0-input settings from device", exc);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Collects the device values for the POWERVALUE and ENERGYVALUE kinds into a set, so equal
     * results collapse. Each value is then paired with every S0 input. For example, two values and
     * three inputs give six ValueType lookups.
     */
    private void addMappedValueTypes(Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams,
            IDeviceValueService devValService, List<IUserValue> userValues) {
        // Retrieve Values with possible mapping functionality
        // The valueKind is necessary to find the user defined values of this device.
        // The mapping function for these values must be generated for each input -> they cannot be testet statically.
        Set<Values> mappedValues = EnumSet.of(ValueKind.POWERVALUE, ValueKind.ENERGYVALUE)
                .stream()
                .map(s0InParams::getDeviceValues)
                .collect(Collectors.toSet());

        // Now check the generated mapped values:
        S0InputTools.getS0Inputs().stream()
                .forEach(input -> addForInput(mappedValues, mappedValueParams, s0InParams, input, devValService,
                        userValues));
    }

    /**
     * Builds the value type for one input from each collected value through
     * ValueType.valueOf(value, input).
     */
    private void addForInput(Set<Values> mappedValues, Set<MappedValueParams> mappedValueParams,
            S0InParamSettings s0InParams, Types input, IDeviceValueService devValService, List<IUserValue> userValues) {
        mappedValues.stream()
                .forEach(
                        value -> addMappedValueType(mappedValueParams, s0InParams, ValueType.valueOf(value, input),
                                devValService, userValues));
    }

    private void addMappedValueType(Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams,
            ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        // A null result means this value type has no mapping and is skipped. The set stores equal
        // parameter objects only once.
        MappedValueParams valueParams = s0InParams.getMappedValueParams(vTypeOrig, devValService, userValues);
        if (valueParams != null) {
            mappedValueParams.add(valueParams);
        }
    }

}
