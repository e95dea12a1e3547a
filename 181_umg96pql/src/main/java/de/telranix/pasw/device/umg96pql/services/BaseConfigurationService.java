/*
 * Abstract base for this device's configuration services that builds Configuration objects and has
 * them filled by config item injectors. createConfigurationInternal creates a Configuration from
 * an optional firmware release, software variant and feature map, then hands it to each
 * IConfigItemInjector registered in the default Lookup. getConfigInjector picks one injector for
 * the decisive device module. getPreselectedModule returns an Optional<IDeviceModule>, the same
 * type getConfigInjector takes as its module argument. updateDeviceFeatureInfo delegates the
 * update of activated-feature infos to ActivatableFeatureUtils.
 */
package de.telranix.pasw.device.umg96pql.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureUtils;
import de.telranix.pasw.device.umg96pql.configuration.Configuration;
import de.telranix.pasw.device.umg96pql.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pql.configurationrcmel.ConfigInjectorRCMEL;
import de.telranix.pasw.device.umg96pql.configurationstandard.ConfigInjectorStandard;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleUMG96PQL;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.Lookup;

public abstract class BaseConfigurationService extends BaseService implements IConfigurationService {

    public BaseConfigurationService(IDevice device) {
        super(device);
    }

    /**
     * Forwards the device, release and forced flag unchanged; what the forced flag changes is
     * decided in ActivatableFeatureUtils.
     */
    protected void updateDeviceFeatureInfo(float fwRelease, boolean forced) {
        ActivatableFeatureUtils.updateInfosForActivatedFeatures(getDevice(), fwRelease, forced);
    }

    /**
     * Any of the three inputs may be empty and is passed to the Configuration as given; the result
     * is returned only after every injector has run on it.
     */
    protected Configuration createConfigurationInternal(Optional<Float> firmwareRelease, Optional<SoftwareVariant> softwareVariant,
            Optional<DeviceFeatureMap> featureMap) {
        final Configuration result = new Configuration(getDevice(), firmwareRelease, softwareVariant, featureMap);

        // lookupAll yields every registered implementation, so each injector on the lookup path
        // adds its items to every configuration built here, in the order the lookup returns them.
        final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
        injectors.stream() //
                .forEach(itemInjector -> itemInjector.injectConfigItems(result, getDevice()));
        return result;
    }

    /**
     * Method retrieves the Optional wrapping of the {@link IConfigItemInjector} valid for the given {@link IDeviceFWAndHWInfo} and {@link IDeviceModule}.
     */
    protected Optional<IConfigItemInjector> getConfigInjector(IDeviceFWAndHWInfo devInfo, Optional<IDeviceModule> moduleOpt) {
        // Suppliers keep construction lazy, so only the injector for the matched module is
        // created; a new map per call binds this call's devInfo into each lambda.
        final Map<IDeviceModule, Supplier<IConfigItemInjector>> map = new HashMap<>();

        map.put(DeviceModuleCommon.MODULE_NONE, () -> new ConfigInjectorStandard(getDevice(), devInfo));
        map.put(DeviceModuleUMG96PQL.MODULE_RCM, () -> new ConfigInjectorRCM(getDevice(), devInfo));
        map.put(DeviceModuleUMG96PQL.MODULE_RCM_EL, () -> new ConfigInjectorRCMEL(getDevice(), devInfo));
        // The PTS module reuses the standard injector, so it gets the same items as a device with
        // MODULE_NONE.
        map.put(DeviceModuleUMG96PQL.MODULE_PTS, () -> new ConfigInjectorStandard(getDevice(), devInfo));

        // A module without an entry makes map.get return null, which gives an empty Optional
        // rather than an exception.
        return Optional.ofNullable(map.get(DeviceModuleTools.retrieveDecisiveModule(moduleOpt))) //
                .map(Supplier::get);
    }

    /**
     * The module selection is read from the device's connection type through DeviceModuleTools.
     */
    protected Optional<IDeviceModule> getPreselectedModule() {
        return DeviceModuleTools.getModuleSelection(getDevice().getConnectionType());
    }
}
