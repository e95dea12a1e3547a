/*
 * Hands the measuring-circuit configuration item, when the configuration holds one, to
 * MeasCircuitSaverTools, which writes it through the given Modbus service and output buffer.
 * Instances come only from the nested factory, which ignores both the device and the save
 * parameters.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.meascircuit.MeasCircuitSaverTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverMeasCircuitConfig implements IConfigDeviceSaverModbus {

    private SaverMeasCircuitConfig() {
        // instances are created by the factory only
    }

    public static IItemSaverFactory<MeasCircuitConfigProxy> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // No change check is made in this class; the item is passed on whenever it is present, and
        // the error list is not handed on.
        if (config.hasConfigurationItem(MeasCircuitConfigProxy.class)) {
            MeasCircuitConfigProxy measCircuitConfig = config.getConfigurationItem(MeasCircuitConfigProxy.class);
            MeasCircuitSaverTools.saveMeasCircuitSettings(measCircuitConfig, modbusService, outBuffer);
        }
    }

    /**
     * Binds this saver to MeasCircuitConfigProxy as its item class; each createSaver call returns
     * a new saver that holds no state.
     */
    private static class SaverFactory implements IItemSaverFactory<MeasCircuitConfigProxy> {

        @Override
        public Class<MeasCircuitConfigProxy> getItemClass() {
            return MeasCircuitConfigProxy.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverMeasCircuitConfig();
        }
    }

}
