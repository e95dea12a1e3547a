/*
 * Saves nominal currents in two steps. First it runs the generic saver from the umg103plusbase
 * module. Then, when the configuration includes input L4, it writes the L4 nominal current as one
 * float to register 0x02e9. Both steps share the caller's buffer and Modbus service. The device
 * and lookup parameters kept by this saver serve only to build the generic saver.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverNominalCurrent implements IConfigDeviceSaverModbus {

    /**
     * Taken from the loader so that saving and loading use the same input for the extra register.
     */
    private static final Input INPUT_L4 = LoaderNominalCurrent.INPUT_L4;
    private final IDevice m_Device;
    private final Lookup m_Parameters;

    /**
     * Package-private, so the register value can be used by other classes in this package.
     */
    static final int MODBUS_REG_NOM_CURR_L4 = 0x02e9;

    private SaverNominalCurrent(IDevice device, Lookup parameters) {
        this.m_Device = device;
        this.m_Parameters = parameters;
    }

    public static IItemSaverFactory<INominalCurrent> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer, List<String> errMessages) throws IOException {
        final Class<INominalCurrent> itemClass = INominalCurrent.class;
        if (config.hasConfigurationItem(itemClass)) {
            // The generic saver called below runs before the L4 step, so its writes come first,
            // and an exception from it ends the save before L4 is written.
            final INominalCurrent nomCurrentConfig = config.getConfigurationItem(itemClass);
            {
                // use generic code from the umg103plusbase saver
                de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.SaverNominalCurrent.getFactory().createSaver(m_Device, m_Parameters).saveDeviceConfig(config, modbusService, outbuffer, errMessages);
            }

            // handle UMG96 PQ specifics
            if (nomCurrentConfig.getInputs().contains(INPUT_L4)) {

                // An absent element, an element without a value, or a value without a number each
                // fall back to 1.0; for example, a missing L4 setting sends 1.0f.
                final Element<ISingleValue> singleValueEle = nomCurrentConfig.getNominalCurrent(INPUT_L4);
                final Double doubleValue = Optional.ofNullable(singleValueEle).
                        map(Element::getValue).
                        map(ISingleValue::getValue).
                        orElse(1d);

                // Clearing discards whatever the generic saver left in the shared buffer, so only
                // the 4-byte float is sent.
                outbuffer.clear();
                outbuffer.putFloat(doubleValue.floatValue());
                outbuffer.flip();
                modbusService.sendData((short) MODBUS_REG_NOM_CURR_L4, outbuffer, null);
            }
        }
    }

    /**
     * Factory that passes the device and parameters through, so the saver can create the generic
     * saver with them.
     */
    private static class SaverFactory implements IItemSaverFactory<INominalCurrent> {

        public Class<INominalCurrent> getItemClass() {
            return INominalCurrent.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverNominalCurrent(device, parameters);
        }
    }
}
