package de.telranix.pasw.device.configuration.comparatorconfig;

/**
 * This variant's sub comparators return IComparatorSettings3, which compares two values, A and B.
 */
public interface IComparatorConfiguration_SubComparators3 extends IBaseComparatorConfiguration_SubComparators{

    
    /**
     * @return the comparator settings for a given subcomparator
     *
     */
    public IComparatorSettings3 getSubComparatorSettings(SubComparator subCompName);
}
