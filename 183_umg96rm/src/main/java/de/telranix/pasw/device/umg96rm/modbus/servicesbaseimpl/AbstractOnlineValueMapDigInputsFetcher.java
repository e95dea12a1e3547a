/*
 * Supplies the S0 impulse-input part of the online value map. When the device may be connected, it
 * reads the input configuration over Modbus and adds a mapped value type for each configured input
 * and value kind. The subclass chooses the configuration reader through createS0ConfigReader. The
 * value service and the Modbus service are each closed in finally blocks, and user values are
 * saved before the value service closes.
 */
package de.telranix.pasw.device.umg96rm.modbus.servicesbaseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.s0inparams.IS0ConfigReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses supply only the configuration reader; reading, mapping and service handling all
 * happen here.
 */
public abstract class AbstractOnlineValueMapDigInputsFetcher extends AbstractOnlineValueMapFetcher {

    /**
     * creates an instance of this class with a module helper
     *
     * @param module module
     */
    public AbstractOnlineValueMapDigInputsFetcher(Modules module) {
        super(module);
    }

    @Override
    protected void addMappedS0Values(IDevice device, Map<Values, Set<Types>> valuemap) {
        // Without an allowed connection nothing is added, so the map keeps only the static and
        // module-specific entries that fetchValueList adds before this call.
        if (DeviceConnectUtils.isConnectionAllowed(device)) {
            IDeviceValueService devValService = null;
            devValService = device.getService(IDeviceValueService.class);
            try {
                addMappedS0ValuesIntern(device, valuemap, devValService);
            } finally {
                // Saving user values is attempted even when the read failed. A StorageException is
                // logged rather than propagated, and closeService runs in either case.
                if (devValService != null) {
                    try {
                        devValService.saveUserValues();
                    } catch (StorageException ex) {
                        Logger.getLogger(AbstractOnlineValueMapDigInputsFetcher.class.getName()).log(Level.SEVERE,
                                                                                                     "error while storing user defined values" + ex.getMessage(),
                                                                                                     ex);
                    } finally {
                        devValService.closeService();
                    }
                }
            }
        }
    }

    /**
     * Creates a instance of a S0ConfigReader
     *
     * @param device device
     * @return the reader instance
     */
    protected abstract IS0ConfigReader createS0ConfigReader(IDevice device);

    /**
     * An IOException from reading the configuration is logged at FINE and swallowed, so a failed
     * read yields no S0 entries instead of an error; the Modbus service is closed either way.
     */
    private void addMappedS0ValuesIntern(IDevice device, Map<Values, Set<Types>> valuemap,
                                         IDeviceValueService devValService) {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            IS0ConfigReader s0ConfigReader = createS0ConfigReader(device);
            S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);
            // Nothing is registered when the configuration reports no S0 inputs.
            if (s0Config.hasS0Inputs()) {
                registerMappedS0Values(s0Config.getS0InParamSettings(), s0Config.getS0Inputs(), valuemap, devValService);
            }
        } catch (IOException exc) {
            Logger.getLogger(AbstractOnlineValueMapDigInputsFetcher.class.getName()).log(Level.FINE,
                                                                                         "error while reading settings of s0-input" + exc.getMessage(),
                                                                                         exc);
        } finally {
            modbusService.closeService();
        }
    }

    private void registerMappedS0Values(S0InParamSettings s0InParams, Set<Types> s0Inputs,
                                        Map<Values, Set<Types>> valuemap, IDeviceValueService devValService) {
        // Every value kind that has a device value is paired with every S0 input, and
        // addMappedValue adds only the pairs for which the settings yield a mapped type. For
        // example, two kinds with values and three inputs give six lookups.
        for (ValueKind valuekind : ValueKind.values()) {
            Values devicesValue = s0InParams.getDeviceValues(valuekind);
            if (devicesValue != null) {
                s0Inputs.stream().forEach((input) -> {
                    addMappedValue(valuemap, s0InParams, devicesValue, input, devValService);
                });
            }
        }
    }
}
