/*
 * Exposes detailed fieldbus profiles grouped by FieldBusProfileType: callers get the available
 * types, a count per type, a profile for a given type and number, and a checker for prohibited
 * values.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusDetailedProfile;

import java.util.Set;

public interface IFieldBusDetailedProfileConfiguration extends IConfigurationItem {

    static final String PROPERTY_FIELDBUSPROFILECONFIG = "FIELDBUSPROFILECONFIG";

    public Set<FieldBusProfileType> getProfileTypes();

    public int getAvailableProfileCount(FieldBusProfileType fbpt);

    public IFieldBusDetailedProfile getProfile(FieldBusProfileType fbpt, int number);

    public IProhibitedValuesChecker getValueChecker();

    /**
     * Overrides the IConfigurationItem method with the fixed save ID "Device_FieldbusProfile",
     * which every implementation uses unless it overrides this again.
     */
    @Override
    default public String getSaveID() {
        return "Device_FieldbusProfile";
    }
}
