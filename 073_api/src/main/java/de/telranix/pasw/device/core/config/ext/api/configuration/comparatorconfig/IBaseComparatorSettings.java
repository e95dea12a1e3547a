package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * This interface provides methods to get or set comparator settings.
 *
 */
public interface IBaseComparatorSettings extends IConfigurationItem {

    //PropertyNames
    /** Property identifier of getComparatorType */
    public static final String PROPERTY_COMP_COMPARATORTYPE = "COMPARATOR_COMPARATORTYPE";

    /** Returns possible comparator entries for {@link #getComparatorType()}  */
    @IgnoreForElementExtractor
    Set<ComparatorType> getComparatorTypes();

    /**
     * ID of the current comparator to use from {@link #getComparatorTypes()}
     *
     * @return an element containing the actual comparison mode
     */
    @ElementSelectionSource(method = "getComparatorTypes")
    Element<ComparatorType> getComparatorType();

}
