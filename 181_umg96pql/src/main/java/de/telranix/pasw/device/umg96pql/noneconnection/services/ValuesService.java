/*
 * Reuses the UMG96PA values service except for the feature-info hook, which here refreshes
 * activated-feature information for the given firmware release through ActivatableFeatureUtils.
 */
package de.telranix.pasw.device.umg96pql.noneconnection.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.commonservicesumg96pa.ValuesServiceUMG96PA;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureUtils;

public class ValuesService extends ValuesServiceUMG96PA {

    public ValuesService(IDevice device) {
        super(device);
    }

    @Override
    protected void updateDeviceFeaturesInfo(float fwRelease) {
        ActivatableFeatureUtils.updateInfosForActivatedFeatures(getDevice(), fwRelease);
    }
   
}
