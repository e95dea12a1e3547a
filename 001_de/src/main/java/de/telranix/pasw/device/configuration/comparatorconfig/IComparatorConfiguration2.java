/*
 * Comparator configuration that hands out an IComparatorSettings for each comparator Types value.
 */
package de.telranix.pasw.device.configuration.comparatorconfig;

import de.telranix.pasw.device.Types;

public interface IComparatorConfiguration2 extends IBaseComparatorConfiguration {

    public IComparatorSettings getComparatorSettings(Types comptype);
}
