/*
 * Saves the peripherals configuration through the shared base saver and adds two settings specific
 * to this device. The analogue output part is written to a register that LoaderPeripheralsConfig
 * resolves from the device's firmware and hardware info. The connection usage helper is chosen by
 * the firmware release found in the save parameters. Both pieces come from the same Lookup that
 * the factory receives.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderPeripheralsConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractSaverPeripheralsConfig;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pql.configuration.peripherals.ConnUsageHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

public class SaverPeripheralsConfig extends AbstractSaverPeripheralsConfig {
    /**
     * Empty when the save parameters hold no release container.
     */
    private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;

    private SaverPeripheralsConfig(Lookup saveParameters, Map<AbstractLoaderPeripheralsConfig.PartWithOtherRegister, Supplier<Integer>> registerResolver) {
        super(saveParameters, registerResolver);
        m_FirmwareReleaseContainer = Optional.ofNullable(saveParameters.lookup(IFirmwareReleaseContainer.class));
    }

    
    public static IItemSaverFactory<IPeripheralsConfig> getFactory() {
        return new SaverFactory();
    }

    /**
     * Returns the helper for the known firmware release. When the container or its release is
     * absent, null is passed, and ConnUsageHelper.getInstance decides what that means.
     */
    protected IConnUsageHelper getConnUsageHelper() {
        Float fwRelease = m_FirmwareReleaseContainer
                .flatMap(IFirmwareReleaseContainer::getFirmwareRelease)
                .orElse(null);
        return ConnUsageHelper.getInstance(fwRelease);
    }
    
    private static class SaverFactory implements IItemSaverFactory<IPeripheralsConfig> {

        public Class<IPeripheralsConfig> getItemClass() {
            return IPeripheralsConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup parameters) {
            // Device info is looked up once, when the saver is created, and may be null; the
            // supplier below captures this value.
            final IDeviceFWAndHWInfo deviceInfo = parameters.lookup(IDeviceFWAndHWInfo.class);
            // The supplier runs lazily, only when the base saver asks for the analogue output
            // register. The immutable map resolves only this single part.
            return new SaverPeripheralsConfig(parameters, Collections.singletonMap(AbstractLoaderPeripheralsConfig.PartWithOtherRegister.ANALOGUE_OUT,
                (Supplier<Integer>) () -> LoaderPeripheralsConfig.getModbusRegAnalogueOut(deviceInfo)));
        }
    }
}
