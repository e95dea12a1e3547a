package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

/**
 * Selects a single value
 */
public interface IConfigurationItemSingleValue extends IConfigurationItem {

    /**
     * Property name of the single-value element. The element it names may be null.
     */
    public static final String PROPERTY_SINGLE_VALUE = "SingleValue";

    /**
     *
     * @return A {@link ISingleValue} element or null which represents the selected value
     */
    public Element<ISingleValue> getSingleValue();

}
