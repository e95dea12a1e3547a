/*
 * A concrete value panel that wraps each IValue in a plain ValueSelectableData and passes the
 * property columns unchanged to the base panel.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configurationitems.ui.values.data.ValueSelectableData;
import de.telranix.pasw.value.core.api.IValue;

public class ValueCheckableItemPanelData extends ValuesCheckableItemPanel<ValueSelectableData> {

    public ValueCheckableItemPanelData(String[] propertyColumns) {
        super(propertyColumns);
    }

    @Override
    protected ValueSelectableData createValueSelectableData(IValue val) {
        return new ValueSelectableData(val);
    }

}
