/*
 * Pairs one value with the value-period-timebase configuration item, letting its node fetch that
 * value's period and timebase information.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiodtimebase;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase;
import de.telranix.pasw.value.core.api.IValue;

public class ValuePeriodTimebaseData extends ValueSelectableData {

    /**
     * Set once in the constructor from the panel's configuration at that moment.
     */
    private final IConfigurationItemValuePeriodTimebase m_Config;

    ValuePeriodTimebaseData(IValue value, IConfigurationItemValuePeriodTimebase config) {
        super(value);
        m_Config = config;
    }

    IConfigurationItemValuePeriodTimebase getConfig() {
        return m_Config;
    }

}
