/*
 * Configuration sub-item listing value description items; setValuesMode takes a values mode, a set
 * of value kinds and a join mode.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

import java.util.EnumSet;

public interface IValueDescriptionListConfigSubItem extends IConfigSubItemList<ValueDescriptionListItem> {
  public static final String PROPERTY_VALUEDESCRIPTIONS = "VALUEDESCRIPTIONS";

  public void setValuesMode(EValuesMode mode, EnumSet<EValuesKind> kinds, EJoinMode joinMode);

}
