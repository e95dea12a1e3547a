/*
 * Reads the alarm settings from four consecutive 16-bit Modbus registers starting at
 * REGISTER_WARNING_THRESHOLD and stores them as initial values. The values, in order, are the
 * report mode, the alarm level, the delay and the hysteresis. It does nothing when the
 * configuration has no alarm item. The nested factory creates a new, stateless loader for each
 * load.
 */
package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmAlarmConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderRcmAlarmConfig implements IConfigDeviceLoaderModbus {

    private static final short REGISTER_WARNING_THRESHOLD = 0x0069;

    public static IItemLoaderFactory<IRcmAlarmConfiguration> getLoaderFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IRcmAlarmConfiguration.class)) {
            final IRcmAlarmConfiguration rcmAlarmConfig = config.getConfigurationItem(IRcmAlarmConfiguration.class);

            // clear() resets the position to 0, and limit(8) narrows the shared buffer to the 8
            // bytes of four shorts, so readData fills exactly those.
            inBuffer.clear();
            inBuffer.limit(8);
            modbusService.readData(REGISTER_WARNING_THRESHOLD, inBuffer, null);

            // The first short is the report mode, converted to its enum form by
            // RcmWarningReportMode.
            final RcmWarningReportMode warningReportMode = RcmWarningReportMode.convertWarningReportModeValueToElement(inBuffer.getShort());
            rcmAlarmConfig.getRcmAlarmMode().setInitialValue(warningReportMode);
            // The raw level is halved with integer division: a register value of 40 gives 20, and
            // 41 also gives 20.
            rcmAlarmConfig.getAlarmLevel().setInitialValue(inBuffer.getShort() / 2);
            // The delay is taken unscaled, with the short widened to int.
            rcmAlarmConfig.getAlarmDelay().setInitialValue((int) inBuffer.getShort());
            // The hysteresis is halved the same way as the level: a raw 7 becomes 3.
            rcmAlarmConfig.getAlarmHysteresis().setInitialValue(inBuffer.getShort() / 2);
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IRcmAlarmConfiguration> {

        @Override
        public Class<IRcmAlarmConfiguration> getItemClass() {
            return IRcmAlarmConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            return new LoaderRcmAlarmConfig();
        }
    }

}
