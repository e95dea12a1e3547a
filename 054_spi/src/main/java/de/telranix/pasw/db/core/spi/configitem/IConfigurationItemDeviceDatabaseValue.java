/*
 * Configuration item for deleting database values per device, keeping deletion information for
 * each DeviceInformation. getElementFor returns the Boolean element for one database value kind on
 * one device, so that selection can be read or changed. The nested Factory builds the item from a
 * list of devices.
 */
package de.telranix.pasw.db.core.spi.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.DatabaseValue;
import de.telranix.pasw.db.core.spi.IDeletionInformationDatabaseValue;

import java.util.List;
import java.util.Map;

public interface IConfigurationItemDeviceDatabaseValue extends IDeviceListConfigSubItem {

	public Map<DeviceInformation, IDeletionInformationDatabaseValue> getDeletionsPerDevice();

	public Element<Boolean> getElementFor(DatabaseValue databaseValue, DeviceInformation deviceInformation);

	public IDeletionInformationDatabaseValue getDeletionInformationFor(DeviceInformation deviceInformation);

	public interface Factory {

		public IConfigurationItemDeviceDatabaseValue create(List<DeviceInformation> deviceInformations);
	}

}
