package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * A configuration-element applying one recording profile to chosen measurement groups.
 */
public interface IRecordingProfileV2Configuration extends IConfigurationItem {

    Set<IRecordingProfile> getSupportedProfiles();

    Element<IRecordingProfile> getSelectedProfile();
}
