package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.Set;

/**
 * V2 of the base-interface for SubComparators.
 *
 *
 */
public interface IBaseComparatorConfiguration_SubComparatorsV2 extends IBaseComparatorConfiguration_SubComparators {

    //PropertyNames
    public static final String PROPERTY_COMP_NAME = "COMPARATOR_NAME";
    public static final String PROPERTY_IS_EVENT_ON_TRIGGERING_COMPARATOR_GROUP = "COMPARATOR_IS_EVENT_ON_TRIGGERING_COMPARATOR_GROUP";
    public static final String PROPERTY_IS_EVENT_ON_TRIGGERING_COMPARATOR = "COMPARATOR_IS_EVENT_ON_TRIGGERING_COMPARATOR";


    public static final String PROPERTY_SINGLE_SELECTED_PROFILE = "SINGLE_SELECTED_PROFILE";
    public static final String PROPERTY_IS_APPLY_SINGLE_SELECTED_PROFILE_ALLOWED = "APPLY_SINGLE_SELECTED_PROFILE_ALLOWED";

    /**
     * List of the ComparatorProfiles supported by this device
     *
     * @return Set<IComparatorProfile> with all supported profiles
     */
    public default Set<IComparatorProfile> getSupportedProfiles () {
        // Returns the shared immutable empty set, so callers must copy it before adding profiles.
        return Collections.EMPTY_SET;
    }


    /**
     * Used for the subcomparator name.
     * @param comparator the comparator which contains the subcomparators
     * @return an Element with the given name.
     */
    @ElementIteratedBy(method = "getComparators")
    public default Element<String> getName(Types comparator){
        // Null unless overridden, so callers must null-check before using the name element.
        return null;
    }

    /**
     * Used for the setting "Event on triggering comparator group"
     * @param comparator the comparator with the subcomparators
     * @return an Element
     */
    @ElementIteratedBy(method = "getComparators")
    public default Element<Boolean> getIsEventOnTriggeringComparatorGroup(Types comparator){
        // Null unless overridden. Callers must null-check.
        return null;
    }

    /**
     * Used for the setting "Event on triggering comparator"
     * @param comparator the comparator with the subcomparators
     * @return an Element
     */
    @ElementIteratedBy(method = "getComparators")
    public default Element<Boolean> getIsEventOnTriggeringComparator(Types comparator){
        // Null unless overridden. Callers must null-check.
        return null;
    }


}
