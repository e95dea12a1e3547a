/*
 * Determines which activatable features count as activated for a device and hands them to the
 * device's ActivatableFeatureContainer. fetchFeatureSettings first checks, for the given firmware
 * release, the condition tied to CLASS_S_SUPPORT. Only if it is met does it read the features
 * selected in the connection type's IDeviceFeatureSelection. updateInfoActivatedFeatures passes
 * the resulting immutable set to the container.
 */
package de.telranix.pasw.device.umg96pql.noneconnection.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IActivatableDeviceFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicefeature.preselection.IDeviceFeatureSelection;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.services.declaration.IDeviceFeatureInfoService;

import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceFeatureInfoService extends BaseService implements IDeviceFeatureInfoService {
    public DeviceFeatureInfoService(IDevice device) {
        super(device);
    }

    private Set<ActivatableFeature> fetchFeatureSettings(Float fwRelease) {
        ImmutableSet.Builder<ActivatableFeature> result;
        if (FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), DeviceFeatures.CLASS_S_SUPPORT, fwRelease)) {
            // Connection type: find available features to connection type
            IDeviceFeatureSelection deviceFeatureSelection = getDevice().getConnectionType().getLookup().lookup(IDeviceFeatureSelection.class);
            if (deviceFeatureSelection == null) {
                // Without a selection in the connection type's lookup nothing is activated, and
                // the empty set is returned rather than null.
                return Collections.emptySet();
            }
            result = ImmutableSet.builder();
            for (IActivatableDeviceFeature feature : deviceFeatureSelection.getSelectedFeatures()) {
                // Entries of any other IActivatableDeviceFeature type are logged with their ID and
                // dropped, so the result holds only ActivatableFeature instances.
                if (!(feature instanceof ActivatableFeature)) {
                    Logger.getLogger(DeviceFeatureInfoService.class.getName()).log(Level.WARNING, () -> "unknown feature in preselect:" + feature.getIDString());
                } else {
                    result.add((ActivatableFeature) feature);
                }
            }
        } else {
            // When the release check fails, any selection is ignored and the empty set is
            // returned.
            return Collections.emptySet();
        }
        return result.build();
    }

    /**
     * A null fwRelease stands for an unknown release. The device lookup must hold an
     * ActivatableFeatureContainer.
     */
    @Override
    public void updateInfoActivatedFeatures(Float fwRelease) {
        getDevice().getLookup().lookup(ActivatableFeatureContainer.class).setActivatedFeatures(fetchFeatureSettings(fwRelease));
    }
}
