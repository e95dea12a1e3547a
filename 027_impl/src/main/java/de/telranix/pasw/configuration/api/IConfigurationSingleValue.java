package de.telranix.pasw.configuration.api;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

/**
 * Configuration of a single value together with a text label.
 */
public interface IConfigurationSingleValue extends IConfiguration {

    /**
     * @return the element holding the single value
     */
    public Element<ISingleValue> getSingleValue();

    /**
     * @return the element holding the label
     */
    public Element<String> getLabel();
}
