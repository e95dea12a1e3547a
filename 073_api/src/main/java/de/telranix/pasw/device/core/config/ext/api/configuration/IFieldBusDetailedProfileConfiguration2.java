/*
 * Mirrors IFieldBusDetailedProfileConfiguration but returns IFieldBusDetailedProfile2 profiles. It
 * declares no property constant or default save ID, and every method carries
 * IgnoreForElementExtractor.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;

import java.util.Set;

public interface IFieldBusDetailedProfileConfiguration2 extends IConfigurationItem {

    @IgnoreForElementExtractor
    public Set<FieldBusProfileType> getProfileTypes();

    @IgnoreForElementExtractor
    public int getAvailableProfileCount(FieldBusProfileType fbpt);

    /**
     * Uses the same type-and-number lookup as the first interface; only the returned profile type
     * differs.
     */
    @IgnoreForElementExtractor
    public IFieldBusDetailedProfile2 getProfile(FieldBusProfileType fbpt, int number);

    @IgnoreForElementExtractor
    public IProhibitedValuesChecker getValueChecker();
}
