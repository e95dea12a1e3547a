package de.telranix.pasw.device.prodata2.s0inparams;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.prodata2.modbus.tools.S0ConfigReader;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.s0inputmapping.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Internal Class providing all S0-Mappings
 */
public class S0MappingLoader extends
        CacheLoader<IDevice, S0MappingHolder> {

    /**
     * Tries to retrieve the S0-mappings from passed device
     *
     * @param device Device to get the mappings from
     * @return model of the maps associated with that device; empty if the
     * settings couldn't be read.
     */
    @Override
    public S0MappingHolder load(IDevice device) {
        // These stay empty if the device settings cannot be read; an empty holder is then returned
        // instead of an exception.
        List<IUserValue> userValues = new ArrayList<>(1);
        Set<MappedValueParams> mappedValueParams = new HashSet<>(1);

        /* get value service for this device */
        IDeviceValueService devValService =
                device.getService(IDeviceValueService.class);

        // The finally block saves and closes the value service even when reading throws an
        // unchecked exception, so user values created during mapping are still persisted.
        try {
            readS0Params(device, mappedValueParams, devValService, userValues);
        } finally {
            // When the device offers no value service, nothing is saved or closed.
            if (devValService != null) {
                try {
                    devValService.saveUserValues();
                } catch (StorageException storExc) {
                    Logger.getLogger(S0MappingLoader.class.getName()).log(
                            Level.WARNING,
                            "failure storing user defined values",
                            storExc);
                } finally {
                    // Closed in its own finally, so a failing save never leaves the service open.
                    devValService.closeService();
                }
            }
        }

        // Guava's cache stores whatever is returned here for the device, including an empty holder
        // after a failed read.
        return new S0MappingHolder(userValues, mappedValueParams);
    }

    /**
     * Reads the mapping params from device
     *
     * @param device device to acquire the params from
     * @param mappedValueParams output and the params from the devices gets
     * added to that
     * @param devValService the device's mapping value-service
     * @param userValues output and found userValues get added to that
     */
    private void readS0Params(IDevice device,
            Set<MappedValueParams> mappedValueParams,
            IDeviceValueService devValService, List<IUserValue> userValues) {

        /* Select device for getting config-register-settings */
        IModbusService modbusService =
                device.getService(IModbusService.class);
        try {
            S0InParamSettings s0InParams = new S0InParamSettings();
            // readConfig fills s0InParams from the device. Mapping runs only after a complete
            // read, because an IOException skips addMappedValueTypes.
            S0ConfigReader.readConfig(modbusService, s0InParams);
            addMappedValueTypes(mappedValueParams, s0InParams, devValService,
                    userValues);
        } catch (IOException exc) {
            // Logged at FINE only; the caller sees empty mappings rather than an error.
            Logger.getLogger(S0MappingLoader.class.getName()).
                    log(Level.FINE,
                            "failure retrieving s0-settings from device",
                            exc);
        }
    }

    /**
     * Fills the {@code mappedValueParams} with {@code MappedValueParams} made
     * from each measured value and S0-input
     *
     * @param mappedValueParams Set of {@code MappedValueParams} to be
     * intercepted for our maps
     * @param s0InParams The S0-Params to make the mappings out of
     * @param devValService the device's mapping value-service
     * @param userValues created and found userValues get added to that
     */
    private void addMappedValueTypes(Set<MappedValueParams> mappedValueParams,
            S0InParamSettings s0InParams, IDeviceValueService devValService,
            List<IUserValue> userValues) {
        /* retrieve all S0-Input types */
        for (final Types input : S0InputTools.getS0Inputs()) {
            /* Now retrieve Power- and Energy-values and add them */
            Set<Values> mappedValues = EnumSet.noneOf(Values.class);
            // Both kinds are requested for every input. Collecting into an EnumSet drops a
            // duplicate if both kinds resolve to the same Values.
            for (ValueKind valuekind : EnumSet.of(ValueKind.POWERVALUE,
                    ValueKind.ENERGYVALUE)) {
                // The prodata2 settings return BinInp_S0Rate and BinInp_S0Energy for these two
                // kinds, never null, which EnumSet.add would reject.
                mappedValues.add(s0InParams.getDeviceValues(valuekind));
            }
            for (Values value : mappedValues) {
                // Each input yields up to two original ValueTypes, so the fifteen inputs give at
                // most thirty mapped params.
                addMappedValueType(mappedValueParams, s0InParams,
                        ValueType.valueOf(value, input), devValService,
                        userValues);
            }
        }
    }

    /**
     * Adds the {@code MappedValueParams} for the given original value type to
     * {@code mappedValueParams}, if there are any
     *
     * @param mappedValueParams Set of {@code MappedValueParams} to be
     * intercepted for our maps
     * @param s0InParams The S0-Params to make the mappings out of
     * @param vTypeOrig The mapping source
     * @param devValService the device's mapping value-service
     * @param userValues created userValues get added to this
     */
    private void addMappedValueType(
            Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams,
            ValueType vTypeOrig, IDeviceValueService devValService,
            List<IUserValue> userValues) {
        MappedValueParams valueParams = s0InParams.getMappedValueParams(
                vTypeOrig, devValService, userValues);
        // Null means there is no mapping for this original type, so it is skipped rather than
        // stored.
        if (valueParams != null) {
            mappedValueParams.add(valueParams);
        }
    }
}
