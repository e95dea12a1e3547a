/*
 * Extends the base comparator configuration with per-comparator groups of sub-comparators and with
 * settings that combine their results. Each per-comparator getter takes a Types value and is
 * annotated with ElementIteratedBy over getComparators. ElementSelectionSource ties the chosen
 * result operation and the chosen actions to the selectable sets returned for that same
 * comparator.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

public interface IBaseComparatorConfiguration_SubComparators extends IBaseComparatorConfiguration {

    //PropertyNames
    public static final String PROPERTY_COMP_RESULTOPERATTYPE = "COMPARATOR_RESULTOPERATIONTYPE";
    public static final String PROPERTY_COMP_RESULTINVERT = "COMPARATOR_RESULTINVERT";
    public static final String PROPERTY_COMP_OUTPUTACTION = "COMPARATOR_OUTPUTACTION";

    /**
     * Excluded from element extraction; returns the sub-comparators belonging to one comparator.
     */
    @IgnoreForElementExtractor
    Set<ISubComparator> getSubComparators(Types comparator);

    @ElementIteratedBy(method = "getComparators")
    Set<ResultOperationType> getResultOperationTypes(Types comparator);

    /**
     * The selection source is called with the same Types argument, so choices are limited to that
     * comparator's result operation types.
     */
    @ElementIteratedBy(method = "getComparators")
    @ElementSelectionSource(method = "getResultOperationTypes", methodParameters = Types.class)
    Element<ResultOperationType> getResultOperationType(Types comparator);

    @ElementIteratedBy(method = "getComparators")
    Element<Boolean> getResultInvert(Types comparator);

    @ElementIteratedBy(method = "getComparators")
    Set<IComparatorAction> getSelectableActions(Types comparator);

    @ElementIteratedBy(method = "getComparators")
    @ElementSelectionSource(method = "getSelectableActions", methodParameters = Types.class)
    Element<Set<IComparatorAction>> getSelectedActions(Types comparator);

    /**
     * Returns false unless an implementation overrides it.
     */
    default Boolean getExtendsConfigWithDigitalOutputPortDetails() { return false; }

}
