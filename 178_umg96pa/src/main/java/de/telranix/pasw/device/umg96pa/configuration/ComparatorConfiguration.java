/*
 * Device-specific comparator configuration that adds nothing of its own and passes the value spec
 * helper unchanged to BaseComparatorConfigurationUMG103Plus.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

public class ComparatorConfiguration extends BaseComparatorConfigurationUMG103Plus {

    public ComparatorConfiguration(IValueSpecHelper valueSpecHelper) {
        super(valueSpecHelper);
    }
}
