package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Daten zur Identifizierung des Configurationsitems.
 */
public interface IIdentity extends IConfigurationItem {

    /**
     * PROPERTY_NAME
     */
    String PROPERTY_NAME = "IDENTITY_NAME";
    /**
     * PROPERTY_DESCRIPTION
     */
    String PROPERTY_DESCRIPTION = "IDENTITY_DESC";

    /**
     * Returns the Name of the Configurators.
     * @return An Attribute that holds the Name of the Configurator. 
     */
    Element<String> getName ();

    /**
     * Returns a String containing a Description of the functionality of the Configurators.
     * @return An Attribute that returns the Description of the Configurator. 
     */
    Element<String> getDescription ();


}
