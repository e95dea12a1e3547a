/*
 * Adapts the serial port loader of another device family to this device by supplying the register
 * to use for the device ID query. The factory looks up firmware and hardware info once, when the
 * loader is created. It hands the superclass a supplier that picks the register only when it is
 * called. Only the EON software variant at firmware 3.55 or later gets the alternate register;
 * every other case uses the standard one.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.LoaderSerialPortUMG96PA;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;

import java.util.function.Supplier;

import org.openide.util.Lookup;

public class LoaderSerialPort extends LoaderSerialPortUMG96PA {

    /**
     * @param deviceIdRegisterResolver can return a proper modbus register adress for the device ID query.
     *     Can handle pre- and post recolution changes.
     */
    public LoaderSerialPort(Lookup loadParams, Supplier<Integer> deviceIdRegisterResolver) {
        super(loadParams, deviceIdRegisterResolver);
    }

    public static IItemLoaderFactory<ISerialPortConfiguration> getFactory() {
        return new LoaderFactoryUMG96PQL();
    }

    private static class LoaderFactoryUMG96PQL implements IItemLoaderFactory<ISerialPortConfiguration> {
        /**
         * Device ID register used by the standard variant and by older EON firmware.
         */
        private static final int MODBUS_REG_DEVICEID = 0x7530;
        /**
         * Device ID register used by EON firmware at or above the version threshold.
         */
        private static final int MODBUS_REG_DEVICEID_EON_VARIANT = 0x000B;

        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            IDeviceFWAndHWInfo deviceInfo = loadParameters.lookup(IDeviceFWAndHWInfo.class);

            // The lambda captures deviceInfo, so the register choice is evaluated lazily, using
            // the info that was present at creation.
            return new LoaderSerialPort(loadParameters, () -> getModbusRegDeviceID(deviceInfo));
        }

        private static int getModbusRegDeviceID(IDeviceFWAndHWInfo deviceInfo) {
            // A device that reports no software variant is treated as STANDARD and therefore gets
            // MODBUS_REG_DEVICEID.
            SoftwareVariant softwareVariant = deviceInfo.getSoftwareVariant().orElse(SoftwareVariant.STANDARD);
            float fwVersion = extractFWReleaseFromDevInfo(deviceInfo);
            // Example: an EON device with release 355 gives 3.55, which passes the 3.5499
            // threshold and selects MODBUS_REG_DEVICEID_EON_VARIANT. A release of 354 gives 3.54
            // and keeps MODBUS_REG_DEVICEID.
            return (SoftwareVariant.EON.equals(softwareVariant)) && fwVersion >= 3.5499f
                    ? MODBUS_REG_DEVICEID_EON_VARIANT
                    : MODBUS_REG_DEVICEID;
        }

        /**
         * Prefers the extended release number when one is present and falls back to getFWRelease
         * otherwise. Both are divided by 100, so 355 becomes 3.55.
         */
        private static float extractFWReleaseFromDevInfo(IDeviceFWAndHWInfo devInfo) {
            return devInfo.getFWReleaseExt()
                    .map(fwRelExt -> fwRelExt.intValue() / 100f)
                    .orElseGet(() -> devInfo.getFWRelease() / 100f);
        }
    }
}
