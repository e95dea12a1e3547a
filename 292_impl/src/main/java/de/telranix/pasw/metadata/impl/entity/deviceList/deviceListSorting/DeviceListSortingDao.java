/*
 * A data access object for device list sorting entries, built on the plugin-configuration DAO base
 * with PersistedDeviceListSorting as the concrete stored type.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListSorting;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IDeviceListSortingDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO for {@link IPersistedDeviceListSorting}
 */
public class DeviceListSortingDao extends AbstractPluginConfigDao<IPersistedDeviceListSorting> implements IDeviceListSortingDao {

	/**
	 * The table under which the base DAO keeps these entries. Changing it points the DAO at a
	 * different table.
	 */
	private static final String TABLE_NAME = "deviceListSortings";

	public DeviceListSortingDao(final IPluginConfiguration pc) {
		super(pc, PersistedDeviceListSorting.class, TABLE_NAME);
	}

}
