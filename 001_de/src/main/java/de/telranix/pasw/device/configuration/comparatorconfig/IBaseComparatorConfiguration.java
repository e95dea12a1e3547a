package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Comparator configuration is addressed per comparator type. Subinterfaces add the settings for
 * each type.
 */
public interface IBaseComparatorConfiguration extends IConfigurationItem {

    public static final String PROPERTY_COMPARATORCONFIGURATION = "COMPARATORCONFIGURATION";

    /**
     * This key is for the RCM hint, the only value here exposed as an editable Element.
     */
    public static final String PROPERTY_COMPARATOR_RCM_HINT = "COMPARATOR_RCM_HINT";

    /**
     * @return the comparator types
     */
    public Set<Types> getComparators();

    /**
     * returns the special Hint that beelongs to a comparator or null of there is no special hint
     * @param comptype
     * @return special hint
     */
    public String getSpecialHint(Types comptype);

    /**
     * @return the RCM hint
     */
    public Element<String> getRCMHint();

}
