/*
 * Lists values in a checkable outline with the root hidden. Each value becomes a ValuePeriodData
 * tied to the current configuration item and is shown by a ValuePeriodDataNode.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiod;

import de.telranix.pasw.configurationitems.ui.values.ValuesCheckableItemPanel;
import de.telranix.pasw.configurationitems.ui.values.ui.ValueSelectableNode;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod;
import de.telranix.pasw.value.core.api.IValue;

import org.openide.util.Lookup;

public class ValuePeriodPanel extends ValuesCheckableItemPanel<ValuePeriodData> {

    private IConfigurationItemValuePeriod m_ConfigItemMeasuringValue;

    public ValuePeriodPanel(String[] props) {
        super(props);
        setRootVisible(false);
    }

    protected String getFirstColumnLabel() {
        return Bundle.Outline_MeasureValues_ColumnName();
    }

    @Override
    protected ValuePeriodData createValueSelectableData(IValue val) {
        // The item is read when each value is created, so data made before setConfiguration holds
        // null.
        return new ValuePeriodData(val, m_ConfigItemMeasuringValue);
    }

    @Override
    protected ValueSelectableNode createValueSelectableNode(Lookup lkp, ValuePeriodData data) {
        return new ValuePeriodDataNode(lkp, data);
    }

    protected void setConfiguration(IConfigurationItemValuePeriod configItem) {
        // Stored before the super call, so any data created during it gets this item rather than
        // the previous one.
        m_ConfigItemMeasuringValue = configItem;
        super.setConfiguration(configItem);
    }

}
