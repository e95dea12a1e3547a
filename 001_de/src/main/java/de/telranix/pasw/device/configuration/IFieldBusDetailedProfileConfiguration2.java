package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;

import java.util.Set;

/**
 * Same shape as IFieldBusDetailedProfileConfiguration, but getProfile returns
 * IFieldBusDetailedProfile2 and no property name constant is declared. The index should stay below
 * getAvailableProfileCount(type) for the same type.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IFieldBusDetailedProfileConfiguration2 extends IConfigurationItem {

    /**
     * Returns a set of all profile types of current device.
     *
     * @return a set of all profile types of the current device
     */
    public Set<FieldBusProfileType> getProfileTypes();

    /**
     * Get a possible number of all available profiles
     *
     * @param type
     * @return
     */
    public int getAvailableProfileCount(FieldBusProfileType type);

    /**
     * Returns the Field Bus Profile with the specified Type and Number
     *
     * @param type the type of profile
     * @param index the index to access this profile.
     */
    public IFieldBusDetailedProfile2 getProfile(FieldBusProfileType type, int index);

    /**
     * Get the value checker for the field bus profile data. This value checker is
     * persistent over a configuration read and write.
     *
     * @return
     */
    public IProhibitedValuesChecker getValueChecker();
}
