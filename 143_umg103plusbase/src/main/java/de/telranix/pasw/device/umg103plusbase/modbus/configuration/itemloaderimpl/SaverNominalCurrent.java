/*
 * Writes the nominal current of the input chosen by NominalCurrentHelper as one 4-byte float to
 * address 0x02D2. It does this whenever the configuration holds that item, without checking
 * whether it changed. The nested factory creates a saver that keeps no state.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalCurrentHelper;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saver for Nominal Current
 */
public class SaverNominalCurrent implements IConfigDeviceSaverModbus {

    private SaverNominalCurrent() {
    }

    public static IItemSaverFactory<INominalCurrent> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(INominalCurrent.class)) {
            final INominalCurrent nomCurrConfig = config.getConfigurationItem(INominalCurrent.class);
            final Element<ISingleValue> singleValueEle = nomCurrConfig.getNominalCurrent(NominalCurrentHelper.getInput());
            // Falls back to 1.0 when the element, its value or the number inside the single value
            // is missing. A configured 5.0 is sent as 5.0f, while a double that float cannot hold
            // exactly is rounded to the nearest float.
            Double doubleValue = Optional.ofNullable(singleValueEle).map(Element::getValue).map(ISingleValue::getValue).orElse(1d);
            outbuffer.clear();
            // The float takes four bytes, and the flip limits the request to exactly those.
            outbuffer.putFloat(doubleValue.floatValue());
            outbuffer.flip();
            modbusService.sendData((short) 0x02D2, outbuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<INominalCurrent> {

        @Override
        public Class<INominalCurrent> getItemClass() {
            return INominalCurrent.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device and the save lookup are ignored because the saver keeps no state.
            return new SaverNominalCurrent();
        }
    }
}
