/*
 * Writes the overall nominal voltage as one 4-byte float to address 0x02d0, whenever the
 * configuration holds that item. Its factory implements the IItemSaverFactory from this module's
 * itemloader package, not the core persistence one imported by the other savers here.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saver for Nominal Voltage
 */
public class SaverNominalVoltage implements IConfigDeviceSaverModbus {

    private SaverNominalVoltage() {
    }

    public static IItemSaverFactory<INominalVoltage> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(INominalVoltage.class)) {
            final INominalVoltage nomVoltConfig = config.getConfigurationItem(INominalVoltage.class);
            // Only Input.Overall is read; values for other inputs are not written.
            final Element<ISingleValue> singleValueEle = nomVoltConfig.getNominalVoltage(Input.Overall);
            // Falls back to 1.0 when the element, its value or the number inside the single value
            // is missing.
            Double doubleValue = Optional.ofNullable(singleValueEle).map(Element::getValue).map(ISingleValue::getValue).orElse(1d);
            outBuffer.clear();
            // Narrowing to float rounds doubles that float cannot hold exactly, and the flip
            // limits the request to the four bytes written.
            outBuffer.putFloat(doubleValue.floatValue());
            outBuffer.flip();
            modbusService.sendData((short) 0x02d0, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<INominalVoltage> {

        @Override
        public Class<INominalVoltage> getItemClass() {
            return INominalVoltage.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device and the save lookup are ignored because the saver keeps no state.
            return new SaverNominalVoltage();
        }
    }
}
