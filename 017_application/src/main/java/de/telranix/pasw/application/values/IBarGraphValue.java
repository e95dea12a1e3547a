/*
 * Contract for a bar graph data source: the value type it shows, the enum range of bars, the
 * values and types present in that range, placeholder values, and each bar's numeric position.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

public interface IBarGraphValue {
    public ValueType getValueType();

    public ValueType[] getValueTypeList();

    /**
     * Gives the x position of a value's bar, so bars can be placed at fractional positions.
     */
    public float getOrdinalValue(Values _value);

    public float getOrdinalValue(ValueType _type);

    public Values getFirstValue();

    public Values getLastValue();

    public Values[] getValuesList();

    public Types[] getTypesList();

    /**
     * @return - liste von PlaceHolderWerten
     */
    public Values[] getValuesPlaceHolderList();
}
