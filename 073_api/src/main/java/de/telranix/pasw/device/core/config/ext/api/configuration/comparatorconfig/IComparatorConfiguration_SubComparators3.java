package de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig;

/**
 * Differs from the plain variant in returning IComparatorSettings3, and the settings getter has no
 * iteration annotation.
 */
public interface IComparatorConfiguration_SubComparators3 extends IBaseComparatorConfiguration_SubComparators {

    /**
     * Provides configuration of settings for a sub comparator.
     *
     * @param subComparator the sub comparator
     * @return the settings of the sub comparator
     */
    IComparatorSettings3 getSubComparatorSettings(ISubComparator subComparator);

}
