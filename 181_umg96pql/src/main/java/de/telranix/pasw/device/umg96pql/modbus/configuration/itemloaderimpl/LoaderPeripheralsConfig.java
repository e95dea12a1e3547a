/*
 * Specialises the shared peripherals loader of the base family for this device. It supplies a
 * register resolver whose single entry, ANALOGUE_OUT, is computed from the device's software
 * variant and firmware release. It also supplies a connection-usage helper chosen by the firmware
 * release from the load parameters. The superclass drives the actual loading and consults both.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderPeripheralsConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pql.configuration.peripherals.ConnUsageHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

public class LoaderPeripheralsConfig extends AbstractLoaderPeripheralsConfig {
    /**
     * Empty when the load parameters hold no IFirmwareReleaseContainer.
     */
    private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;
    private static final int MODBUS_REG_DEVICEID_EON_VARIANT = 12;

    /**
     * The resolver map is handed unchanged to the superclass together with the load parameters.
     */
    private LoaderPeripheralsConfig(Lookup loadParameters,
            Map<PartWithOtherRegister, Supplier<Integer>> registerResolver) {

        super(loadParameters, registerResolver);

        m_FirmwareReleaseContainer =
                Optional.ofNullable(loadParameters.lookup(IFirmwareReleaseContainer.class));
    }

    public static IItemLoaderFactory<IPeripheralsConfig> getFactory() {
        return new LoaderFactory();
    }


    /**
     * Called by the superclass to obtain the helper matching the firmware release.
     */
    protected IConnUsageHelper getConnUsageHelper() {

        // null stands for an unknown release: it is used when there is no container, or the
        // container reports no release.
        Float fwRelease = m_FirmwareReleaseContainer.flatMap(IFirmwareReleaseContainer::getFirmwareRelease)
                .orElse(null);

        return ConnUsageHelper.getInstance(fwRelease);
    }

    private static class LoaderFactory implements IItemLoaderFactory<IPeripheralsConfig> {
        public Class<IPeripheralsConfig> getItemClass() {
            return IPeripheralsConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {

            // The device info is looked up once when the loader is created. The lambda captures
            // it, and getModbusRegAnalogueOut only runs when the supplier is invoked.
            IDeviceFWAndHWInfo deviceInfo =
                    loadParameters.lookup(IDeviceFWAndHWInfo.class);

            return new LoaderPeripheralsConfig(loadParameters,
                    Collections.singletonMap(PartWithOtherRegister.ANALOGUE_OUT,
                            () -> getModbusRegAnalogueOut(deviceInfo)));

        }
    }

    /**
     * Liefert für die Softwarevariante "EON" ab Firmware 3.55 das abweichende Register für die
     * analogen Ausgänge, ansonsten null.
     */
    static Integer getModbusRegAnalogueOut(IDeviceFWAndHWInfo deviceInfo) {

        // A device that reports no software variant is treated as STANDARD, which never gets the
        // alternative register.
        SoftwareVariant softwareVariant =
                deviceInfo.getSoftwareVariant().orElse(SoftwareVariant.STANDARD);

        // The firmware release is computed as a decimal number, for example 355 becomes 3.55.
        float fwVersion = extractFWReleaseFromDevInfo(deviceInfo);

        // The limit lies just under 3.55: release 355 gives 3.55 and passes, while 354 gives 3.54
        // and yields null.
        return SoftwareVariant.EON.equals(softwareVariant) && fwVersion >= 3.5499f
                ? MODBUS_REG_DEVICEID_EON_VARIANT
                : null;
    }

    /**
     * Prefers the extended release; only if it is absent is the plain release used. In both cases
     * the value is divided by 100, for example 360 gives 3.6.
     */
    private static float extractFWReleaseFromDevInfo(IDeviceFWAndHWInfo devInfo) {

        return devInfo.getFWReleaseExt().map(fwRelExt -> fwRelExt.intValue() / 100.0f)
                .orElseGet(() -> devInfo.getFWRelease() / 100.0f);
    }

}
