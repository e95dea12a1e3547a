package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

/**
 * Holds configuration for comparator nominal value proportional factors.
 */
public interface IComparatorsNomValueFactorsConfiguration extends IConfigurationItem {

    /**
     * COMPARATOR_ is itself the start of COMPARATOR_NAME_, so a prefix match on COMPARATOR_ also
     * hits name properties; test the longer prefix first.
     */
    String PROPNAME_PREFIX_COMPARATOR = "COMPARATOR_";
    String PROPNAME_PREFIX_COMPARATOR_NAME = "COMPARATOR_NAME_";
    /**
     * All three are prefixes rather than full keys, matching the three indexed getters, which
     * share the count from getCountAvailableFactorSettings.
     */
    String PROPNAME_PREFIX_FACTOR = "NOMINAL_VALUE_FACTOR_";

    /**
     * Get count of comparators for which comparator settings are available.
     * <p/>
     * Note: this element is settable and will adjust to the new count (maintaining already existing data)
     *
     * @return count
     */
    int getCountAvailableFactorSettings();

    /**
     * Get comparator.
     * <p/>
     * Note: this element is settable and will adjust to a data count change (maintaining already existing data)
     * <p/>
     * Note: element not writable for uninitialized data range or when it would exceed the range by being set
     *
     * @param index index to retrieve
     * @return comparator
     */
    @ElementIteratedBy(method = "getCountAvailableFactorSettings")
    Element<String> getComparator(int index);

    /**
     * Get comparator name.
     * <p/>
     * Note: this element is settable and will adjust to a data count change (maintaining already existing data)
     * <p/>
     * Note: element not writable for uninitialized data range or when it would exceed the range by being set
     *
     * @param index index to retrieve
     * @return comparator name
     */
    @ElementIteratedBy(method = "getCountAvailableFactorSettings")
    Element<String> getComparatorName(int index);

    /**
     * Get nominal value factor.
     * <p/>
     * Note: this element is settable and will adjust to a data count change (maintaining already existing data)
     * <p/>
     * Note: element not writable for uninitialized data range or when it would exceed the range by being set
     *
     * @param index index to retrieve
     * @return nominal value factor
     */
    @ElementIteratedBy(method = "getCountAvailableFactorSettings")
    Element<Double> getFactor(int index);
}
