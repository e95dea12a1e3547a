/*
 * Pairs one device list item with its owning configuration list so it can serve as a leaf of the
 * device tree, adding nothing beyond the fixed type parameter.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.tree.node.ui.ConfigSubItemListData;

public class DeviceSelectableData extends ConfigSubItemListData<DeviceInformationListItem> {
    
    public DeviceSelectableData ( DeviceInformationListItem original, IConfigSubItemList<DeviceInformationListItem> cfg ) {
        super (original,cfg);        
    }
}
