/*
 * Loads nominal currents into the INominalCurrent item. It first delegates to the loader of the
 * base device family for the standard inputs, then reads the L4 nominal current from its own
 * register if the configuration has input L4. The device and load parameters kept from the factory
 * are passed on to the base loader, which shares the Modbus service and buffer.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderNominalCurrent implements IConfigDeviceLoaderModbus {
    static final Input INPUT_L4 = Input.L4;
    private final IDevice m_Device;
    private final Lookup m_Parameters;
    /**
     * Register holding the L4 nominal current as a 4-byte float.
     */
    static final int MODBUS_REG_NOM_CURR_L4 = 745;

    /**
     * Keeps the device and load parameters only so they can be passed on to the base loader.
     */
    private LoaderNominalCurrent(IDevice device, Lookup loadParameters) {
        m_Device = device;
        m_Parameters = loadParameters;
    }

    public static IItemLoaderFactory<INominalCurrent> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService,
            ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(INominalCurrent.class)) {
            INominalCurrent nomCurrentConfig = config.getConfigurationItem(INominalCurrent.class);

            // A new base loader is built on each call through that loader's own factory.
            IConfigDeviceLoaderModbus loader103PlusBase =
                    de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.LoaderNominalCurrent
                    .getFactory().createLoader(m_Device, m_Parameters);

            // The base loader runs first and uses the same buffer, so the buffer state afterwards
            // is unknown; this is why it is cleared again below.
            loader103PlusBase.loadDeviceConfig(config, modbusService, inBuffer, errMessages);

            // L4 is only read when the configuration lists it among its inputs, so configurations
            // without L4 cause no extra request.
            if (nomCurrentConfig.getInputs().contains(INPUT_L4)) {
                inBuffer.clear();
                inBuffer.limit(4);
                modbusService.readData((short) MODBUS_REG_NOM_CURR_L4, inBuffer, null);

                // The raw float is wrapped as a current single value tied to L4 before being
                // stored.
                double nomCurrentL4 = inBuffer.getFloat();

                ISingleValue singleValue = SingleValueFactory.createCurrentSV(nomCurrentL4, INPUT_L4);

                nomCurrentConfig.getNominalCurrent(INPUT_L4).setInitialValue(singleValue);
            }
        }
    }

    /**
     * Passes the device and load parameters to the constructor; a new loader is created on each
     * call.
     */
    private static class LoaderFactory implements IItemLoaderFactory<INominalCurrent> {
        public Class<INominalCurrent> getItemClass() {
            return INominalCurrent.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderNominalCurrent(device, loadParameters);
        }
    }
}
