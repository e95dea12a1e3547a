/*
 * Loads the measuring circuit item's voltage connection mode from the device. It reads one float
 * from register 10 and maps it to a VoltageConnectionMode, which becomes the item's initial value.
 * A nested factory creates the loader for the IMeasCircuitConfig2 item class.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class LoaderMeasCircuitUIConfig implements IConfigDeviceLoaderModbus {

    private static final short REGISTER_MEAS_CIRCUIT = 10;

    public static IItemLoaderFactory<IMeasCircuitConfig2> getLoaderFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        // Nothing is read when the configuration lacks this item.
        if (config.hasConfigurationItem(IMeasCircuitConfig2.class)) {
            IMeasCircuitConfig2 measCircuitConfig = config.getConfigurationItem(IMeasCircuitConfig2.class);
            inBuffer.clear();
            // Limits the read to four bytes, the size of the float decoded next.
            inBuffer.limit(4);
            modbusService.readData(REGISTER_MEAS_CIRCUIT, inBuffer, null);
            IMeasCircuitConfig2.VoltageConnectionMode voltageMode = asVoltageMode(inBuffer.getFloat());
            // An unrecognized device value arrives here as null.
            measCircuitConfig.getVoltageConnectionMode().setInitialValue(voltageMode);
            // :FIXME: more than just voltageConnectionMode
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IMeasCircuitConfig2> {

        @Override
        public Class<IMeasCircuitConfig2> getItemClass() {
            return IMeasCircuitConfig2.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // The device and load parameters are not needed, because the loader holds no state.
            return new LoaderMeasCircuitUIConfig();
        }
    }

    private IMeasCircuitConfig2.VoltageConnectionMode asVoltageMode(float mode) {
        // The comparison is exact: 1.0f matches, but a reading such as 1.0000001f falls through to
        // the warning branch, unlike the tolerance used for the serial port codes.
        if (mode == 1.0) {
            return IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_1p2w;
        } else if (mode == 2.0) {
            return IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p3w;
        } else if (mode == 3.0) {
            return IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w;
        } else {
            // Any other value, such as 0.0 or 4.0, is logged as a warning and yields null rather
            // than an exception.
            Logger.getLogger(LoaderMeasCircuitUIConfig.class.getName()).log(Level.WARNING, "Unknown Voltage connection mode value {0}", mode);
            return null;
        }
    }
}
