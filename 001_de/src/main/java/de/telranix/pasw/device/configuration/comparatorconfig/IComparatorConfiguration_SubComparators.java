package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

public interface IComparatorConfiguration_SubComparators extends IBaseComparatorConfiguration_SubComparators{

    /**
     * Lead time and minimum active time are held here per comparator type. These key strings are
     * the same as in IComparatorSettings.
     */
    public static final String PROPERTY_COMP_LEADTIME = "COMPARATOR_LEADTIME";
    public static final String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";


    /**
     * @return the comparator settings for a given subcomparator
     *
     */
    public IComparatorSettings getSubComparatorSettings(SubComparator subCompName);


    /**
     * @return lead time (Vorlaufzeit)
     */
    public Element<Integer> getLeadTime(Types comptype);

     /**
     * @return lead time (Vorlaufzeit) unit (seconds, ...)
     */
     public String getLeadTimeUnit(Types comptype);

    /**
     * @return minimum active time
     */
    public Element<Integer> getMinActTime(Types comptype);

    /**
     * @return  minimum active time unit
     */
    public String getMinActTimeUnit(Types comptype);



}
