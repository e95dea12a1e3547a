/*
 * Walks every comparator type in the wrapped sub-comparator configuration and applies that type's
 * selected profile, but only where the type's own flag allows it; the save identifier is a fixed
 * constant.
 */
package de.telranix.pasw.webconf.loading.core.impl.comparators;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorsSingleSelectProfileConfiguration;
import de.telranix.pasw.webconf.loading.core.IComparatorsSingleSelectProfileConfig;

public class ComparatorsSingleSelectProfileConfig implements IComparatorsSingleSelectProfileConfig {

    IComparatorConfiguration_SubComparators m_Config;

    public ComparatorsSingleSelectProfileConfig(IComparatorConfiguration_SubComparators values) {
        m_Config = values;
    }

    @Override
    public void applySelectedProfile() {
        m_Config.getComparators().forEach((type) -> {
            // The configuration given to the constructor must also implement
            // IComparatorsSingleSelectProfileConfiguration, or this cast throws ClassCastException
            // on the first type; with no comparators the loop body never runs and nothing is cast.
            IComparatorsSingleSelectProfileConfiguration config = (IComparatorsSingleSelectProfileConfiguration) m_Config;
            // The flag's value is unboxed to a primitive boolean, so it must be a non-null
            // Boolean.
            if((boolean)config.getApplySingleSelectedComparatorsProfileAllowed(type).getValue()) {
                config.applySelectedProfile(type);
            }
        });
    }

    @Override
    public String getSaveID() {
        return "Device_Comparators";
    }
}
