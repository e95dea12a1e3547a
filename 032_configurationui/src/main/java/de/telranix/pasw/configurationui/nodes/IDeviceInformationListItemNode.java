/*
 * Lets callers get a node's list item without knowing its concrete class.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.IDevicesListItem;

public interface IDeviceInformationListItemNode
{
    IDevicesListItem getListItem();
}
