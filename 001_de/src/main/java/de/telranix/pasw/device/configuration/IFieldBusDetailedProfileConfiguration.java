package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile;

import java.util.Set;

/**
 * Device configuration of Fieldbus profiles that allow "a bit more" configuration
 *
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IFieldBusDetailedProfileConfiguration extends IConfigurationItem {

    /**
     * The Property that is to be notified if the field bus configuration is changed for a specified profile type
     */
    public static final String PROPERTY_FIELDBUSPROFILECONFIG = "FIELDBUSPROFILECONFIG";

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
     * Returns the element of configuration for field bus profiles,
     *
     * @param type the type of profile
     * @param index the index to access this profile.
     * @return configuration element for the field bus profile
     */
    public IFieldBusDetailedProfile getProfile(FieldBusProfileType type, int index);

    /**
     * Get the value checker for the field bus profile data. This value checker is
     * persistent over a configuration read and write.
     *
     * @return
     */
    public IProhibitedValuesChecker getValueChecker();
}
