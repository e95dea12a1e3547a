/*
 * Loads the current measurement mode from the device into the IMeasurementGroupConfiguration item.
 * It reads one register and maps its value to one of two predefined mode constants, which it
 * stores as the initial value of the current group's mode element. Other groups in the
 * configuration are left untouched.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configuration.measurementgroup.MeasurementGroupConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderMeasGroupModeConfig implements IConfigDeviceLoaderModbus {
    /**
     * Register holding the current measurement mode as a 16-bit value.
     */
    static final int MODBUS_REG_CURR_MEAS_MODE = 540;

    private LoaderMeasGroupModeConfig() {
    }

    public static IItemLoaderFactory<IMeasurementGroupConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService,
            ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IMeasurementGroupConfiguration.class)) {
            IMeasurementGroupConfiguration measCircuitConfig =
                    config.getConfigurationItem(IMeasurementGroupConfiguration.class);

            // The element is fetched through the group description of the base device family's
            // configuration class.
            Element<IMeasurementGroupMode> measModeEle = measCircuitConfig
                    .getModeForGroup(MeasurementGroupConfiguration.CURRENT_GROUP_DESCRIPTION);

            // The buffer is shared, so clear resets it before the 2-byte limit selects a single
            // register.
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short) MODBUS_REG_CURR_MEAS_MODE, inBuffer, null);

            // getShort is signed, so 0xFFFF reads as -1. Only the exact value 1 selects the
            // passive Rogowski mode; 0, -1 or any other value falls back to the low-power mode.
            int intValue = inBuffer.getShort();
            measModeEle.setInitialValue(intValue == 1
                    ? MeasurementGroupConstants.currentMeasModeGroupRogowskiPassive()
                    : MeasurementGroupConstants.currentMeasModeGroupLowPower());
        }
    }

    /**
     * Produces a new stateless loader for IMeasurementGroupConfiguration items.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IMeasurementGroupConfiguration> {
        public Class<IMeasurementGroupConfiguration> getItemClass() {
            return IMeasurementGroupConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderMeasGroupModeConfig();
        }
    }

}
