/*
 * Builds the S0 mapping snapshot for a device when the cache asks for it. A device whose firmware
 * release parses to 2.0 or higher has its configuration read and every S0 input checked for a
 * mapping. Any other device, including one whose release cannot be read or parsed, gets an empty
 * mapping. The device value service is used while reading, then saved and closed afterwards.
 */
package de.telranix.pasw.device.jasic.s0InParams;

import com.google.common.cache.CacheLoader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.device.jasic.systeminfo.SystemInfoLoader;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class S0MappingLoader extends CacheLoader<IDevice, S0MappingHolder> {

    /**
     * minimum value for the firmware-release allowed for a device to support
     * the firmware-mapping feature.
     */
    private static final float RELEASEMIN = 2.0f;

    @Override
    public S0MappingHolder load(IDevice device) throws Exception {
        // Never returns null, which a Guava cache loader must not do; failures during reading
        // still lead to a holder with whatever was gathered.
        return isJasic20(device) ? loadIntern(device) : createEmptyMapping();
    }

    private S0MappingHolder loadIntern(IDevice device) {
        final List<IUserValue> userValues = new ArrayList<>(1);
        final Set<MappedValueParams> mappedValueParams = new HashSet<>(1);
        final IDeviceValueService devValService = device.getService(IDeviceValueService.class);
        // A failed configuration read is logged inside readS0Params, so the holder is still built,
        // possibly empty.
        try {
            readS0Params(device, mappedValueParams, devValService, userValues);
        } finally {
            if (devValService != null) {
                try {
                    // Saving runs even after a read failure; a StorageException is only logged, so
                    // the service is still closed and the holder returned.
                    devValService.saveUserValues();
                } catch (StorageException storExc) {
                    Logger.getLogger(S0MappingLoader.class.getName()).log(Level.WARNING, "saving user values failed", storExc);
                } finally {
                    devValService.closeService();
                }
            }
        }
        return new S0MappingHolder(userValues, mappedValueParams);
    }

    private S0MappingHolder createEmptyMapping() {
        return new S0MappingHolder(Collections.emptyList(), Collections.emptySet());
    }

    private void readS0Params(IDevice device, Set<MappedValueParams> mappedValueParams, IDeviceValueService devValService, List<IUserValue> userValues) {
        try {
            final S0ConfigReader confReader = new S0ConfigReader(device);
            final S0InParamSettings s0InParams = confReader.readConfig();
            addMappedValueTypes(confReader, mappedValueParams, s0InParams, devValService, userValues);
        } catch (IOException exc) {
            Logger.getLogger(S0MappingLoader.class.getName()).log(Level.FINE, "Failure reading s0-settings from device", exc);
        }
    }

    private void addMappedValueTypes(S0ConfigReader s0ConfReader, Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams, IDeviceValueService devValService, List<IUserValue> userValues) {
        // Each S0 input is combined with both BinInp_Counter and BinInp_S0Rate; for two inputs
        // this makes four candidate value types.
        for (Types input : s0ConfReader.getS0Inputs()) {
            S0InParamSettings.getS0InputValues().stream()
                .forEach((value) -> {
                    addMappedValueType(mappedValueParams, s0InParams, ValueType.valueOf(value, input), devValService, userValues);
                });
        }
    }

    private void addMappedValueType(final Set<MappedValueParams> mappedValueParams, S0InParamSettings s0InParams, ValueType vTypeOrig, IDeviceValueService devValService, List<IUserValue> userValues) {
        final MappedValueParams valueParams = s0InParams.getMappedValueParams(vTypeOrig, devValService, userValues);
        // Value types for which the settings report no parameters are skipped.
        if (valueParams != null) {
            mappedValueParams.add(valueParams);
        }
    }

    private boolean isJasic20(IDevice device) {
        boolean result = false;
        try {
            final Float fwRelease = fetchFWRelease(device);
            // A null release, from a parse failure, counts as unsupported; for example "2.1"
            // passes and "1.9" fails.
            result = Optional.ofNullable(fwRelease).map((release) -> release >= RELEASEMIN).orElse(false);
        } catch (IOException ioexc) {
            // A device whose system info cannot be fetched is also treated as unsupported.
            Logger.getLogger(S0MappingLoader.class.getName()).log(Level.FINE, "Failure retrieving firmware release of device", ioexc);
        }
        return result;
    }

    private Float fetchFWRelease(IDevice device) throws IOException {
        Float fwRelease = null;
        final SystemInfoLoader sysInfoLoader = new SystemInfoLoader(device);
        try {
            sysInfoLoader.fetchInfos();
            final String fwReleaseString = sysInfoLoader.getFirmwareRelease();
            // A release text that is not a number is logged at FINE level and yields null.
            fwRelease = Float.parseFloat(fwReleaseString);
        } catch (NumberFormatException exc) {
            Logger.getLogger(S0MappingLoader.class.getName()).log(Level.FINE, exc.getMessage());
        }
        return fwRelease;
    }

}
