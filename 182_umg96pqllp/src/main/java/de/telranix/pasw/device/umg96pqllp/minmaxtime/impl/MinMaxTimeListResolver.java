/*
 * Chooses which min/max timestamp map applies to a device. DeviceModuleTools names the decisive
 * module from the optional module. If that module supports the RCM extension feature, the RCM
 * variant is returned; otherwise the base-device map is returned. Both variants are looked up with
 * the feature set read from the container on each call, and each variant caches one map per
 * CLASS_S state.
 */
package de.telranix.pasw.device.umg96pqllp.minmaxtime.impl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pqllp.minmaxtime.basedevice.MinMaxTimeList;
import de.telranix.pasw.device.umg96pqllp.minmaxtime.modulercm.MinMaxTimeListWithModuleRCM;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;

import java.util.Optional;

/**
 * @implNote requires that the {@link ActivatableFeatureContainer} has been already initialized, before {@link #getMinMaxTimeListForDeviceType(Optional, Optional)} is
 *           invoked
 */
public class MinMaxTimeListResolver implements IMinMaxTimeListResolver {

    /**
     * The container is kept rather than its feature set, so each call sees the features activated
     * at that moment.
     */
    private final ActivatableFeatureContainer m_ActivatedFeatures;

    public MinMaxTimeListResolver(ActivatableFeatureContainer activatedFeatures) {
        m_ActivatedFeatures = activatedFeatures;
    }

    @Override
    public Optional<AbstractTimeMap> getMinMaxTimeListForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {

        IDeviceModule decisiveModule = DeviceModuleTools.retrieveDecisiveModule(moduleOpt);
        // The RCM check is made on the decisive module, not directly on moduleOpt. An RCM-capable
        // module selects the map whose timestamps come from the RCM supplier.
        if (decisiveModule.supportsFeature(ExtensionModuleFeature.RCM)) {
            return Optional.of(MinMaxTimeListWithModuleRCM.getInstance(m_ActivatedFeatures.getActivatedFeatures()));
        }

        // Both branches wrap a getInstance result that is never null, so the returned Optional is
        // always present.
        return Optional.of(MinMaxTimeList.getInstance(m_ActivatedFeatures.getActivatedFeatures()));
    }

    @Override
    public AbstractTimeMap getDefaultMap() {
        // The default is always the RCM variant, whatever module is fitted, still chosen by the
        // current CLASS_S state.
        return MinMaxTimeListWithModuleRCM.getInstance(m_ActivatedFeatures.getActivatedFeatures());
    }
}
