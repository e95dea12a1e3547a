package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * A configuration-element choosing recording profiles: the user selects some of the profiles the
 * device supports, and each selected profile brings its recordings.
 */
public interface IRecordingProfileConfiguration extends IConfigurationItem {

    Set<IRecordingProfile> getSupportedProfiles();

    Element<Set<IRecordingProfile>> getSelectedProfiles();

    /**
     * @return whether the profile can be selected together with the ones selected now
     */
    Element<Boolean> getProfileSelectableState(IRecordingProfile profile);

    /**
     * @return the device the recordings are configured on
     */
    IDevice getRootDevice();
}
