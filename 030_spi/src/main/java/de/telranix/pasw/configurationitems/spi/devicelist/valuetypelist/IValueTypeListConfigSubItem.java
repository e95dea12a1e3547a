/*
 * Configuration sub-item listing value type items, set up through setValuesMode with a values
 * mode, value kinds and a join mode.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

import java.util.EnumSet;

public interface IValueTypeListConfigSubItem extends IConfigSubItemList<ValueTypeListItem> {

    public static final String PROPERTY_VALUETYPES = "VALUETYPES";

    public void setValuesMode(EValuesMode mode, EnumSet<EValuesKind> kinds, EJoinMode joinMode);

}
