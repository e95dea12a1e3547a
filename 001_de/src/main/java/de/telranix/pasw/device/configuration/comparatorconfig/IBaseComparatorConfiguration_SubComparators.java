package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * Adds sub comparators per comparator type. Their results are joined by a ResultOperationType and
 * can be inverted.
 */
public interface IBaseComparatorConfiguration_SubComparators extends IBaseComparatorConfiguration{

    /**
     * Keys for the operation type and invert elements below. Both elements are fetched separately
     * for each comparator type.
     */
    public static final String PROPERTY_COMP_RESULTOPERATTYPE = "COMPARATOR_RESULTOPERATIONTYPE";
    public static final String PROPERTY_COMP_RESULTINVERT = "COMPARATOR_RESULTINVERT";

    /**
     * @return the received names of the subcomparators
     */
    public Set<SubComparator> getSubComparators(Types compType);

    /**
     * @return the supported operations
     */
    public Set<ResultOperationType> getResultOperationTypes(Types compType);

    /**
     * @return the operation type
     */
    public Element<ResultOperationType> getResultOperationType(Types compType);

    /**
     * @return if result is inverted
     */
    public Element<Boolean> getResultInvert(Types compType);

}
