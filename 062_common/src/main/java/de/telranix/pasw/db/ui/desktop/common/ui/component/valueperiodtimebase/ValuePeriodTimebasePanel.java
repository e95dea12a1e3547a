/*
 * Lists values in a checkable outline with the root hidden. Each value is wrapped in a
 * ValuePeriodTimebaseData tied to the current configuration item and displayed by a
 * ValuePeriodTimebaseDataNode that carries period and timebase properties.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiodtimebase;

import de.telranix.pasw.configurationitems.ui.values.ValuesCheckableItemPanel;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriodTimebase;
import de.telranix.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

public class ValuePeriodTimebasePanel extends ValuesCheckableItemPanel<ValuePeriodTimebaseData> {

    private IConfigurationItemValuePeriodTimebase m_ConfigItemMeasuringValue;

    public ValuePeriodTimebasePanel(String[] props) {
        super(props);
        setRootVisible(false);
    }

    protected String getFirstColumnLabel() {
        return Bundle.Outline_ValuePeriodTimebasePanel_ColumnName();
    }

    @Override
    protected ValuePeriodTimebaseData createValueSelectableData(IValue val) {
        // The item is read at creation time, so data made before setConfiguration holds null.
        return new ValuePeriodTimebaseData(val, m_ConfigItemMeasuringValue);
    }

    @Override
    protected ValueSelectableNode createValueSelectableNode(Lookup lkp, ValuePeriodTimebaseData data) {
        return new ValuePeriodTimebaseDataNode(lkp, data);
    }

    protected void setConfiguration(IConfigurationItemValuePeriodTimebase configItem) {
        // Stored before the super call, so any data created during it gets this item rather than
        // the previous one.
        m_ConfigItemMeasuringValue = configItem;
        super.setConfiguration(configItem);
    }

}
