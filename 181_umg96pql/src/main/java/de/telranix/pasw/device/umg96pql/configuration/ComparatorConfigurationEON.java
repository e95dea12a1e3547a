/*
 * Comparator configuration that passes all of its constructor arguments unchanged to the inherited
 * base, adds the fixed EON_COMPARATORS settings parameter, and replaces the common hint with this
 * package's localized threshold hint.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103PlusV2;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.SubComparatorUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

public class ComparatorConfigurationEON extends BaseComparatorConfigurationUMG103PlusV2 {

    
    public ComparatorConfigurationEON(IDeviceModule deviceModule, IValueSpecHelper valueSpecHelper, INumericValueMap<ValueParams> valueMap, INominalCurrent nominalCurrent, boolean showEventActivationConfig) {
        // Callers cannot choose the fixed settings parameter; every instance of this class uses
        // EON_COMPARATORS.
        super(deviceModule, valueSpecHelper, valueMap, nominalCurrent, showEventActivationConfig, SubComparatorUMG103Plus.FixSettingsParameters.EON_COMPARATORS);
    }

    @Override
    public Element<String> getCommonHint() {
        // Each call builds a new element with the id COMPARATOR_COMMON_HINT, so callers get a
        // fresh object each time; only its initial value is set, and no default value.
        Element<String> commonHint = new Element<>("COMPARATOR_COMMON_HINT");
        commonHint.setInitialValue(Bundle.UMG96PQL_config_comparator_threshold_hint());
        return commonHint;
    }
}
