package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;

/**
 * Interface for the current measurement options
 */
public interface ICurrentMeasurement {

    /**
     * Property name for the connection check element. This interface does not extend
     * IConfigurationItem, unlike the temperature and analogue output settings.
     */
    public String PROP_CONNCHECK = "PROP_CONNCHECK";

    /**
     * Determines if the transformer connection check should be enabled or not
     * @return the boolean value Element
     */
    Element<Boolean> getTransformerConnCheckEnabled();

}
