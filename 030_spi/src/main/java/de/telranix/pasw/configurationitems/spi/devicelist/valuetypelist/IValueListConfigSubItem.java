/*
 * Configuration sub-item listing generic value list items, set up through setValuesMode like its
 * sibling list interfaces, and exposing the selected values as legacy value types.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import java.util.List;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;

import java.util.EnumSet;

public interface IValueListConfigSubItem extends IConfigSubItemList<IValueListItem> {

    /**
     * Holds the same string as the value type list's PROPERTY_VALUETYPES.
     */
    public static final String PROPERTY_VALUETYPES = "VALUETYPES";

    public void setValuesMode(EValuesMode mode, EnumSet<EValuesKind> kinds, EJoinMode joinMode);


    /**
     * @return the legacy value types of the selected values
     */
    public List<ValueType> getSelectedValueTypes();
}
