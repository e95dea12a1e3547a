/*
 * Declares a recording configuration item: a set of supported profiles, a selectable element
 * holding chosen profiles, a current recorded-values count element, and a fixed maximum count.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recording2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.Set;

public interface IRecordingConfiguration extends IConfigurationItem
{
	Set<IRecordingProfile> getSupportedProfiles();
	
	/**
	 * The annotation names getSupportedProfiles by string, so renaming that method must update
	 * this value.
	 */
	@ElementSelectionSource( method = "getSupportedProfiles" )
	Element<Set<IRecordingProfile>> getSelectedProfiles();
	
	Element<Integer> getCurrentRecordedValuesCount();
	
	/**
	 * This string likewise must match the supported-profiles method name.
	 */
	@ElementIteratedBy( method = "getSupportedProfiles" )
	String getDescriptionForProfile( IRecordingProfile profile );
	
	int getMaxRecordedValuesCount();
}
