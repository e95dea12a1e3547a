/*
 * Pairs one value with the value-period configuration item, so that its node can look up that
 * value's period information.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiod;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod;
import de.telranix.pasw.value.core.api.IValue;

public class ValuePeriodData extends ValueSelectableData {

    /**
     * Set once in the constructor from the panel's configuration at that moment.
     */
    private final IConfigurationItemValuePeriod m_Config;

    ValuePeriodData(IValue value, IConfigurationItemValuePeriod config) {
        super(value);
        m_Config = config;
    }

    IConfigurationItemValuePeriod getConfig() {
        return m_Config;
    }

}
