/*
 * Handles nominal frequency without touching the device: saving sends nothing, and loading sets
 * the initial value of the INPUT frequency element to RANGE_AUTO from the NominalFrequency class.
 * The Modbus service argument goes unused in both methods, and each returns an empty Optional.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg806.configuration.NominalFrequency;

import java.io.IOException;
import java.util.Optional;

public class NominalFrequencySerializer extends BaseSerializer {

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        // nothing to write to the device
        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        // apply a fixed value for nominal frequency
        INominalFrequency nominalFrequency = configuration.getConfigurationItem(INominalFrequency.class);
        // Because no register is read, this initial value is the same on every load, whatever was
        // saved before.
        nominalFrequency.getNominalFrequency(NominalFrequency.INPUT).setInitialValue(NominalFrequency.RANGE_AUTO);

        return Optional.empty();
    }
}
