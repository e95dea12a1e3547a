package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfile;

import java.util.Set;

/**
 * Unlike the detailed variants, getProfile returns an Element holding the profile rather than the
 * profile object itself. Profiles are buffered, and after clear() the next getter call rebuilds
 * them. Indexes are bounded by getAvailableProfileCount(type).
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IFieldBusProfileConfiguration extends IConfigurationItem {

    /**
     * A separate name from PROPERTY_FIELDBUSPROFILECONFIG below. Listeners have to match the exact
     * string.
     */
    public static final String PROPERTY_FIELDBUSPROFILE = "FIELDBUSPROFILE";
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
     */
    public Element<IFieldBusProfile> getProfile(FieldBusProfileType type, int index);

    /**
     * Method to clear the buffer for field bus values, so that it is forced to
     * be recreated on the next call of the getter methods.
     */
    public void clear();
}
