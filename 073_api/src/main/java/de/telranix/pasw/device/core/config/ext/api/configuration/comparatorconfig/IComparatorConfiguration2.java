package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * This interface provides methods to get or set settings per comparator.
 *
 */
public interface IComparatorConfiguration2 extends IBaseComparatorConfiguration {

    /**
     * Provides configuration of settings for {@link #getComparators()}.
     *
     * @param comparator the comparator
     * @return the settings of the comparator
     */
    IComparatorSettings getComparatorSettings(Types comparator);

}
