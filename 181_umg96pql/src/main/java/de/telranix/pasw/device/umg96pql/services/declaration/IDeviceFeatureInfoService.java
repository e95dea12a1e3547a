package de.telranix.pasw.device.umg96pql.services.declaration;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service that refreshes the stored info on activated features for a given firmware release.
 */
public interface IDeviceFeatureInfoService extends IService {

    /**
     * Updates the info for activated features by considering the given firmware release.
     */
    void updateInfoActivatedFeatures(Float firmwareRelease);
}
