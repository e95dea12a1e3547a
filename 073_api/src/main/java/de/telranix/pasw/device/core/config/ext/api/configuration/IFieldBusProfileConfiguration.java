/*
 * Gives fieldbus profiles per FieldBusProfileType as configuration elements rather than plain
 * objects. It offers a set of types, a count per type and an Element<IFieldBusProfile> for each
 * type and number, plus a clear method.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusProfileType;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfile;

import java.util.Set;

public interface IFieldBusProfileConfiguration extends IConfigurationItem {

    static final String PROPERTY_FIELDBUSPROFILE = "FIELDBUSPROFILE";
    /**
     * Holds the same string as PROPERTY_FIELDBUSPROFILECONFIG in
     * IFieldBusDetailedProfileConfiguration.
     */
    static final String PROPERTY_FIELDBUSPROFILECONFIG = "FIELDBUSPROFILECONFIG";

    public Set<FieldBusProfileType> getProfileTypes();

    public int getAvailableProfileCount(FieldBusProfileType fbpt);

    public Element<IFieldBusProfile> getProfile(FieldBusProfileType fbpt, int number);

    public void clear();
}
