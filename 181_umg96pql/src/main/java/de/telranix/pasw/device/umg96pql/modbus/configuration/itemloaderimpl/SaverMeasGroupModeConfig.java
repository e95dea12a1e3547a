/*
 * Sends the device a 16-bit flag derived from the mode of the first measurement group. The saver
 * takes the first entry of the ordered group list and looks up its mode. It writes 0x1 when that
 * mode equals MeasurementGroupConstants.currentMeasModeGroupRogowskiPassive() and 0x0 otherwise,
 * in one write to register 0x21c.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverMeasGroupModeConfig implements IConfigDeviceSaverModbus {

    private SaverMeasGroupModeConfig() {
    }

    public static IItemSaverFactory<IMeasurementGroupConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IMeasurementGroupConfiguration.class)) {
            final IMeasurementGroupConfiguration measCircuitConfig = config.getConfigurationItem(IMeasurementGroupConfiguration.class);
            // Only the group returned first by getMeasurementGroupsInOrder is considered, and the
            // list must hold at least one entry because get(0) throws on an empty list. The modes
            // of the other groups are not sent.
            final Element<IMeasurementGroupMode> measModeEle = measCircuitConfig.getModeForGroup(measCircuitConfig.getMeasurementGroupsInOrder().get(0));

            // equals is called on the constant with the element value as argument, so a null mode
            // yields 0x0 instead of an exception. Every mode other than this constant also yields
            // 0x0.
            short intValue = ((Object) MeasurementGroupConstants.currentMeasModeGroupRogowskiPassive()).equals(measModeEle.getValue()) ? (short) 0x1 : (short) 0x0;
            outBuffer.clear();
            outBuffer.putShort(intValue);
            outBuffer.flip();
            // The send carries only the 2 bytes of this flag, because the buffer was cleared
            // before the put and flipped after it.
            modbusService.sendData((short) 0x21c, outBuffer, null);
        }
    }

    /**
     * Stateless factory that ignores the device and parameters given to createSaver.
     */
    private static class SaverFactory implements IItemSaverFactory<IMeasurementGroupConfiguration> {

        public Class<IMeasurementGroupConfiguration> getItemClass() {
            return IMeasurementGroupConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            return new SaverMeasGroupModeConfig();
        }
    }
}
