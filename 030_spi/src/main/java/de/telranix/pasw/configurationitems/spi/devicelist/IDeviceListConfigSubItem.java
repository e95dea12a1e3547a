/*
 * Declares a configuration sub-item that holds a list of device information items, with a property
 * key.
 */
package de.telranix.pasw.configurationitems.spi.devicelist;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

public interface IDeviceListConfigSubItem extends IConfigSubItemList<DeviceInformationListItem> {

  public static final String PROPERTY_DEVICES = "DEVICES";
 
  
}
