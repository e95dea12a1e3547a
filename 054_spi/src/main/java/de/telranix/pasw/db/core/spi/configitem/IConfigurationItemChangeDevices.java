/*
 * Configuration item that keeps a list of IChangeDeviceValueHolder rows alongside the selected
 * devices, which are held in an Element. Rows are added from a DeviceInformation, and they are
 * deleted or given a serial number by row index. isDeviceInList checks a device id against the
 * item. Instances come from the nested Factory, which is given a device-list sub item.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;

import java.util.List;

public interface IConfigurationItemChangeDevices extends IConfigurationItem
{
    public final static String PROPERTY_NAME_DEVICES = "Devices";

    List< IChangeDeviceValueHolder > getChangeDeviceList();

    Element< List< DeviceInformationListItem > > getSelectedDevices();

    boolean isDeviceInList( int deviceId );

    void addDefaultRow( DeviceInformation aDeviceInformation );

    void deleteRow( int row );

    void setSerialNumber( int row, String serialNumber );

    interface Factory
    {
        IConfigurationItemChangeDevices create( IDeviceListConfigSubItem listConfigSubItem );
    }
}
