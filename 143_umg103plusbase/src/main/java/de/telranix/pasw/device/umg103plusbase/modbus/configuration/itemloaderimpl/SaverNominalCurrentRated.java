/*
 * Writes the rated nominal current of the input chosen by NominalCurrentHelper as one 4-byte float
 * to address 0x0058. It does this whenever the configuration holds that item, without checking
 * whether it changed. The nested factory creates a saver that keeps no state.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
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
 * Saver for Nominal Current Rated
 */
public class SaverNominalCurrentRated implements IConfigDeviceSaverModbus {

    private SaverNominalCurrentRated() {
    }

    public static IItemSaverFactory<INominalCurrentRated> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(INominalCurrentRated.class)) {
            final INominalCurrentRated nomCurrConfig = config.getConfigurationItem(INominalCurrentRated.class);
            final Element<ISingleValue> singleValueEle = nomCurrConfig.getNominalCurrent(NominalCurrentHelper.getInput());
            // Falls back to 1.0 when the element, its value or the number inside the single value
            // is missing. A double that float cannot hold exactly is rounded when narrowed below.
            Double doubleValue = Optional.ofNullable(singleValueEle).map(Element::getValue).map(ISingleValue::getValue).orElse(1d);
            outbuffer.clear();
            // Four bytes are written, and the flip limits the request to exactly those.
            outbuffer.putFloat(doubleValue.floatValue());
            outbuffer.flip();
            modbusService.sendData((short) 0x0058, outbuffer, null);
        }
    }


    private static class SaverFactory implements IItemSaverFactory<INominalCurrentRated> {

        @Override
        public Class<INominalCurrentRated> getItemClass() {
            return INominalCurrentRated.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device and the save lookup are ignored because the saver keeps no state.
            return new SaverNominalCurrentRated();
        }
    }
}
