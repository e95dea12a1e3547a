/*
 * Settings contract for one comparator: getComparatorTypes lists the supported ComparatorType
 * values and getComparatorType gives the Element holding the chosen one, with
 * PROPERTY_COMP_COMPARATORTYPE as a property key constant.
 */
package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

public interface IBaseComparatorSettings extends IConfigurationItem {

    public static final String PROPERTY_COMP_COMPARATORTYPE = "COMPARATOR_COMPARATORTYPE";

    /**
     * @return the supported comparator types
     */
    public Set<ComparatorType> getComparatorTypes();

    /**
     * @return the comparator type
     */
    public Element<ComparatorType> getComparatorType();

}
