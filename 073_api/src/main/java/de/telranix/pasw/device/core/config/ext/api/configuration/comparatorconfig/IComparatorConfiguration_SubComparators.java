package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;
import java.util.stream.Collectors;

/**
 *
 * This extension provides:
 * LeadTime, LeadTimeUnit
 * identical to MinActTime
 *
 */
public interface IComparatorConfiguration_SubComparators extends IBaseComparatorConfiguration_SubComparators {

    //PropertyNames
    /**Id/PropName of the lead-time-comparison-points: {@link #getLeadTime} */
    public static final String PROPERTY_COMP_LEADTIME = "COMPARATOR_LEADTIME";
    /** Id/PropName of the min-act-time-comparison-points: {@link #getMinActTime} */
    public static final String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";

    /**
     * Provides configuration of settings for {@link #getSubComparatorsAllTypes()}.
     *
     * @param subComparator the sub comparator
     * @return the settings of the sub comparator
     */
    @ElementIteratedBy(method = "getSubComparatorsAllTypes")
    IComparatorSettings getSubComparatorSettings(ISubComparator subComparator);

    /**
     * Expose all subcomparators independent from the comparatorTypes at this level.
     */
    default Set<ISubComparator> getSubComparatorsAllTypes(){
        // Flattens the sub comparators of every comparator into one set. A sub comparator listed
        // under several comparators appears once, according to its equals, and no order is kept.
        // The set is rebuilt on every call, and a null set from getSubComparators throws
        // NullPointerException here.
        return getComparators().stream().flatMap(c -> getSubComparators(c).stream()).collect(Collectors.toSet());
    }

    /**
     * @param comparator the comparator
     *
     * @return the lead time
     */
    @ElementIteratedBy(method = "getComparators")
    Element<Integer> getLeadTime(Types comparator);

    /**
     *
     * @param comparator the comparator
     *
     * @return the unit of the lead time
     */
    @ElementIteratedBy(method = "getComparators")
    String getLeadTimeUnit(Types comparator);

    /**
     *
     * @param comparator the comparator
     *
     * @return the minimum activation time
     */
    @ElementIteratedBy(method = "getComparators")
    Element<Integer> getMinActTime(Types comparator);

    /**
     *
     * @param comparator the comparator
     *
     * @return the unit of the minimum activation time
     */
    @ElementIteratedBy(method = "getComparators")
    String getMinActTimeUnit(Types comparator);
}
