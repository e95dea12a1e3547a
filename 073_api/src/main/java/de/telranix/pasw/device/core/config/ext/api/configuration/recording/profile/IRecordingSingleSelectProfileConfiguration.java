package de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.Set;

/**
 * Model for recordings with one selectable recording profile that, applied, sets the recording
 * configuration of the device.
 */
public interface IRecordingSingleSelectProfileConfiguration extends IConfigurationItem {

  Set<IRecordingProfile> getSupportedProfiles();

  @ElementSelectionSource(method="getSupportedProfiles")
  public Element<IRecordingProfile> getSelectedProfile();

  /**
   * Overwrites the recording configuration with the selected profile.
   */
  @IgnoreForElementExtractor
  public void applySelectedProfile();

  public Element<Boolean> getApplySingleSelectedProfileAllowed();

  /**
   * @return the profile the current recording configuration matches
   */
  @IgnoreForElementExtractor
  public IRecordingProfile determinesSelectedProfile();
}
