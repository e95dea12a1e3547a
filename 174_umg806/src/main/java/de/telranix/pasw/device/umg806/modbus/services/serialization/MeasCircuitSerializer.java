/*
 * Moves the current connection mode of the measuring circuit between the IMeasCircuitConfig2 item
 * and a single short at one device address. A bidirectional map ties each device code to a mode.
 * Saving looks the mode up in the inverse view, and loading looks the code up directly.
 * IOExceptions from the short helpers propagate to the caller, and both methods return an empty
 * Optional when they finish.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2.CurrentConnectionMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

import static de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_1p2w;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p3w;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w;

public class MeasCircuitSerializer extends BaseSerializer {

    private static final Logger LOGGER = Logger.getLogger(MeasCircuitSerializer.class.getName());

    private static final short CONNECTION_MODE_ADDRESS = 30004;
    /**
     * Device code to mode: 0 is Mode_I_3p4w, 1 is Mode_I_3p3w, 2 is Mode_I_1p2w; ImmutableBiMap.of
     * also rejects a duplicated code or mode when the class loads.
     */
    private static final ImmutableBiMap<Short, CurrentConnectionMode> CONNECTION_MODES = ImmutableBiMap.of(
                    (short) 0, Mode_I_3p4w,
                    (short) 1, Mode_I_3p3w,
                    (short) 2, Mode_I_1p2w
            );

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IMeasCircuitConfig2 measCircuitConfig = configuration.getConfigurationItem(IMeasCircuitConfig2.class);

        // get the user-configured mode
        CurrentConnectionMode connectionMode = measCircuitConfig.getCurrentConnectionMode().getValue();

        // convert into the device representation and write it into the device
        writeShort(CONNECTION_MODE_ADDRESS, CONNECTION_MODES.inverse().get(connectionMode), modbusService);

        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        // read the selected mode from the device
        short connectionMode = readShort(CONNECTION_MODE_ADDRESS, modbusService);

        IMeasCircuitConfig2 measCircuitConfig = configuration.getConfigurationItem(IMeasCircuitConfig2.class);
        // convert the device mode into the user mode and set the corresponding initial value
        measCircuitConfig.getCurrentConnectionMode().setInitialValue(CONNECTION_MODES.get(connectionMode));

        return Optional.empty();
    }
}
